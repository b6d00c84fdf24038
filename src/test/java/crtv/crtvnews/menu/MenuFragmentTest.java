/*
 * Exercises the home screen's menu over the rule's local server, first for an anonymous user and
 * then after signing up, using the AccountFlow helpers. The first test checks that the subjects,
 * saved-articles and terms rows each start their own screen. It also checks that share and "other
 * apps" both use the store page built from the package name. After sign-up the greeting, the login
 * label and the edit button change. Signing out takes effect only through the dialog's positive
 * button. The second test checks the terms screen's page and that its up arrow finishes it.
 */
package crtv.crtvnews.menu;

import static crtv.crtvnews.AccountFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;


import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.R;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.menu.saveItems.SavedItemsActivity;
import crtv.crtvnews.menu.subjects.SubjectsActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    @Test
    public void rowsOpenTheirScreensThenTheUserSignsUpAndSignsOutAfterConfirming() {
        ActivityController<HomeActivity> controller = newUser();
        HomeActivity home = controller.get();
        // Anonymous user: the greeting has no name, the label invites to log in or register, and
        // the edit button is hidden.
        assertEquals("Bonjour", text(home.findViewById(R.id.userName)));
        assertEquals(home.getString(R.string.login_or_register), text(home.findViewById(R.id.loginTextView)));
        assertEquals(View.GONE, home.findViewById(R.id.editProfileButton).getVisibility());
        // Parallel arrays: clicking rows[i] must start screens[i], so the two orders must match.
        int[] rows = {R.id.subjectsLayout, R.id.savedArticlesLayout, R.id.termsLayout};
        Class<?>[] screens = {SubjectsActivity.class, SavedItemsActivity.class, TermsAndConditions.class};
        for (int i = 0; i < rows.length; i++) {
            click(home.findViewById(rows[i]));
            // Each intent is consumed here, so the next iteration only sees the one its own click
            // started.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        Application app = RuntimeEnvironment.getApplication();
        // Expected store URL; the share text and the view intent's data must both equal it.
        String store = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        click(home.findViewById(R.id.shareLayout));
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));
        click(home.findViewById(R.id.otherAppsLayout));
        Intent other = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals(store, other.getDataString());

        signUp(home, "menu.ana@example.com");
        assertEquals("Bonjour menu.ana", text(home.findViewById(R.id.userName)));
        assertEquals(home.getString(R.string.sign_out), text(home.findViewById(R.id.loginTextView)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.editProfileButton).getVisibility());

        click(home.findViewById(R.id.loginLayout));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only dismisses the dialog; the user stays signed up, not anonymous.
        click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(confirm.isShowing());
        assertFalse(user().isAnonymous());

        click(home.findViewById(R.id.loginLayout));
        // The positive button confirms sign-out, and the app starts over at the loading screen.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertRestartedAtLoading(home);
        close(controller);
    }

    @Test
    public void termsShowThePrivacyPageAndTheUpArrowCloses() {
        ActivityController<TermsAndConditions> controller = Robolectric.buildActivity(TermsAndConditions.class).setup();
        WebView page = controller.get().findViewById(R.id.webview);
        // Only the privacy heading is checked; the page is loaded as data with a base URL, as on
        // the loading screen.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h1>Politique de confidentialité</h1>"));
        // android.R.id.home is the up arrow; clicking it must finish the screen.
        shadowOf(controller.get()).clickMenuItem(android.R.id.home);
        assertTrue(controller.get().isFinishing());
        close(controller);
    }
}

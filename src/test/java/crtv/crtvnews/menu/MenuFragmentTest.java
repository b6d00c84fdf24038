package crtv.crtvnews.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;

import crtv.crtvnews.AccountFlow;
import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.R;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.load.LoadingActivity;
import crtv.crtvnews.menu.saveItems.SavedItemsActivity;
import crtv.crtvnews.menu.subjects.SubjectsActivity;
import crtv.crtvnews.utilis.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void anonymousUserSignsUpThenSignsOutAfterConfirming() {
        ActivityController<HomeActivity> controller = AccountFlow.newUser();
        HomeActivity home = controller.get();
        assertEquals("Bonjour", text(home, R.id.userName));
        assertEquals(home.getString(R.string.profile_description), text(home, R.id.summary));
        assertEquals(home.getString(R.string.login_or_register), text(home, R.id.loginTextView));
        assertEquals(View.GONE, home.findViewById(R.id.editProfileButton).getVisibility());

        AccountFlow.signUp(home, "menu.ana@example.com");
        assertEquals("Bonjour menu.ana", text(home, R.id.userName));
        assertEquals(home.getString(R.string.sign_out), text(home, R.id.loginTextView));
        assertEquals(View.GONE, home.findViewById(R.id.summary).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.editProfileButton).getVisibility());

        home.findViewById(R.id.loginLayout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertTrue(AppUtils.authToken != null);

        home.findViewById(R.id.loginLayout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NewsServerRule.idleUntil(() -> true);
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(AppUtils.currentUser);
        assertNull(AppUtils.authToken);
        controller.pause().stop().destroy();
    }

    @Test
    public void rowsOpenSubjectsSavedItemsTermsShareAndStore() {
        ActivityController<HomeActivity> controller = AccountFlow.newUser();
        HomeActivity home = controller.get();
        int[] rows = {R.id.subjectsLayout, R.id.savedArticlesLayout, R.id.termsLayout};
        Class<?>[] screens = {SubjectsActivity.class, SavedItemsActivity.class, TermsAndConditions.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        Application app = RuntimeEnvironment.getApplication();
        String store = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        home.findViewById(R.id.shareLayout).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));
        home.findViewById(R.id.otherAppsLayout).performClick();
        Intent other = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals(store, other.getDataString());
        controller.pause().stop().destroy();
    }
}

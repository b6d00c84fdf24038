/*
 * Covers the profile editor reached from the home menu's edit button after a sign-up over the
 * rule's server. The first test checks the fields filled from the account and that an empty name
 * is rejected without replacing AppUtils.currentUser. A valid save updates the stored name and
 * phone, and the menu greeting shows the new name. A save with an id the server does not know
 * gives the UNKNOWN message, and a stopped server gives the connectivity message. The second test
 * checks that deleting asks first: cancel keeps the account, ok deletes it and restarts at the
 * loading screen.
 */
package crtv.crtvnews.menu.editProfile;

import static crtv.crtvnews.AccountFlow.*;
import static crtv.crtvnews.NewsServerRule.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;


import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.R;
import crtv.crtvnews.entities.User;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.utilis.AppUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    /** Signs a new user up from the menu and opens the edit screen with its button. */
    private static ActivityController<EditProfileActivity> openFromMenu(HomeActivity home, String email) {
        signUp(home, email);
        click(home.findViewById(R.id.editProfileButton));
        // The editor is built from the intent the edit button started, so it gets whatever extras
        // the menu puts there.
        return Robolectric.buildActivity(EditProfileActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    /**
     * Types the name, clicks save, waits until the dialog the save opened has closed, then returns
     * the toast shown.
     */
    private static String save(EditProfileActivity screen, String name) {
        ((TextView) screen.findViewById(R.id.userNameET)).setText(name);
        click(screen.findViewById(R.id.saveButton));
        // Waiting on the dialog makes sure the toast returned is the one from the finished save,
        // not an earlier one.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return toast();
    }

    @Test
    public void savesUserNameAndPhoneAndTheMenuGreetingFollowsThenRefusalAndServerDown() {
        ActivityController<HomeActivity> controller = newUser();
        HomeActivity home = controller.get();
        ActivityController<EditProfileActivity> edit = openFromMenu(home, "edit.ana@example.com");
        EditProfileActivity screen = edit.get();
        // Name is prefilled with the email's part before "@"; the phone starts empty.
        assertEquals("edit.ana", text(screen.findViewById(R.id.userNameET)));
        assertEquals("edit.ana@example.com", text(screen.findViewById(R.id.userEmailET)));
        assertEquals("", text(screen.findViewById(R.id.phoneNumberET)));

        User before = AppUtils.currentUser;
        // An empty name gives the enter_user_name toast, and currentUser is still the same object,
        // so nothing was replaced.
        assertEquals(screen.getString(R.string.enter_user_name), save(screen, ""));
        assertSame(before, AppUtils.currentUser);

        ((TextView) screen.findViewById(R.id.phoneNumberET)).setText("699000000");
        save(screen, "Ana");
        assertEquals("Ana", AppUtils.currentUser.getUsername());
        assertEquals("699000000", AppUtils.currentUser.getPhone());
        close(edit);
        // The test leaves the menu tab and comes back before reading the greeting with the new
        // name.
        click(home.findViewById(R.id.bottom_home));
        click(home.findViewById(R.id.bottom_menu));
        assertEquals("Bonjour Ana", text(home.findViewById(R.id.userName)));

        // A second editor without an intent; with firebaseId set to an id the server does not
        // know, the save answers with the UNKNOWN message.
        edit = Robolectric.buildActivity(EditProfileActivity.class).setup();
        AppUtils.firebaseId = "unknown";
        assertEquals(UNKNOWN, save(edit.get(), "Ana"));
        // With the server stopped the same save yields the connectivity message.
        server.stop();
        assertEquals(home.getString(R.string.message_connectivity), save(edit.get(), "Ana"));
        close(edit, controller);
    }

    @Test
    public void deleteAsksThenDeletesSignsOutAndRestartsAtLoading() {
        ActivityController<HomeActivity> controller = newUser();
        ActivityController<EditProfileActivity> edit = openFromMenu(controller.get(), "delete.ana@example.com");
        EditProfileActivity screen = edit.get();
        // The delete button opens a confirm dialog with its own cancel and ok buttons; cancel
        // closes it and keeps the signed-up user.
        click(screen.findViewById(R.id.deleteAccountButton));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.cancelButton));
        assertFalse(confirm.isShowing());
        assertFalse(user().isAnonymous());

        click(screen.findViewById(R.id.deleteAccountButton));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.okButton));
        // Deletion finishes later, so the test waits for the screen to start the next activity
        // before checking the restart.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertRestartedAtLoading(screen);
        close(edit, controller);
    }
}

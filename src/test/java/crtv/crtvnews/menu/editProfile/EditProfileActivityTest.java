package crtv.crtvnews.menu.editProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import crtv.crtvnews.AccountFlow;
import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.R;
import crtv.crtvnews.entities.User;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.load.LoadingActivity;
import crtv.crtvnews.utilis.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    /** Signs a new user up from the menu and opens the edit screen with its button. */
    private static ActivityController<EditProfileActivity> openFromMenu(HomeActivity home, String email) {
        AccountFlow.signUp(home, email);
        home.findViewById(R.id.editProfileButton).performClick();
        return Robolectric.buildActivity(EditProfileActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    private static TextView field(EditProfileActivity screen, int id) {
        return screen.findViewById(id);
    }

    private static void save(EditProfileActivity screen, String name) {
        field(screen, R.id.userNameET).setText(name);
        screen.findViewById(R.id.saveButton).performClick();
        NewsServerRule.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void savesUserNameAndPhoneAndTheMenuGreetingFollows() {
        ActivityController<HomeActivity> controller = AccountFlow.newUser();
        HomeActivity home = controller.get();
        ActivityController<EditProfileActivity> edit = openFromMenu(home, "edit.ana@example.com");
        EditProfileActivity screen = edit.get();
        assertEquals("edit.ana", field(screen, R.id.userNameET).getText().toString());
        assertEquals("edit.ana@example.com", field(screen, R.id.userEmailET).getText().toString());
        assertEquals("", field(screen, R.id.phoneNumberET).getText().toString());

        User before = AppUtils.currentUser;
        save(screen, "");
        assertEquals(screen.getString(R.string.enter_user_name), ShadowToast.getTextOfLatestToast());
        assertSame(before, AppUtils.currentUser);

        field(screen, R.id.phoneNumberET).setText("699000000");
        save(screen, "Ana");
        assertEquals("Ana", AppUtils.currentUser.getUsername());
        assertEquals("699000000", AppUtils.currentUser.getPhone());
        edit.pause().stop().destroy();

        home.findViewById(R.id.bottom_home).performClick();
        NewsServerRule.idleUntil(() -> true);
        home.findViewById(R.id.bottom_menu).performClick();
        NewsServerRule.idleUntil(() -> true);
        assertEquals("Bonjour Ana", ((TextView) home.findViewById(R.id.userName)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void serverRefusalOrServerDownShowsTheMessage() {
        ActivityController<HomeActivity> controller = AccountFlow.newUser();
        ActivityController<EditProfileActivity> edit = Robolectric.buildActivity(EditProfileActivity.class).setup();
        AppUtils.authToken = "unknown";
        save(edit.get(), "Ana");
        assertEquals("Utilisateur inconnu, veuillez vous reconnecter.", ShadowToast.getTextOfLatestToast());

        server.stop();
        save(edit.get(), "Ana");
        assertEquals(edit.get().getString(R.string.message_connectivity), ShadowToast.getTextOfLatestToast());
        edit.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    @Test
    public void deleteAsksThenDeletesSignsOutAndRestartsAtLoading() {
        ActivityController<HomeActivity> controller = AccountFlow.newUser();
        ActivityController<EditProfileActivity> edit = openFromMenu(controller.get(), "delete.ana@example.com");
        EditProfileActivity screen = edit.get();
        screen.findViewById(R.id.deleteAccountButton).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.cancelButton).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());

        screen.findViewById(R.id.deleteAccountButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        NewsServerRule.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(AppUtils.currentUser);
        assertNull(AppUtils.authToken);
        edit.pause().stop().destroy();
        controller.pause().stop().destroy();
    }
}

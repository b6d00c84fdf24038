package crtv.crtvnews.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;

import crtv.crtvnews.AccountFlow;
import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.R;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.utilis.AppUtils;

import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationFragmentTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    private static Dialog open(HomeActivity home) {
        home.findViewById(R.id.loginLayout).performClick();
        NewsServerRule.idleUntil(() -> true);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Fills the fields (a null name leaves that field as it is) and presses continue. */
    private static void fill(Dialog dialog, String name, String email, String password) {
        if (name != null)
            ((TextView) dialog.findViewById(R.id.userNameEditText)).setText(name);
        ((TextView) dialog.findViewById(R.id.emailEditText)).setText(email);
        ((TextView) dialog.findViewById(R.id.passEditText)).setText(password);
        dialog.findViewById(R.id.continueButton).performClick();
        NewsServerRule.idleUntil(() -> true);
    }

    @Test
    public void checksFieldsTogglesModeThenSignsUpWithTheUserName() {
        ActivityController<HomeActivity> controller = AccountFlow.newUser();
        HomeActivity home = controller.get();
        Dialog dialog = open(home);
        assertEquals(View.GONE, dialog.findViewById(R.id.userNameEditText).getVisibility());

        fill(dialog, null, "toggle.ana@example", "secret1");
        assertEquals(home.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast());
        fill(dialog, null, "toggle.ana@example.com", "12345");
        assertEquals(home.getString(R.string.invalid_pass), ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.inscription).performClick();
        NewsServerRule.idleUntil(() -> true);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.userNameEditText).getVisibility());
        assertEquals(home.getString(R.string.sign_in), text(dialog.getWindow().getDecorView(), R.id.inscription));
        assertEquals(home.getString(R.string.signup_to_continue), text(dialog.getWindow().getDecorView(), R.id.title));
        assertEquals(home.getString(R.string.signup_with_google), text(dialog.getWindow().getDecorView(), R.id.googletText));
        fill(dialog, "", "toggle.ana@example.com", "secret1");
        assertEquals(home.getString(R.string.enter_user_name), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());

        ((TextView) dialog.findViewById(R.id.userNameEditText)).setText("Ana");
        AccountFlow.submit(dialog, "toggle.ana@example.com", "secret1");
        assertFalse(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertEquals("Ana", AppUtils.currentUser.getUsername());
        assertEquals("Bonjour Ana", text(home.getWindow().getDecorView(), R.id.userName));
        controller.pause().stop().destroy();
    }

    @Test
    public void signsInWithTheCredentialWhenItCannotBeLinked() {
        ActivityController<HomeActivity> controller = AccountFlow.newUser();
        AccountFlow.signUp(controller.get(), "linked.ana@example.com");
        String account = AppUtils.authToken;
        FirebaseAuth.getInstance().signOut();
        controller.pause().stop().destroy();

        controller = AccountFlow.openMenu();
        HomeActivity home = controller.get();
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        Dialog dialog = open(home);
        fill(dialog, null, "linked.ana@example.com", "wrong12");
        assertEquals("The password is invalid.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        AccountFlow.submit(dialog, "linked.ana@example.com", "secret1");
        assertEquals(account, FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals(account, AppUtils.authToken);
        assertEquals("Bonjour linked.ana", text(home.getWindow().getDecorView(), R.id.userName));
        controller.pause().stop().destroy();
    }

    @Test
    public void googleSignInLinksTheAccountOfItsResult() throws Exception {
        ActivityController<HomeActivity> controller = AccountFlow.newUser();
        HomeActivity home = controller.get();
        Dialog dialog = open(home);
        dialog.findViewById(R.id.googletText).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        String claims = Base64.encodeToString("{\"email\":\"google.ana@gmail.com\"}".getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        GoogleSignInAccount account = GoogleSignInAccount.zaa("7", "h." + claims + ".s", "google.ana@gmail.com", null, "Ana", "Lima", null, 0L, "7", new HashSet<>());
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        NewsServerRule.idleUntil(() -> !dialog.isShowing());

        assertEquals("google.ana@gmail.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals("google.ana@gmail.com", AppUtils.currentUser.getEmail());
        // No display name: the greeting takes the full name, last name first.
        assertEquals("Bonjour Lima Ana", text(home.getWindow().getDecorView(), R.id.userName));
        controller.pause().stop().destroy();
    }

    @Test
    public void serverRefusalOrServerDownShowsTheMessageAndCloses() {
        ActivityController<HomeActivity> controller = AccountFlow.newUser();
        HomeActivity home = controller.get();
        AppUtils.authToken = "unknown";
        AccountFlow.submit(open(home), "refused.ana@example.com", "secret1");
        assertEquals("Utilisateur inconnu, veuillez vous reconnecter.", ShadowToast.getTextOfLatestToast());
        assertEquals(home.getString(R.string.login_or_register), text(home.getWindow().getDecorView(), R.id.loginTextView));

        FirebaseAuth.getInstance().signInAnonymously();
        server.stop();
        AuthenticationFragment.newInstance(null).show(home.getSupportFragmentManager(), null);
        NewsServerRule.idleUntil(() -> true);
        AccountFlow.submit(ShadowDialog.getLatestDialog(), "down.bob@example.com", "secret1");
        assertEquals(home.getString(R.string.message_connectivity), ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }
}

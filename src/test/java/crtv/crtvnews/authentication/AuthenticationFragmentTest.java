/*
 * Robolectric tests of the sign-in and sign-up dialog opened from the home screen, driven through
 * the AccountFlow helpers against NewsServerRule. They check field validation and the switch
 * between sign-in and sign-up modes. They check that an anonymous Firebase user is upgraded with
 * an email or Google credential, and that the flow falls back to a plain sign-in when the
 * credential already has an account. They also check how a server refusal, an HTTP error and an
 * unreachable server are told. The static AppUtils.firebaseId and AppUtils.currentUser are read
 * after each flow, and one test sets firebaseId directly.
 */
package crtv.crtvnews.authentication;

import static crtv.crtvnews.AccountFlow.*;
import static crtv.crtvnews.NewsServerRule.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;

import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.R;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.utilis.AppUtils;

import java.util.HashSet;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationFragmentTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    @Test
    public void checksFieldsTogglesModeThenSignsUpWithTheUserName() {
        ActivityController<HomeActivity> controller = newUser();
        HomeActivity home = controller.get();
        Dialog dialog = login(home);
        // The dialog opens in sign-in mode, with the user name field hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.userNameEditText).getVisibility());
        // Local checks come first: "toggle.ana@example" fails the email check, and the
        // five-character "12345" fails the password check.
        assertEquals(home.getString(R.string.invalid_email), submit(dialog, "toggle.ana@example", "secret1"));
        assertEquals(home.getString(R.string.invalid_pass), submit(dialog, "toggle.ana@example.com", "12345"));

        // The inscription link switches to sign-up mode: the name field appears, the title and
        // Google label change, and the link now offers sign-in.
        click(dialog.findViewById(R.id.inscription));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.userNameEditText).getVisibility());
        assertEquals(home.getString(R.string.sign_in), text(dialog.findViewById(R.id.inscription)));
        assertEquals(home.getString(R.string.signup_to_continue), text(dialog.findViewById(R.id.title)));
        assertEquals(home.getString(R.string.signup_with_google), text(dialog.findViewById(R.id.googletText)));
        // Sign-up without a user name is refused locally, so the dialog stays open and the user
        // stays anonymous.
        assertEquals(home.getString(R.string.enter_user_name), submit(dialog, "toggle.ana@example.com", "secret1"));
        assertTrue(dialog.isShowing());
        assertTrue(user().isAnonymous());

        ((TextView) dialog.findViewById(R.id.userNameEditText)).setText("Ana");
        submit(dialog, "toggle.ana@example.com", "secret1");
        assertFalse(user().isAnonymous());
        assertEquals("Bonjour Ana", text(home.findViewById(R.id.userName)));
        close(controller);
    }

    @Test
    public void signsInWithTheCredentialWhenItCannotBeLinked() {
        ActivityController<HomeActivity> controller = newUser();
        // A real account is made and its id kept, then signed out so that openMenu starts over
        // with a new anonymous user.
        signUp(controller.get(), "linked.ana@example.com");
        String account = AppUtils.firebaseId;
        FirebaseAuth.getInstance().signOut();
        close(controller);

        controller = openMenu();
        HomeActivity home = controller.get();
        assertTrue(user().isAnonymous());
        Dialog dialog = login(home);
        // A wrong password returns Firebase's own message and leaves the dialog open for another
        // try.
        assertEquals("The password is invalid.", submit(dialog, "linked.ana@example.com", "wrong12"));
        assertTrue(dialog.isShowing());
        submit(dialog, "linked.ana@example.com", "secret1");
        // The credential already belongs to the earlier account, so instead of linking, the flow
        // signs into it: the uid and AppUtils.firebaseId are the old account's. The expected
        // greeting is the email's part before the '@'.
        assertEquals(account, user().getUid());
        assertEquals(account, AppUtils.firebaseId);
        assertEquals("Bonjour linked.ana", text(home.findViewById(R.id.userName)));
        close(controller);
    }

    @Test
    public void googleSignInLinksTheAccountOfItsResult() throws Exception {
        ActivityController<HomeActivity> controller = newUser();
        HomeActivity home = controller.get();
        Dialog dialog = login(home);
        click(dialog.findViewById(R.id.googletText));
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        // Builds a token shaped as header, claims and signature joined by dots, whose base64url
        // middle part carries the email claim.
        String claims = Base64.encodeToString("{\"email\":\"google.ana@gmail.com\"}".getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        GoogleSignInAccount account = GoogleSignInAccount.zaa("7", "h." + claims + ".s", "google.ana@gmail.com", null, "Ana", "Lima", null, 0L, "7", new HashSet<>());
        // The account goes back to the home activity as the result of the Google sign-in request,
        // under the "googleSignInAccount" extra.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        idleUntil(() -> !dialog.isShowing());

        assertEquals("google.ana@gmail.com", user().getEmail());
        assertEquals("google.ana@gmail.com", AppUtils.currentUser.getEmail());
        // No display name, so no user name: the greeting takes the full name, last name first.
        assertEquals("Bonjour Lima Ana", text(home.findViewById(R.id.userName)));
        close(controller);
    }

    @Test
    public void serverRefusalOrServerDownShowsTheMessageAndCloses() throws Exception {
        ActivityController<HomeActivity> controller = newUser();
        HomeActivity home = controller.get();
        // With this firebaseId the server refuses the sign-in. The helper's UNKNOWN value is
        // returned, the dialog closes, and the home screen keeps its login prompt.
        AppUtils.firebaseId = "unknown";
        Dialog dialog = login(home);
        assertEquals(UNKNOWN, submit(dialog, "refused.ana@example.com", "secret1"));
        assertFalse(dialog.isShowing());
        assertEquals(home.getString(R.string.login_or_register), text(home.findViewById(R.id.loginTextView)));

        // an HTTP error status is reported as a technical error
        FirebaseAuth.getInstance().signInAnonymously();
        server.answerWithStatus(500);
        // The dialog is shown straight from the fragment, with a null argument, and is then taken
        // as the latest dialog Robolectric saw.
        AuthenticationFragment.newInstance(null).show(home.getSupportFragmentManager(), null);
        idleUntil(() -> true);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.technical_error), submit(dialog, "failing.bob@example.com", "secret1"));
        assertFalse(dialog.isShowing());

        FirebaseAuth.getInstance().signInAnonymously();
        // With the server stopped, the connectivity message is shown instead of the technical
        // error, and the dialog still closes.
        server.stop();
        AuthenticationFragment.newInstance(null).show(home.getSupportFragmentManager(), null);
        idleUntil(() -> true);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.message_connectivity), submit(dialog, "down.bob@example.com", "secret1"));
        assertFalse(dialog.isShowing());
        close(controller);
    }
}

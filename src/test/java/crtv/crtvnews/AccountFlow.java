package crtv.crtvnews;

import static crtv.crtvnews.NewsServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import api.ApiClient;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.load.LoadingActivity;
import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.utilis.AppUtils;

import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** The account paths of the tests, as a user takes them: the launcher, the menu tab, the sign-in dialog. */
public class AccountFlow {

    public static final String UNKNOWN = "Utilisateur inconnu, veuillez vous reconnecter.";

    /** Runs the launcher (consent when asked, anonymous sign-in, profile) and opens home on its menu tab. */
    public static ActivityController<HomeActivity> openMenu() {
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        LoadingActivity activity = loading.get();
        idleUntil(() -> activity.findViewById(R.id.accept) != null || shadowOf(activity).peekNextStartedActivity() != null);
        if (activity.findViewById(R.id.accept) != null)
            activity.findViewById(R.id.accept).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        loading.pause().stop().destroy();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        click(home.get().findViewById(R.id.bottom_menu));
        return home;
    }

    /** A new user: signed out of any earlier account, then through the launcher to the menu. */
    public static ActivityController<HomeActivity> newUser() {
        FirebaseAuth.getInstance().signOut();
        HomeActivity.currentTab = 0;
        return openMenu();
    }

    /** Fills the sign-in dialog and submits it; gives the toast shown, if any, once answered. */
    public static String submit(Dialog dialog, String email, String password) {
        ((TextView) dialog.findViewById(R.id.emailEditText)).setText(email);
        ((TextView) dialog.findViewById(R.id.passEditText)).setText(password);
        ShadowToast.reset();
        click(dialog.findViewById(R.id.continueButton));
        idleUntil(() -> !dialog.isShowing() || toast() != null);
        return toast();
    }

    public static Dialog login(HomeActivity home) {
        click(home.findViewById(R.id.loginLayout));
        return ShadowDialog.getLatestDialog();
    }

    public static void signUp(HomeActivity home, String email) {
        submit(login(home), email, "secret1");
    }

    /** A click, then the main looper runs: the click listeners take one click a frame. */
    public static void click(View view) {
        view.performClick();
        idleUntil(() -> true);
    }

    /** Starts a list screen and waits until its loading view has gone. */
    public static <T extends Activity> T open(ActivityController<T> controller) {
        T screen = controller.setup().get();
        idleUntil(() -> screen.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        return screen;
    }

    /** The screen restarted the app at loading, in a new task, with the session cleared. */
    public static void assertRestartedAtLoading(Activity screen) {
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertNull(user());
        assertNull(AppUtils.currentUser);
        assertNull(AppUtils.firebaseId);
    }

    public static FirebaseUser user() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks and gives the toast that answers the click. */
    public static String toastOf(View view) {
        ShadowToast.reset();
        click(view);
        idleUntil(() -> toast() != null);
        return toast();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static void close(ActivityController<?>... controllers) {
        for (ActivityController<?> controller : controllers)
            controller.pause().stop().destroy();
    }

    /** Sends a user event to the API as the screens do, e.g. BOOKMARK of an article. */
    public static void send(int itemId, String eventType) throws Exception {
        EventRequest request = new EventRequest();
        request.setItemId(itemId);
        request.setEventType(eventType);
        if (!ApiClient.getService().sendEvent(request).execute().body().isSuccess())
            throw new AssertionError(eventType + " " + itemId);
    }
}

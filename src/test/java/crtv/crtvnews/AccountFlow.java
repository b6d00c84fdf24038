package crtv.crtvnews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import api.ApiClient;

import com.google.firebase.auth.FirebaseAuth;

import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.load.LoadingActivity;
import crtv.crtvnews.models.requests.EventRequest;

import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account paths of the tests, run as a user runs them: the launcher, the menu tab, the
 * sign-in dialog.
 */
public class AccountFlow {

    /** Starts the launcher (consent when asked, anonymous sign-in, profile) and opens home on its menu tab. */
    public static ActivityController<HomeActivity> openMenu() {
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        LoadingActivity activity = loading.get();
        NewsServerRule.idleUntil(() -> activity.findViewById(R.id.accept) != null || shadowOf(activity).peekNextStartedActivity() != null);
        if (activity.findViewById(R.id.accept) != null)
            activity.findViewById(R.id.accept).performClick();
        NewsServerRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        loading.pause().stop().destroy();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        home.get().findViewById(R.id.bottom_menu).performClick();
        NewsServerRule.idleUntil(() -> home.get().findViewById(R.id.loginLayout) != null);
        return home;
    }

    /** A new user: signed out of any earlier account, then through the launcher to the menu. */
    public static ActivityController<HomeActivity> newUser() {
        FirebaseAuth.getInstance().signOut();
        HomeActivity.currentTab = 0;
        return openMenu();
    }

    /** Fills the sign-in dialog and submits it; returns the dialog once its answer has come. */
    public static Dialog submit(Dialog dialog, String email, String password) {
        ((TextView) dialog.findViewById(R.id.emailEditText)).setText(email);
        ((TextView) dialog.findViewById(R.id.passEditText)).setText(password);
        dialog.findViewById(R.id.continueButton).performClick();
        NewsServerRule.idleUntil(() -> !dialog.isShowing());
        return dialog;
    }

    /** Opens the sign-in dialog from the menu's login row and signs up with an e-mail. */
    public static void signUp(HomeActivity home, String email) {
        home.findViewById(R.id.loginLayout).performClick();
        NewsServerRule.idleUntil(() -> true);
        submit(ShadowDialog.getLatestDialog(), email, "secret1");
    }

    /** Sends a user event to the API as the app's screens do, e.g. BOOKMARK of an article. */
    public static void send(int itemId, String eventType) throws IOException {
        EventRequest request = new EventRequest();
        request.setItemId(itemId);
        request.setEventType(eventType);
        if (!ApiClient.getService().sendEvent(request).execute().body().isSuccess())
            throw new AssertionError(eventType + " " + itemId);
    }
}

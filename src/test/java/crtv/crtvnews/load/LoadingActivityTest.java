/*
 * Drives the loading screen in Robolectric against the local news server supplied by the rule,
 * checking three startup paths. On a first run it shows the privacy page. Accepting it signs in
 * anonymously, loads categories and starts the home screen. When the server is down or answers
 * with an error status, the error view shows. Each test starts with nobody signed in and no cached
 * categories. Consent is read from and written to the app's default shared preferences under
 * AppUtils.privacyOkKey. The launch helper returns once either the privacy buttons or the main
 * content exist, so a test can check whichever screen the activity chose.
 */
package crtv.crtvnews.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.R;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.load.PrivacyFragment;
import crtv.crtvnews.utilis.AppUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    /**
     * Backend for every request these screens make; tests stop it or make it answer with a status
     * to produce failures.
     */
    @Rule
    public NewsServerRule server = new NewsServerRule();

    /**
     * Default preferences of the test application; tests read the consent flag here to see what a
     * click stored, and write it directly to skip the privacy page.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void nobodySignedIn() {
        // Clearing the Firebase user and the static category cache keeps a user or categories left
        // by an earlier test from changing what the loading screen does.
        FirebaseAuth.getInstance().signOut();
        AppUtils.categories = null;
    }

    /**
     * Creates, starts and resumes the activity, then waits until the accept button or the main
     * content is in the view tree; which one appears depends on whether consent was stored.
     */
    private static ActivityController<LoadingActivity> launch(Intent intent) {
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class, intent).setup();
        NewsServerRule.idleUntil(() -> controller.get().findViewById(R.id.accept) != null
                || controller.get().findViewById(R.id.main_content) != null);
        return controller;
    }

    private static Intent waitForHome(LoadingActivity activity) {
        // Peeking leaves the started intent queued, so the getNextStartedActivity call below can
        // still take and check it.
        NewsServerRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("home opens", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void firstLaunchShowsThePrivacyPageAndDenyingAsksAgainNextTime() throws Exception {
        ActivityController<LoadingActivity> first = launch(new Intent());
        WebView page = first.get().findViewById(R.id.webview);
        // The expected page is the privacy.html asset read with the fragment's own reader, so the
        // comparison with the WebView data is exact.
        String html = PrivacyFragment.readStream(RuntimeEnvironment.getApplication().getAssets().open("privacy.html"));
        assertEquals(html, shadowOf(page).getLastLoadDataWithBaseURL().data);

        // Denying finishes the screen without storing consent, so the flag read below falls back
        // to its default of false.
        first.get().findViewById(R.id.deny).performClick();
        assertTrue(first.get().isFinishing());
        assertFalse(prefs.getBoolean(AppUtils.privacyOkKey, false));
        first.pause().stop().destroy();

        // No consent was recorded, so a fresh launch shows the privacy buttons again.
        ActivityController<LoadingActivity> second = launch(new Intent());
        assertNotNull(second.get().findViewById(R.id.accept));
        second.pause().stop().destroy();
    }

    @Test
    public void acceptingSignsInLoadsAndOpensHomeWithTheNotificationExtras() {
        // The launch intent carries a notification bundle and an item id; both must reach the home
        // intent unchanged.
        Bundle notification = new Bundle();
        notification.putString("type_notif", "article");
        ActivityController<LoadingActivity> controller = launch(new Intent()
                .putExtra("from_notif", notification).putExtra("item_id", 1001));
        controller.get().findViewById(R.id.accept).performClick();
        // Read right after the click, before any waiting, so accepting stores consent at once.
        assertTrue(prefs.getBoolean(AppUtils.privacyOkKey, false));

        Intent home = waitForHome(controller.get());
        assertEquals("article", home.getBundleExtra("from_notif").getString("type_notif"));
        assertEquals(1001, home.getIntExtra("item_id", 0));
        // The signed-in user is anonymous, and its uid is the one copied into AppUtils.firebaseId.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertTrue(user.isAnonymous());
        assertEquals(user.getUid(), AppUtils.firebaseId);
        assertNotNull(AppUtils.currentUser);
        // Categories arrive after the home screen starts, so the test waits for the cache before
        // counting the seven it expects.
        NewsServerRule.idleUntil(() -> AppUtils.categories != null);
        assertEquals(7, AppUtils.categories.size());
        controller.pause().stop().destroy();

        // A later start skips the privacy page and keeps the signed-in user.
        ActivityController<LoadingActivity> later = launch(new Intent());
        // With consent stored there is no accept button, and the home intent has no notification
        // bundle because this launch intent carried none.
        assertNull(later.get().findViewById(R.id.accept));
        assertNull(waitForHome(later.get()).getBundleExtra("from_notif"));
        // The same uid shows the earlier anonymous user was kept instead of a new one being
        // created.
        assertEquals(user.getUid(), FirebaseAuth.getInstance().getCurrentUser().getUid());
        later.pause().stop().destroy();
    }

    @Test
    public void anUnreachableApiOrAnHttpErrorShowsTheErrorView() throws Exception {
        // Storing consent first skips the privacy page, so the launch goes straight to the network
        // request.
        prefs.edit().putBoolean(AppUtils.privacyOkKey, true).apply();
        server.stop();
        ActivityController<LoadingActivity> controller = launch(new Intent());
        View error = controller.get().findViewById(R.id.error_view);
        NewsServerRule.idleUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.main_content).getVisibility());
        // The error text is AppUtils.technicalErrorMessage(), and no other screen is started.
        assertEquals(AppUtils.technicalErrorMessage(), ((TextView) controller.get().findViewById(R.id.txt_error)).getText().toString());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.pause().stop().destroy();

        // Second case: the server is back but answers HTTP 500, which also leads to the error
        // view.
        server.answerWithStatus(500);
        ActivityController<LoadingActivity> refused = launch(new Intent());
        NewsServerRule.idleUntil(() -> refused.get().findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, refused.get().findViewById(R.id.error_view).getVisibility());
        refused.pause().stop().destroy();
    }
}

/*
 * Tests the compact-mode, notifications and disclaimer settings screens against the default shared
 * preferences and a running NewsServerRule. Each screen goes through assertScreen, which checks
 * its action bar title, up button and font and then leaves it through the home item. The compact
 * test follows the stored flag into the image of the categories list, and the notifications test
 * uses ShadowTopics to see which Firebase topic call each switch change makes.
 */
package crtv.crtvnews.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.*;
import androidx.appcompat.app.*;
import androidx.recyclerview.widget.RecyclerView;
import api.ApiClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import crtv.crtvnews.*;
import crtv.crtvnews.listCategories.CategoriesActivity;
import crtv.crtvnews.models.requests.UserProfileRequest;
import crtv.crtvnews.utilis.AppUtils;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @After
    public void standardMode() {
        // isPremium is a static field, so it is put back to standard after each test and the next
        // test starts from that.
        AppUtils.isPremium = false;
    }

    /** Records the topic calls: Firebase Messaging cannot reach its servers here. */
    @Implements(FirebaseMessaging.class)
    public static class ShadowTopics {
        /**
         * Static, so the test using the shadow clears it first; entries are S! for a subscribe or
         * U! for an unsubscribe, followed by the topic.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected Task<Void> subscribeToTopic(String topic) {
            calls.add("S!" + topic);
            return null;
        }

        @Implementation
        protected Task<Void> unsubscribeFromTopic(String topic) {
            calls.add("U!" + topic);
            return null;
        }
    }

    private static void assertScreen(AppCompatActivity screen, String title, int... texts) {
        ActionBar bar = screen.getSupportActionBar();
        assertEquals(title, bar.getTitle());
        // The display options bit mask must include DISPLAY_HOME_AS_UP, meaning the up arrow is
        // shown.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Each listed text must use the bundled Open Sans regular font asset.
        for (int id : texts)
            assertEquals("fonts/opensans_regular.ttf", shadowOf(((TextView) screen.findViewById(id)).getTypeface()).getFontDescription().getFamilyName());
        // Tapping the up item must finish the screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void compactModeIsStoredAndListsShowTheBundledImage() throws Exception {
        ModeCompact screen = Robolectric.buildActivity(ModeCompact.class).setup().get();
        Switch compact = screen.findViewById(R.id.compactSwitch);
        assertFalse(compact.isChecked());
        compact.performClick();
        // The click stores the switch state right away, with no separate save step.
        assertTrue(prefs.getBoolean(AppUtils.compactModeKey, false));
        assertScreen(screen, "Utilisation des données", R.id.modeCompact, R.id.compactMessage);

        AppUtils.firebaseId = "compact-reader";
        UserProfileRequest user = new UserProfileRequest();
        user.setCommand("get");
        // execute runs the call synchronously, so it has finished before the categories screen
        // opens.
        ApiClient.getService().updateUser(user).execute();
        RecyclerView list = Robolectric.buildActivity(CategoriesActivity.class).setup().get().findViewById(R.id.newsCategoryRecyclerView);
        NewsServerRule.idleUntil(() -> list.getChildCount() > 0);
        ImageView image = list.getChildAt(0).findViewById(R.id.categoryImage);
        // Picasso delivers after a delay of the looper clock; until then the row shows its own drawable
        for (int i = 0; i < 50 && (image.getDrawable() == null || image.getDrawable().getClass() == BitmapDrawable.class); i++) {
            // Each round advances the looper clock by 100 ms and sleeps 20 ms for background work,
            // for at most 50 rounds; the loop stops once the drawable is set and is not exactly a
            // BitmapDrawable.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNotEquals(BitmapDrawable.class, image.getDrawable().getClass());
        // The delivered drawable still extends BitmapDrawable, and its bitmap was created from the
        // bundled camertoday resource.
        assertEquals(R.drawable.camertoday_1024x1024, shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId());

        Switch again = Robolectric.buildActivity(ModeCompact.class).setup().get().findViewById(R.id.compactSwitch);
        // A new screen reads the stored flag back, so this switch starts checked.
        assertTrue(again.isChecked());
        again.performClick();
        assertFalse(prefs.getBoolean(AppUtils.compactModeKey, true));
        assertFalse(AppUtils.isPremium);
    }

    @Test
    @Config(shadows = ShadowTopics.class)
    public void notificationsSwitchStoresTheSettingAndFollowsTheTopic() {
        ShadowTopics.calls.clear();
        Notifications screen = Robolectric.buildActivity(Notifications.class).setup().get();
        Switch notifications = screen.findViewById(R.id.notifSwitch);
        // With nothing stored the switch starts checked.
        assertTrue(notifications.isChecked());
        notifications.performClick();
        assertFalse(prefs.getBoolean(AppUtils.notificationsKey, true));
        // The last recorded call must be the unsubscribe from test_v3_notif.
        assertEquals("U!test_v3_notif", ShadowTopics.calls.get(ShadowTopics.calls.size() - 1));
        assertScreen(screen, "Notifications", R.id.notifTitle, R.id.notifMessage);
        // the next start of the app keeps the topic off
        ((AfrimoovApp) app).onCreate();
        // Calling onCreate on the application again stands for a new start; its last topic call
        // must still be the unsubscribe.
        assertEquals("U!test_v3_notif", ShadowTopics.calls.get(ShadowTopics.calls.size() - 1));

        Switch again = Robolectric.buildActivity(Notifications.class).setup().get().findViewById(R.id.notifSwitch);
        assertFalse(again.isChecked());
        again.performClick();
        assertTrue(prefs.getBoolean(AppUtils.notificationsKey, false));
        // Turning the switch back on stores true and subscribes to the same topic.
        assertEquals("S!test_v3_notif", ShadowTopics.calls.get(ShadowTopics.calls.size() - 1));
    }

    @Test
    public void disclaimerOpensWithItsTitle() {
        assertScreen(Robolectric.buildActivity(Disclaimer.class).setup().get(), "Avertissement");
    }
}

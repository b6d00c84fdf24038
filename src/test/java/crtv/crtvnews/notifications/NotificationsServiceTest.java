/*
 * Checks how the Firebase messaging service turns data messages into system notifications, and
 * what a tap on one opens. Each message goes straight to onMessageReceived. The main looper is
 * then drained, and the test reads what Robolectric's shadow notification manager holds. The
 * "last_notif" preference is backdated to stand for time since the last notification: 89 minutes
 * posts nothing and 91 minutes posts again. Switching AppUtils.notificationsKey off stops posting.
 * The steps share that preference and the manager's list, so their order matters.
 */
package crtv.crtvnews.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import com.google.firebase.messaging.RemoteMessage;
import crtv.crtvnews.load.LoadingActivity;
import crtv.crtvnews.utilis.AppUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationsServiceTest {

    /**
     * JUnit builds a new test instance for each test method, so these three fields are set up
     * again for every test.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Runs the service through its create step, as the system would, before messages are handed to
     * it.
     */
    private final NotificationsService service = Robolectric.buildService(NotificationsService.class).create().get();
    /**
     * Keeps every notification the app posts, so later reads can look notifications up by id.
     */
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * Returns the total number of notifications now shown, not just whether this message posted
     * one.
     */
    private int post(String type, long minutesSinceLast) {
        // With 0 minutes the stored timestamp is left as it is; with 89 it becomes now minus
        // 5,340,000 ms.
        if (minutesSinceLast > 0)
            PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("last_notif", System.currentTimeMillis() - minutesSinceLast * 60000).apply();
        service.onMessageReceived(new RemoteMessage.Builder("x@fcm.googleapis.com").addData("type_notif", type).addData("id", "1001")
                .addData("title", "Titre " + type).addData("description", "Détail " + type).addData("popup_text", "Nouveau").build());
        // Runs any work the service queued on the main looper, so the count includes this message.
        shadowOf(Looper.getMainLooper()).idle();
        return notifications.size();
    }

    @Test
    public void oneNotificationEveryNinetyMinutesOpeningTheLoadingScreen() {
        // Two services in the package must answer the Firebase messaging action.
        assertEquals(2, app.getPackageManager().queryIntentServices(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0).size());
        assertEquals(1, post("article", 0));
        Notification posted = notifications.getNotification(101);
        assertEquals("Titre article", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Détail article", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent gives the Intent wrapped by the notification's PendingIntent, so its
        // target and extras can be checked.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(LoadingActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        assertEquals("article", tap.getBundleExtra("from_notif").getString("type_notif"));
        // The "id" data value "1001" arrives as an int extra, not as a string.
        assertEquals(1001, tap.getIntExtra("item_id", 0));

        // 89 minutes is still inside the 90-minute gap, so the count stays at 1; at 91 minutes the
        // gap has passed.
        assertEquals(1, post("video", 89));
        assertEquals(2, post("video", 91));
        assertEquals("Titre video", notifications.getNotification(112).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Once the video notification is posted, the article notification still keeps its own item
        // id and type, so the second PendingIntent did not replace the first one's extras.
        assertEquals(1001, shadowOf(notifications.getNotification(101).contentIntent).getSavedIntent().getIntExtra("item_id", 0));
        assertEquals("article", shadowOf(notifications.getNotification(101).contentIntent).getSavedIntent().getBundleExtra("from_notif").getString("type_notif"));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(AppUtils.notificationsKey, false).apply();
        // With notifications switched off, a message outside the gap still posts nothing and the
        // count stays 2.
        assertEquals(2, post("tv", 91));

        // a message with its type alone is still shown, with the missing item id
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(AppUtils.notificationsKey, true)
                .putLong("last_notif", System.currentTimeMillis() - 91 * 60000).apply();
        service.onMessageReceived(new RemoteMessage.Builder("x@fcm.googleapis.com").addData("type_notif", "tv").build());
        shadowOf(Looper.getMainLooper()).idle();
        // getIntExtra would return the default 0 if the extra were missing, so -237 shows the
        // service fills in a value of its own.
        assertEquals(-237, shadowOf(notifications.getNotification(23).contentIntent).getSavedIntent().getIntExtra("item_id", 0));
    }
}

/*
 * Robolectric tests of the Firebase messaging service. A data message with a type_notif posts a
 * notification through the shadow NotificationManager, with HTML entities in the title decoded,
 * the description as big text, and a tap intent for LoadingActivity that carries the message data.
 * One test follows that tap through LoadingActivity and HomeActivity to VideoDetails. Others cover
 * a message with no type, notifications turned off, a message with only type and description, and
 * a new token reaching the next profile request. The context, notification shadow and service are
 * fields, built fresh for each test instance.
 */
package crtv.crtvnews.commons.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.RemoteMessage;
import crtv.crtvnews.*;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.home.HomeFragment;
import crtv.crtvnews.load.LoadingActivity;
import crtv.crtvnews.models.requests.UserProfileRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.videos.videodetails.VideoDetails;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationsServiceTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private final NotificationsService service = Robolectric.buildService(NotificationsService.class).create().get();

    private RemoteMessage message(String type) {
        // Every message carries item id 2002, a title with an encoded ampersand, and an image on
        // the API base URL; type_notif is added only when a type is given.
        RemoteMessage.Builder message = new RemoteMessage.Builder("x@fcm.googleapis.com").addData("id", "2002")
                .addData("title", "Alerte &amp; " + type).addData("description", "Le détail " + type).addData("popup_text", "Nouveau")
                .addData("illustration", app.getString(R.string.api_base_url) + "img/alerte.png");
        return (type == null ? message : message.addData("type_notif", type)).build();
    }

    @Test
    public void eachTypePostsItsNotificationWhoseTapReachesTheItem() throws Exception {
        String[] types = {"tv", "radio", "podcast", "article", "annonce", "video"};
        // The notification id is fixed per type, not taken from the message: "article" is posted
        // under 101 and "video" under 112, while 2002 travels in the tap intent.
        int[] ids = {113, 114, 115, 101, 23, 112};
        for (int i = 0; i < types.length; i++) {
            int id = ids[i];
            service.onMessageReceived(message(types[i]));
            shadowOf(Looper.getMainLooper()).idle();
            System.gc(); // the image load must survive a collection
            // the image fails (the server has none), after a delay of Picasso's clock
            for (int wait = 0; wait < 100 && notifications.getNotification(id) == null; wait++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            Notification posted = notifications.getNotification(id);
            // "&amp;" in the message comes out as "&" in the title.
            assertEquals("Alerte & " + types[i], posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("Le détail " + types[i], posted.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
            // The count grows by one per type, so no type's notification replaces another's.
            assertEquals(i + 1, notifications.size());
        }

        // an earlier notification of another type still opens its own item
        assertEquals("article", shadowOf(notifications.getNotification(101).contentIntent).getSavedIntent().getBundleExtra("from_notif").getString("type_notif"));
        Intent tap = shadowOf(notifications.getNotification(112).contentIntent).getSavedIntent();
        assertEquals(LoadingActivity.class.getName(), tap.getComponent().getClassName());
        FirebaseAuth.getInstance().signOut();
        // the feed's once-per-process step (the notification) runs again, as in a new process
        Field firstLoad = HomeFragment.class.getDeclaredField("isFirstLoad");
        firstLoad.setAccessible(true);
        firstLoad.set(null, true);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(AppUtils.privacyOkKey, true).apply();
        // The chain is tap intent, then LoadingActivity, then HomeActivity, and finally
        // VideoDetails for item 2002.
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class, tap).setup();
        NewsServerRule.idleUntil(() -> shadowOf(loading.get()).peekNextStartedActivity() != null);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, shadowOf(loading.get()).getNextStartedActivity()).setup();
        NewsServerRule.idleUntil(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(VideoDetails.class.getName(), opened.getComponent().getClassName());
        assertEquals(2002, opened.getIntExtra("item_id", 0));
        home.pause().stop().destroy();
        loading.pause().stop().destroy();
    }

    @Test
    public void messageWithoutTypeOrWithNotificationsOffPostsNothing() {
        // Pending main-looper work is run first, so the isIdle check below shows that neither
        // message queued anything.
        shadowOf(Looper.getMainLooper()).idle();
        service.onMessageReceived(message(null));
        // The first message has no type, and the second comes after notifications are switched
        // off; neither posts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(AppUtils.notificationsKey, false).apply();
        service.onMessageReceived(message("article"));
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(0, notifications.size());
    }

    @Test
    public void messageWithOnlyItsTypeAndDescriptionIsStillPosted() {
        service.onMessageReceived(new RemoteMessage.Builder("x@fcm.googleapis.com").addData("type_notif", "article")
                .addData("description", "Sans titre").build());
        shadowOf(Looper.getMainLooper()).idle();
        Notification posted = notifications.getNotification(101);
        assertEquals("Sans titre", posted.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // Without an id in the message, the tap intent carries this item_id value, which the test
        // checks as is.
        assertEquals(-237, shadowOf(posted.contentIntent).getSavedIntent().getIntExtra("item_id", 0));
    }

    @Test
    public void newTokenGoesWithTheNextProfileRequest() {
        // No token before onNewToken; afterwards a new UserProfileRequest's map includes it.
        assertNull(new UserProfileRequest().toMap().get("user_token"));
        service.onNewToken("jeton-42");
        assertEquals("jeton-42", new UserProfileRequest().toMap().get("user_token"));
    }
}

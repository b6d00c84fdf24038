/*
 * Checks that a broadcast to StreamingAlarmReceiver reports a radio play to the local news server
 * only while RadioPlayer is playing. The test reads the first radio's open count back through the
 * API client after each step and compares it with the starting count. An alarm before playback
 * adds nothing, starting playback adds one, and an alarm during playback adds one. Pausing,
 * raising an alarm, resuming and raising another alarm add one more in total.
 */
package crtv.crtvnews.notifications;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import api.ApiClient;
import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.commons.ui.RadioPlayer;
import crtv.crtvnews.entities.Radio;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.models.requests.*;
import crtv.crtvnews.utilis.AppUtils;
import items.ListItem;
import java.io.IOException;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class StreamingAlarmReceiverTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Fetches the list again on every call, so the open count always reflects the server's current
     * state; the IOException becomes an AssertionError so lambdas can call this.
     */
    private static Radio firstRadio() {
        try {
            return ApiClient.getService().getRadios(new PagedSearchRequest()).execute().body().getRadios().get(0);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the server to count at least that many plays, then checks it counted no more. */
    private static void assertOpens(int count) {
        NewsServerRule.idleUntil(() -> firstRadio().getOpenCount() >= count);
        assertEquals(count, firstRadio().getOpenCount());
    }

    private void alarm() {
        // An explicit Intent aimed at the receiver class; draining the looper makes onReceive and
        // anything it posts run before returning.
        app.sendBroadcast(new Intent(app, StreamingAlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alarmReportsThePlayOfWhatThePlayerBarPlays() throws Exception {
        // Sets the id the app sends as its user, then requests that user's profile from the server
        // before the home screen opens.
        AppUtils.firebaseId = "radio-listener";
        UserProfileRequest user = new UserProfileRequest();
        user.setCommand("get");
        ApiClient.getService().updateUser(user).execute();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Radio radio = firstRadio();
        int opens = radio.getOpenCount();

        // Nothing is playing yet, so this alarm must add no play; the later check for opens + 1
        // confirms it.
        alarm();
        // Robolectric's media player needs media info registered for a data source, or preparing
        // it fails; here the duration is 60000 ms and the preparation delay is 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(radio.getLink()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ListItem<Radio> item = new ListItem<>(radio);
        item.setViewType(565);
        home.get().playAudioItem(item);
        RadioPlayer player = RadioPlayer.getInstance();
        // Playback starts asynchronously, so the test waits until the singleton player reports
        // that it is playing.
        NewsServerRule.idleUntil(player::isPlaying);
        // starting to play reports one play by itself
        assertOpens(opens + 1);
        alarm();
        assertOpens(opens + 2);

        player.playPause();
        assertFalse(player.isPlaying());
        alarm();
        player.playPause();
        alarm();
        assertOpens(opens + 3);
        // Tears the activity down so the player and screen do not carry over into other tests.
        home.pause().stop().destroy();
    }
}

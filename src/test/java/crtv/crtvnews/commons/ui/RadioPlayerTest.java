/*
 * Robolectric tests of the RadioPlayer bar on the home screen's radio tab, driven through the
 * LiveHome helpers. Choosing a radio fills the bar and prepares the bar's MediaPlayer. Once the
 * looper advances a second, the player starts, the full screen opens and the server counts an
 * open. The private mediaPlayer field is read by reflection to check the shadow's state through
 * play, pause, stop, close and recreation, and with a radio switched or closed while still
 * preparing. controller and fullScreen hold the live activities that tearDown destroys, while home
 * and bar are set by each test.
 */
package crtv.crtvnews.commons.ui;

import static crtv.crtvnews.LiveHome.await;
import static crtv.crtvnews.LiveHome.icon;
import static crtv.crtvnews.LiveHome.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import api.ApiClient;

import crtv.crtvnews.LiveHome;
import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.R;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.models.requests.PagedSearchRequest;
import crtv.crtvnews.radiosPodcasts.radios.RadioFullScreenActivity;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RadioPlayerTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    private ActivityController<HomeActivity> controller;
    private ActivityController<RadioFullScreenActivity> fullScreen;
    private HomeActivity home;
    private RadioPlayer bar;

    @After
    public void tearDown() {
        if (fullScreen != null)
            fullScreen.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    private State state() {
        // Reads the player of whichever bar the field holds; after a recreate, that is still the
        // old bar.
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(bar, "mediaPlayer")).getState();
    }

    /** How often the server counted the first radio opened. */
    private static int opens() {
        try {
            // Asks the server for radios with a default paged request and reads the first one's
            // open count. IOException becomes an AssertionError, so the method fits in a lambda
            // passed to await.
            return ApiClient.getService().getRadios(new PagedSearchRequest()).execute().body().getRadios().get(0).getOpenCount();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The bar's buttons take one click per pass of the looper. */
    private void tap(int id) {
        bar.findViewById(id).performClick();
        // Running the looper after each click lets the bar take the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void barPlaysAfterPrepareCountsTheViewAndOpensFullScreen() {
        controller = LiveHome.openRadioTab(1000);
        home = controller.get();
        bar = home.findViewById(R.id.audio_player);
        LiveHome.openRadioDetails(home, 0);
        home.findViewById(R.id.radioPlayButton).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Radio Yaoundé", text(bar, R.id.title));
        assertEquals("La radio de Yaoundé, en direct.", text(bar, R.id.description));
        // Until preparation ends, the loading view shows and the player is PREPARING.
        assertEquals(View.VISIBLE, bar.findViewById(R.id.loading_view).getVisibility());
        assertEquals(State.PREPARING, state());

        // One second later the player has started, loading is hidden, the button shows the stop
        // icon, and the full screen has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, bar.findViewById(R.id.loading_view).getVisibility());
        assertEquals(State.STARTED, state());
        assertEquals(R.drawable.ic_baseline_stop_24, icon(bar, R.id.stopButton));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RadioFullScreenActivity.class.getName(), next.getComponent().getClassName());
        // Polls the server until the open is counted, giving a count of 2.
        await(() -> opens() == 2);

        // the full screen shows the playing radio; play / pause follows the player
        fullScreen = Robolectric.buildActivity(RadioFullScreenActivity.class, next).setup();
        View screen = fullScreen.get().getWindow().getDecorView();
        assertEquals("Radio Yaoundé", text(screen, R.id.title));
        // The audio controller is hidden on the full screen for this radio.
        assertEquals(View.GONE, screen.findViewById(R.id.audioController).getVisibility());
        assertEquals(R.drawable.ic_baseline_pause_36, icon(screen, R.id.playButton));
        // Pausing from the full screen flips both its own icon and the bar's, and pauses the
        // player.
        screen.findViewById(R.id.playButton).performClick();
        assertEquals(R.drawable.ic_round_play_arrow_36, icon(screen, R.id.playButton));
        assertEquals(R.drawable.ic_round_play_arrow_24, icon(bar, R.id.stopButton));
        assertEquals(State.PAUSED, state());
        screen.findViewById(R.id.closeButton).performClick();
        assertTrue(fullScreen.get().isFinishing());

        // the bar's own buttons; the details follow its audio events
        tap(R.id.stopButton);
        assertEquals(R.drawable.ic_baseline_stop_24, icon(bar, R.id.stopButton));
        assertEquals(R.drawable.ic_baseline_pause_36, icon(home.getWindow().getDecorView(), R.id.radioPlayButton));
        tap(R.id.stopButton);
        assertEquals(R.drawable.ic_round_play_arrow_24, icon(bar, R.id.stopButton));
        tap(R.id.stopButton);
        assertEquals(R.drawable.ic_baseline_stop_24, icon(bar, R.id.stopButton));
        tap(R.id.containerLayout);
        assertEquals(RadioFullScreenActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Closing hides the bar but leaves the player paused rather than released, and the details
        // button shows play.
        tap(R.id.closeButton);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(State.PAUSED, state());
        assertEquals(R.drawable.ic_round_play_arrow_36, icon(home.getWindow().getDecorView(), R.id.radioPlayButton));

        // a recreated home releases the player of its old bar
        controller.recreate();
        assertEquals(State.END, state());
    }

    @Test
    public void aPreparingRadioTakesNoStartOrPauseAndClosingItStopsIt() {
        controller = LiveHome.openRadioTab(1000);
        home = controller.get();
        bar = home.findViewById(R.id.audio_player);
        // With EMULATE, a call in the wrong state is handled as the shadow emulates a device, not
        // by throwing, so the state checks below show its effect.
        shadowOf((MediaPlayer) ReflectionHelpers.getField(bar, "mediaPlayer")).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        LiveHome.openRadioDetails(home, 0);
        home.findViewById(R.id.radioPlayButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(State.STARTED, state());

        // another radio chosen while the first plays: stop while it prepares leaves it preparing
        LiveHome.reopenRadioDetails(home, 1);
        home.findViewById(R.id.radioPlayButton).performClick();
        tap(R.id.stopButton);
        assertEquals(State.PREPARING, state());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(State.STARTED, state());

        // closed while it prepares, nothing starts later; chosen again, it prepares and plays
        LiveHome.reopenRadioDetails(home, 0);
        home.findViewById(R.id.radioPlayButton).performClick();
        // Clearing earlier started activities lets the null check below see only what follows the
        // close.
        shadowOf(home).clearNextStartedActivities();
        // Closed during preparation, the bar hides and the player is IDLE a second later, with no
        // full screen started. Choosing the radio again prepares and plays it.
        tap(R.id.closeButton);
        assertEquals(View.GONE, bar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(State.IDLE, state());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.radioPlayButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(State.STARTED, state());
    }
}

package crtv.crtvnews.commons.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import api.ApiClient;

import crtv.crtvnews.LiveHome;
import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.R;
import crtv.crtvnews.entities.Radio;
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
import org.robolectric.shadows.ShadowMediaPlayer;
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
        if (fullScreen != null) fullScreen.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private ShadowMediaPlayer.State state() {
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(bar, "mediaPlayer")).getState();
    }

    private static int opens(int radioId) {
        PagedSearchRequest request = new PagedSearchRequest();
        request.setPage(2);
        try {
            for (Radio radio : ApiClient.getService().getRadios(request).execute().body().getRadios()) {
                if (radio.getId() == radioId) return radio.getOpenCount();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no radio " + radioId);
    }

    /** The details of radio 3016 (second page), then its play button. */
    private void playFromDetails() {
        controller = LiveHome.openRadioTab(1000);
        home = controller.get();
        bar = home.findViewById(R.id.audio_player);
        LiveHome.layout(home);
        home.findViewById(R.id.load_more_btn).performClick();
        NewsServerRule.idleUntil(() -> ((androidx.recyclerview.widget.RecyclerView) home.findViewById(R.id.container)).getAdapter().getItemCount() == 18);
        LiveHome.openRadioDetails(home, 15);
        home.findViewById(R.id.radioPlayButton).performClick();
    }

    @Test
    public void barPlaysAfterPrepareCountsTheViewAndOpensFullScreen() {
        playFromDetails();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Radio Foumban", text(bar, R.id.title));
        assertEquals("La radio de Foumban, en direct.", text(bar, R.id.description));
        assertEquals(View.VISIBLE, bar.findViewById(R.id.loading_view).getVisibility());
        assertEquals(ShadowMediaPlayer.State.PREPARING, state());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, bar.findViewById(R.id.loading_view).getVisibility());
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        assertEquals(R.drawable.ic_baseline_stop_24, icon(bar, R.id.stopButton));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RadioFullScreenActivity.class.getName(), next.getComponent().getClassName());
        NewsServerRule.idleUntil(() -> opens(3016) == 17);
        assertEquals(17, opens(3016));

        // the full screen shows the playing radio, play / pause follows the player
        fullScreen = Robolectric.buildActivity(RadioFullScreenActivity.class, next).setup();
        RadioFullScreenActivity screen = fullScreen.get();
        View root = screen.getWindow().getDecorView();
        assertEquals("Radio Foumban", text(root, R.id.title));
        assertEquals("La radio de Foumban, en direct.", text(root, R.id.description));
        assertEquals(View.GONE, root.findViewById(R.id.audioController).getVisibility());
        assertEquals(R.drawable.ic_baseline_pause_36, icon(root, R.id.playButton));
        root.findViewById(R.id.playButton).performClick();
        assertEquals(R.drawable.ic_round_play_arrow_36, icon(root, R.id.playButton));
        assertEquals(R.drawable.ic_round_play_arrow_24, icon(bar, R.id.stopButton));
        assertEquals(ShadowMediaPlayer.State.PAUSED, state());
        root.findViewById(R.id.playButton).performClick();
        assertEquals(R.drawable.ic_baseline_pause_36, icon(root, R.id.playButton));
        assertEquals(ShadowMediaPlayer.State.STARTED, state());
        root.findViewById(R.id.closeButton).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void barTogglesClosesAndOpensFullScreen() {
        playFromDetails();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(home).clearNextStartedActivities();

        tap(bar.findViewById(R.id.stopButton));
        assertEquals(R.drawable.ic_round_play_arrow_24, icon(bar, R.id.stopButton));
        assertEquals(R.drawable.ic_round_play_arrow_36, icon(home, R.id.radioPlayButton));
        assertEquals(ShadowMediaPlayer.State.PAUSED, state());
        tap(bar.findViewById(R.id.stopButton));
        assertEquals(R.drawable.ic_baseline_stop_24, icon(bar, R.id.stopButton));
        assertEquals(R.drawable.ic_baseline_pause_36, icon(home, R.id.radioPlayButton));

        tap(bar.findViewById(R.id.containerLayout));
        assertEquals(RadioFullScreenActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        tap(bar.findViewById(R.id.closeButton));
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(ShadowMediaPlayer.State.PAUSED, state());
        assertEquals(R.drawable.ic_round_play_arrow_36, icon(home, R.id.radioPlayButton));
    }

    /** A click on the bar, whose buttons take one click per pass of the main looper. */
    private static void tap(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(HomeActivity home, int id) {
        return icon(home.getWindow().getDecorView(), id);
    }
}

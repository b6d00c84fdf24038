/*
 * Drives the radio details screen inside HomeActivity against the local news server. It checks the
 * title and description, the play and pause icon, favourite toggling with its toasts, and the
 * read-on link. It also checks the icon when details reopen for the playing radio or for another
 * one, and the messages shown when the user is unknown or the server is stopped. LiveHome does the
 * navigation and view lookups, and each test assigns the controller that tearDown destroys.
 */
package crtv.crtvnews.radiosPodcasts.radioDetails;

import static crtv.crtvnews.LiveHome.await;
import static crtv.crtvnews.LiveHome.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import crtv.crtvnews.LiveHome;
import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.R;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.menu.MenuFragment;
import crtv.crtvnews.utilis.AppUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RadioDetailsFragmentTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    /**
     * Set by each test before anything else, because tearDown pauses, stops and destroys it.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private View screen(int id) {
        return LiveHome.screen(home, id);
    }

    /**
     * Reads the text from the root of the screen view, so views outside the details layout can be
     * found too.
     */
    private String text(int id) {
        return LiveHome.text(screen(id).getRootView(), id);
    }

    private int playIcon() {
        return LiveHome.icon(screen(R.id.radioPlayButton).getRootView(), R.id.radioPlayButton);
    }

    @Test
    public void detailsPlayPauseFavouriteAndReadOn() {
        controller = LiveHome.openRadioTab(1000);
        home = controller.get();
        LiveHome.openRadioDetails(home, 0);
        assertEquals("Radio Yaoundé", LiveHome.text(home, R.id.titleTextView));
        assertEquals("La radio de Yaoundé, en direct.", text(R.id.description));

        // the pause icon once the player has started, play again pauses
        screen(R.id.radioPlayButton).performClick();
        // Straight after the click the stream is not yet prepared, so the play icon remains; one
        // second of looper time lets preparing finish and the pause icon appears.
        assertEquals(R.drawable.ic_round_play_arrow_36, playIcon());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.ic_baseline_pause_36, playIcon());
        screen(R.id.radioPlayButton).performClick();
        assertEquals(R.drawable.ic_round_play_arrow_36, playIcon());

        assertEquals("Ajouter aux favoris", text(R.id.radioFavButton));
        // toastAfter clicks the view and returns the text of the toast that follows.
        assertEquals("Vous aimez ce contenu.", toastAfter(screen(R.id.radioFavButton)));
        assertEquals("Ajoutée aux favoris", text(R.id.radioFavButton));
        // The second click removes the like; its toast text is not checked, only the label going
        // back.
        toastAfter(screen(R.id.radioFavButton));
        assertEquals("Ajouter aux favoris", text(R.id.radioFavButton));

        screen(R.id.readOn).performClick();
        // Reading on does not stay in the app: it fires an ACTION_VIEW intent for the radio's
        // media URL.
        Intent read = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, read.getAction());
        assertEquals(LiveHome.mediaUrl("/radio/3001.mp3"), read.getDataString());

        // opened again, the playing radio shows pause and another radio play
        screen(R.id.radioPlayButton).performClick();
        // Reopening details for radio 0, which is playing, must show pause rather than the default
        // play icon.
        LiveHome.reopenRadioDetails(home, 0);
        assertEquals(R.drawable.ic_baseline_pause_36, playIcon());
        LiveHome.reopenRadioDetails(home, 1);
        assertEquals(R.drawable.ic_round_play_arrow_36, playIcon());
        // chosen while the other plays, it shows play until its stream is prepared
        screen(R.id.radioPlayButton).performClick();
        LiveHome.reopenRadioDetails(home, 1);
        assertEquals(R.drawable.ic_round_play_arrow_36, playIcon());

        home.findViewById(R.id.bottom_menu).performClick();
        // The menu fragment replaces the details screen asynchronously, so the test polls until it
        // is in main_content.
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof MenuFragment);
    }

    @Test
    public void refusedOrUnreachableFavouriteShowsItsMessage() {
        controller = LiveHome.openRadioTab(0);
        home = controller.get();
        // details opened once the user is no longer known to the server
        AppUtils.firebaseId = "inconnu";
        LiveHome.openRadioDetails(home, 0);
        assertEquals("Utilisateur inconnu, veuillez vous reconnecter.", toastAfter(screen(R.id.radioFavButton)));
        // With the server down the request fails to connect, which gives the connectivity message
        // rather than the technical one.
        server.stop();
        assertEquals(home.getString(R.string.message_connectivity), toastAfter(screen(R.id.radioFavButton)));
        // After both failed requests the button still says it can add, so no failure changed the
        // favourite state.
        assertEquals("Ajouter aux favoris", text(R.id.radioFavButton));
    }
}

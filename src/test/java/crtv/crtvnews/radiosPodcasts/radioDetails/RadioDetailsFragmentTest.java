package crtv.crtvnews.radiosPodcasts.radioDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RadioDetailsFragmentTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private View screen(int id) {
        return home.getSupportFragmentManager().findFragmentById(R.id.main_content).getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) screen(id)).getText().toString();
    }

    private int playIcon() {
        return shadowOf(((ImageButton) screen(R.id.radioPlayButton)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailsPlayPauseFavouriteAndReadOn() {
        controller = LiveHome.openRadioTab(1000);
        home = controller.get();
        LiveHome.openRadioDetails(home, 0);
        assertEquals("Radio Yaoundé", ((TextView) home.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("La radio de Yaoundé, en direct.", text(R.id.description));
        assertEquals(R.drawable.ic_round_play_arrow_36, playIcon());

        // play shows the pause icon once the player has started, play again pauses
        screen(R.id.radioPlayButton).performClick();
        assertEquals(R.drawable.ic_round_play_arrow_36, playIcon());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.ic_baseline_pause_36, playIcon());
        screen(R.id.radioPlayButton).performClick();
        assertEquals(R.drawable.ic_round_play_arrow_36, playIcon());

        assertEquals("Ajouter aux favoris", text(R.id.radioFavButton));
        screen(R.id.radioFavButton).performClick();
        NewsServerRule.idleUntil(() -> text(R.id.radioFavButton).equals("Ajoutée aux favoris"));
        assertEquals("Vous aimez ce contenu.", ShadowToast.getTextOfLatestToast());
        screen(R.id.radioFavButton).performClick();
        NewsServerRule.idleUntil(() -> text(R.id.radioFavButton).equals("Ajouter aux favoris"));

        shadowOf(home).clearNextStartedActivities();
        screen(R.id.readOn).performClick();
        Intent read = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, read.getAction());
        assertEquals(LiveHome.mediaUrl("/radio/3001.mp3"), read.getDataString());
    }

    @Test
    public void refusedOrUnreachableFavouriteShowsItsMessage() {
        controller = LiveHome.openRadioTab(0);
        home = controller.get();
        // details opened once the user is no longer known to the server
        AppUtils.authToken = "inconnu";
        LiveHome.openRadioDetails(home, 0);
        screen(R.id.radioFavButton).performClick();
        NewsServerRule.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Utilisateur inconnu, veuillez vous reconnecter.", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        server.stop();
        screen(R.id.radioFavButton).performClick();
        NewsServerRule.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(R.string.message_connectivity), ShadowToast.getTextOfLatestToast());
        assertEquals("Ajouter aux favoris", text(R.id.radioFavButton));
    }

    @Test
    public void iconFollowsThePlayingRadioAndTabsLeaveTheDetails() {
        controller = LiveHome.openRadioTab(0);
        home = controller.get();
        LiveHome.openRadioDetails(home, 1);
        screen(R.id.radioPlayButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_baseline_pause_36, playIcon());

        // back to the list: the playing radio's details show pause, another's play
        home.onBackPressed();
        NewsServerRule.idleUntil(() -> home.findViewById(R.id.container) != null && ((ViewGroup) home.findViewById(R.id.container)).getChildCount() > 0);
        LiveHome.openRadioDetails(home, 1);
        assertEquals(R.drawable.ic_baseline_pause_36, playIcon());
        home.onBackPressed();
        NewsServerRule.idleUntil(() -> home.findViewById(R.id.container) != null && ((ViewGroup) home.findViewById(R.id.container)).getChildCount() > 0);
        LiveHome.openRadioDetails(home, 0);
        assertEquals(R.drawable.ic_round_play_arrow_36, playIcon());

        home.findViewById(R.id.bottom_menu).performClick();
        NewsServerRule.idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof MenuFragment);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof MenuFragment);
    }
}

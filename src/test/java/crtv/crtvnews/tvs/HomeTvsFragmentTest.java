/*
 * Checks the TV tab of HomeActivity against the local news server. The tab shows four categories
 * with the first selected, three channels, and a header naming the playing channel. The three
 * channels play in different views: the VideoView, the YouTube layout and the Dailymotion web
 * view. Each open is confirmed by reading the channel's count back from the server through opens.
 * Further tests cover likes, an empty category, a two-channel category, the programme screen and
 * error views, plus fullscreen for the Dailymotion player and the VideoView. The VideoView
 * fullscreen switches the screen orientation.
 */
package crtv.crtvnews.tvs;

import static crtv.crtvnews.LiveHome.await;
import static crtv.crtvnews.LiveHome.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import api.ApiClient;

import crtv.crtvnews.LiveHome;
import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.R;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.models.requests.CategoryRequest;
import crtv.crtvnews.tv_details.TvDetailsActivity;
import crtv.crtvnews.utilis.AppUtils;

import java.io.IOException;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeTvsFragmentTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void openLiveTab() {
        controller = LiveHome.open();
        home = controller.get();
        LiveHome.tab(home, R.id.bottom_live, R.id.tv_channels);
    }

    private View channel(int position) {
        return LiveHome.row(home, R.id.tv_channels, position);
    }

    private View category(int position) {
        return LiveHome.row(home, R.id.recycler_cats, position);
    }

    private int visibility(int id) {
        return home.findViewById(id).getVisibility();
    }

    private String header() {
        return text(home, R.id.titleTextView);
    }

    /** How often the server counted the channel opened. */
    private static int opens(int categoryId, int channelId) {
        CategoryRequest request = new CategoryRequest();
        request.setCategoryId(categoryId);
        try {
            return ApiClient.getService().fetchChannels(request).execute().body().getData().stream()
                    .filter(c -> c.getId() == channelId).findFirst().get().getOpenCount();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Leaves the TV tab for the radio tab and comes back, which loads it again. */
    private void reenter() {
        LiveHome.tab(home, R.id.bottom_radio, R.id.container);
        LiveHome.tab(home, R.id.bottom_live, R.id.tv_channels);
    }

    @Test
    public void channelsPlayWithTheirPlatformPlayerAndCountViews() {
        openLiveTab();
        assertEquals(4, LiveHome.list(home, R.id.recycler_cats).getAdapter().getItemCount());
        assertTrue(category(0).isSelected());
        assertEquals(3, LiveHome.list(home, R.id.tv_channels).getAdapter().getItemCount());

        // the first channel plays in the VideoView; its view counts once prepared
        assertEquals("CRTV Télé", header());
        assertEquals(View.VISIBLE, visibility(R.id.videoView));
        // Robolectric's VideoView never prepares by itself, so the test fires the prepared
        // listener, passing null as the media player.
        shadowOf((VideoView) home.findViewById(R.id.videoView)).getOnPreparedListener().onPrepared(null);
        // Only the prepared callback counts the view; the server's count for channel 31 in
        // category 21 must reach 94.
        await(() -> opens(21, 31) == 94);

        channel(1).performClick();
        // The second channel's count rises after the click alone, with no prepare step, and it
        // plays in the YouTube layout.
        await(() -> opens(21, 32) == 97);
        assertEquals("Canal Centre", header());
        assertEquals(View.VISIBLE, visibility(R.id.youtube_lyt));

        channel(2).performClick();
        await(() -> opens(21, 33) == 100);
        assertEquals("Vision Ouest", header());
        assertEquals(View.VISIBLE, visibility(R.id.dmPlayerWebView));
        // Switching to the Dailymotion channel hides the YouTube layout, so only one player is
        // visible at a time.
        assertEquals(View.GONE, visibility(R.id.youtube_lyt));

        // the playing channel tapped again does nothing
        channel(2).performClick();
        // Lets pending work finish, so any second count would show; the count must still be 100.
        LiveHome.settle();
        assertEquals(100, opens(21, 33));

        // the Dailymotion player asks for fullscreen itself
        home.findViewById(R.id.dmPlayerWebView).performClick();
        // In fullscreen both the bottom navigation and the toolbar are hidden; the second click
        // brings both back.
        await(() -> visibility(R.id.bottom_navigationView) == View.GONE);
        assertEquals(View.GONE, visibility(R.id.toolbar));
        home.findViewById(R.id.dmPlayerWebView).performClick();
        await(() -> visibility(R.id.bottom_navigationView) == View.VISIBLE);
        assertEquals(View.VISIBLE, visibility(R.id.toolbar));

        // back on the tab, the first channel plays again
        reenter();
        assertEquals("CRTV Télé", header());
        // Coming back resets the player to the first channel, so the Dailymotion view is hidden
        // again.
        assertEquals(View.GONE, visibility(R.id.dmPlayerWebView));
    }

    @Test
    public void favouriteCategoriesAndProgramme() {
        openLiveTab();
        assertEquals("1", text(channel(0), R.id.favoriteIcon));
        channel(0).findViewById(R.id.favoriteIcon).performClick();
        // The like count moves from 1 to 2 and back to 1, and liking does not change which
        // category is selected.
        await(() -> text(channel(0), R.id.favoriteIcon).equals("2"));
        assertTrue(category(0).isSelected());
        channel(0).findViewById(R.id.favoriteIcon).performClick();
        await(() -> text(channel(0), R.id.favoriteIcon).equals("1"));

        // a category without channels, then one with two; the player goes on
        category(3).performClick();
        // Waits for loading to end; an empty category still shows the channel list, with zero rows
        // and no error view.
        await(() -> visibility(R.id.loading_tvs_view) == View.GONE);
        assertEquals(0, LiveHome.list(home, R.id.tv_channels).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, visibility(R.id.tv_channels));
        assertTrue(category(3).isSelected() && !category(0).isSelected());
        // the playing channel, not in this category, counts its view once prepared
        shadowOf((VideoView) home.findViewById(R.id.videoView)).getOnPreparedListener().onPrepared(null);
        await(() -> opens(21, 31) == 94);
        category(1).performClick();
        // Category 1 holds two channels, and the header still names CRTV Télé because switching
        // categories does not stop the player.
        await(() -> LiveHome.list(home, R.id.tv_channels).getAdapter().getItemCount() == 2);
        assertEquals("CRTV Télé", header());

        channel(1).findViewById(R.id.programme).performClick();
        // The programme button opens TvDetailsActivity in main_content, and the header then names
        // that channel.
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof TvDetailsActivity);
        assertEquals("Info Continue", header());
    }

    @Test
    public void refusedOrUnreachableServerShowsErrors() throws Exception {
        openLiveTab();
        AppUtils.firebaseId = "inconnu";
        String refused = "Utilisateur inconnu, veuillez vous reconnecter.";
        assertEquals(refused, LiveHome.toastAfter(channel(0).findViewById(R.id.favoriteIcon)));
        assertEquals("1", text(channel(0), R.id.favoriteIcon));
        // A refused category load shows the error view inside the channel area and hides its
        // loading view.
        assertEquals(refused, LiveHome.toastAfter(category(2)));
        assertEquals(View.VISIBLE, visibility(R.id.error_tvs_view));
        assertEquals(View.GONE, visibility(R.id.loading_tvs_view));

        // Coming back reloads the whole tab; with the user unknown, the page-level error view
        // replaces the content.
        reenter();
        assertEquals(View.VISIBLE, visibility(R.id.error_view));
        assertEquals(View.GONE, visibility(R.id.loading_view));

        server.stop();
        reenter();
        // A stopped server and, below, a 500 answer end in the same page-level error view.
        assertEquals(View.VISIBLE, visibility(R.id.error_view));
        assertEquals(View.GONE, visibility(R.id.loading_view));

        server.answerWithStatus(500);
        reenter();
        assertEquals(View.VISIBLE, visibility(R.id.error_view));
        assertEquals(View.GONE, visibility(R.id.loading_view));
    }

    @Test
    public void videoFullscreenToggles() {
        openLiveTab();
        // Reads the VideoView's private mMediaController field; the test takes its last child as
        // the fullscreen button.
        MediaController controls = ReflectionHelpers.getField(home.findViewById(R.id.videoView), "mMediaController");
        View fullscreen = controls.getChildAt(controls.getChildCount() - 1);
        fullscreen.performClick();
        assertEquals(View.GONE, visibility(R.id.tv_channels));
        // Fullscreen hides the channel list and asks for sensor landscape; the second click
        // restores the list and asks for sensor portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, home.getRequestedOrientation());
        fullscreen.performClick();
        assertEquals(View.VISIBLE, visibility(R.id.tv_channels));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, home.getRequestedOrientation());
    }
}

package crtv.crtvnews.tvs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;

import crtv.crtvnews.LiveHome;
import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.R;
import crtv.crtvnews.entities.TvChannel;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.models.requests.CategoryRequest;
import crtv.crtvnews.tv_details.TvDetailsActivity;
import crtv.crtvnews.utilis.AppUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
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
        home.findViewById(R.id.bottom_live).performClick();
        NewsServerRule.idleUntil(() -> channels() != null && channels().getChildCount() > 0);
    }

    private RecyclerView channels() {
        return home.findViewById(R.id.tv_channels);
    }

    private View row(int position) {
        LiveHome.layout(home);
        return channels().getLayoutManager().findViewByPosition(position);
    }

    private View shown(int id) {
        return home.findViewById(id);
    }

    private String header() {
        return ((TextView) home.findViewById(R.id.titleTextView)).getText().toString();
    }

    /** The channel as the server now has it. */
    private static TvChannel stored(int categoryId, int channelId) {
        CategoryRequest request = new CategoryRequest();
        request.setCategoryId(categoryId);
        try {
            for (TvChannel channel : ApiClient.getService().fetchChannels(request).execute().body().getData()) {
                if (channel.getId() == channelId) return channel;
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no channel " + channelId);
    }

    @Test
    public void selectedChannelPlaysWithItsPlatformPlayerAndCountsItsView() {
        openLiveTab();
        RecyclerView categories = home.findViewById(R.id.recycler_cats);
        assertEquals(4, categories.getAdapter().getItemCount());
        assertTrue(categories.getLayoutManager().findViewByPosition(0).isSelected());
        assertEquals(3, channels().getAdapter().getItemCount());

        // the first channel plays at once in the VideoView; its view counts once prepared
        assertEquals("CRTV Télé", header());
        VideoView video = home.findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, video.getVisibility());
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        NewsServerRule.idleUntil(() -> stored(21, 31).getOpenCount() == 94);
        assertEquals(94, stored(21, 31).getOpenCount());

        row(1).performClick();
        NewsServerRule.idleUntil(() -> stored(21, 32).getOpenCount() == 97);
        assertEquals("Canal Centre", header());
        assertEquals(View.VISIBLE, shown(R.id.youtube_lyt).getVisibility());
        assertEquals(View.GONE, video.getVisibility());
        assertEquals(97, stored(21, 32).getOpenCount());

        row(2).performClick();
        NewsServerRule.idleUntil(() -> stored(21, 33).getOpenCount() == 100);
        assertEquals("Vision Ouest", header());
        assertEquals(View.VISIBLE, shown(R.id.dmPlayerWebView).getVisibility());
        assertEquals(View.GONE, shown(R.id.youtube_lyt).getVisibility());
        assertEquals(100, stored(21, 33).getOpenCount());

        // the playing channel tapped again does nothing
        row(2).performClick();
        LiveHome.settle();
        assertEquals(100, stored(21, 33).getOpenCount());
    }

    @Test
    public void favouriteFollowsServerCategoriesSwitchAndProgrammeOpensDetails() {
        openLiveTab();
        TextView likes = row(0).findViewById(R.id.favoriteIcon);
        assertEquals("1", likes.getText().toString());
        likes.performClick();
        NewsServerRule.idleUntil(() -> "2".equals(text(0, R.id.favoriteIcon)));
        assertEquals(2, stored(21, 31).getLikes());
        row(0).findViewById(R.id.favoriteIcon).performClick();
        NewsServerRule.idleUntil(() -> "1".equals(text(0, R.id.favoriteIcon)));
        assertEquals(1, stored(21, 31).getLikes());

        // a category without channels, then one with two
        RecyclerView categories = home.findViewById(R.id.recycler_cats);
        LiveHome.layout(home);
        categories.getLayoutManager().findViewByPosition(3).performClick();
        NewsServerRule.idleUntil(() -> shown(R.id.loading_tvs_view).getVisibility() == View.GONE);
        assertEquals(0, channels().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, channels().getVisibility());
        LiveHome.layout(home);
        assertTrue(categories.getLayoutManager().findViewByPosition(3).isSelected());
        assertTrue(!categories.getLayoutManager().findViewByPosition(0).isSelected());
        categories.getLayoutManager().findViewByPosition(1).performClick();
        NewsServerRule.idleUntil(() -> channels().getAdapter().getItemCount() == 2);
        assertEquals("CRTV Télé", header());

        row(1).findViewById(R.id.programme).performClick();
        NewsServerRule.idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof TvDetailsActivity);
        assertEquals("Info Continue", header());
    }

    @Test
    public void refusedOrUnreachableServerShowsErrors() {
        openLiveTab();
        // a refused favourite or category shows the server's message
        AppUtils.authToken = "inconnu";
        row(0).findViewById(R.id.favoriteIcon).performClick();
        NewsServerRule.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Utilisateur inconnu, veuillez vous reconnecter.", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(0, R.id.favoriteIcon));
        ShadowToast.reset();
        LiveHome.layout(home);
        ((RecyclerView) home.findViewById(R.id.recycler_cats)).getLayoutManager().findViewByPosition(2).performClick();
        NewsServerRule.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Utilisateur inconnu, veuillez vous reconnecter.", ShadowToast.getTextOfLatestToast());

        // categories refused: the error view
        home.findViewById(R.id.bottom_radio).performClick();
        NewsServerRule.idleUntil(() -> HomeActivity.currentTab == 4);
        home.findViewById(R.id.bottom_live).performClick();
        NewsServerRule.idleUntil(() -> shown(R.id.error_view) != null && shown(R.id.error_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, shown(R.id.error_view).getVisibility());
        assertEquals(View.GONE, shown(R.id.loading_view).getVisibility());
        assertEquals(View.GONE, shown(R.id.recycler_cats).getVisibility());

        // server down: the same error view, and a favourite's connectivity message
        server.stop();
        home.findViewById(R.id.bottom_radio).performClick();
        NewsServerRule.idleUntil(() -> HomeActivity.currentTab == 4);
        home.findViewById(R.id.bottom_live).performClick();
        NewsServerRule.idleUntil(() -> shown(R.id.error_view) != null && shown(R.id.error_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shown(R.id.loading_view).getVisibility());
    }

    @Test
    public void fullscreenTogglesAndReturningToTheTabPlaysAgain() {
        openLiveTab();
        // the VideoView's controller has the fullscreen button
        MediaController controller = ReflectionHelpers.getField(home.findViewById(R.id.videoView), "mMediaController");
        View fullscreen = controller.getChildAt(controller.getChildCount() - 1);
        fullscreen.performClick();
        assertEquals(View.GONE, shown(R.id.tv_channels).getVisibility());
        assertEquals(View.GONE, shown(R.id.toolbar).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, home.getRequestedOrientation());
        fullscreen.performClick();
        assertEquals(View.VISIBLE, shown(R.id.tv_channels).getVisibility());
        assertEquals(View.VISIBLE, shown(R.id.toolbar).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, home.getRequestedOrientation());

        // the Dailymotion player asks for fullscreen itself
        row(2).performClick();
        NewsServerRule.idleUntil(() -> shown(R.id.adView).getVisibility() == View.VISIBLE);
        shown(R.id.dmPlayerWebView).performClick();
        NewsServerRule.idleUntil(() -> shown(R.id.bottom_navigationView).getVisibility() == View.GONE);
        assertEquals(View.GONE, shown(R.id.recycler_cats).getVisibility());
        assertEquals(View.GONE, shown(R.id.toolbar).getVisibility());
        shown(R.id.dmPlayerWebView).performClick();
        NewsServerRule.idleUntil(() -> shown(R.id.bottom_navigationView).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, shown(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, shown(R.id.recycler_cats).getVisibility());

        // leaving the tab and coming back starts the first channel again
        home.findViewById(R.id.bottom_radio).performClick();
        NewsServerRule.idleUntil(() -> HomeActivity.currentTab == 4);
        home.findViewById(R.id.bottom_live).performClick();
        NewsServerRule.idleUntil(() -> channels() != null && channels().getChildCount() > 0);
        assertEquals("CRTV Télé", header());
        assertEquals(View.VISIBLE, shown(R.id.videoView).getVisibility());
        assertEquals(View.GONE, shown(R.id.dmPlayerWebView).getVisibility());
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }
}

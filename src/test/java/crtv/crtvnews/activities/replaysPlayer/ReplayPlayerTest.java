/*
 * Robolectric tests of the replay player screen, run against the NewsServerRule test server. Each
 * test opens the screen by intent, with either a replay extra or an item_id, and waits until the
 * related list or an error view shows. The tests then check which player fragment was chosen, the
 * paging of related replays, sharing, bookmarks kept in the local database, and how server
 * failures are shown. The controller field holds the single live activity: open destroys any
 * earlier one before building the next, and close tears down the last one after each test.
 */
package crtv.crtvnews.activities.replaysPlayer;

import static crtv.crtvnews.videos.VideoTestSupport.imageOf;
import static crtv.crtvnews.videos.VideoTestSupport.layout;
import static crtv.crtvnews.videos.VideoTestSupport.newUser;
import static crtv.crtvnews.videos.VideoTestSupport.serverReplay;
import static crtv.crtvnews.videos.VideoTestSupport.text;
import static crtv.crtvnews.videos.VideoTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.R;
import crtv.crtvnews.database.BookmarkDatabase;
import crtv.crtvnews.fragments.player.DailymotionFragment;
import crtv.crtvnews.fragments.player.GenericPlayerFragment;
import crtv.crtvnews.fragments.player.YoutubeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReplayPlayerTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    private ActivityController<ReplayPlayer> controller;

    @Before
    public void signIn() throws Exception {
        newUser();
    }

    @After
    public void close() {
        // Every test must call open at least once, because controller is only set there.
        controller.pause().stop().destroy();
    }

    /** Starts the screen by its intent, as nothing in the app links to it. */
    private ReplayPlayer open(Intent intent) {
        // Tearing down the earlier screen first means a test that reopens one, as the bookmark
        // test does with 2004, keeps just one live activity for close to destroy.
        if (controller != null)
            controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(ReplayPlayer.class, intent).setup();
        ReplayPlayer activity = controller.get();
        // The wait ends once any of three views is visible: the related list on success,
        // error_view when the replay itself fails, or error_videos_view when only the related list
        // fails. Without it, assertions would run before the server's answers reach the screen.
        NewsServerRule.idleUntil(() -> activity.findViewById(R.id.related_videos).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.error_view).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.error_videos_view).getVisibility() == View.VISIBLE);
        return activity;
    }

    private ReplayPlayer open(int id) {
        return open(new Intent().putExtra("item_id", id));
    }

    private static Fragment player(ReplayPlayer activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.player);
    }

    /**
     * Scrolling and then laying out binds a view holder at that position;
     * findViewHolderForAdapterPosition gives null for a position that is not bound.
     */
    private static View row(ReplayPlayer activity, RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(activity);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts the rows of the bookmarks table for this item through a new helper on the application
     * context, so the check reads what the screen wrote to disk.
     */
    private static long bookmarksOf(int id) {
        return DatabaseUtils.queryNumEntries(new BookmarkDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase(),
                "bookmarks", "item_id = ?", new String[]{String.valueOf(id)});
    }

    @Test
    public void replayFromTheExtraPlaysWithRelatedReplaysPagedAndShares() {
        ReplayPlayer activity = open(new Intent().putExtra("replay", serverReplay(2001)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player).getVisibility());
        assertEquals("Journal de 20 heures", text(activity, R.id.titre_video));
        assertEquals("CRTV Télé", text(activity, R.id.titre_channel));
        assertTrue(player(activity) instanceof YoutubeFragment);

        RecyclerView related = activity.findViewById(R.id.related_videos);
        // The first load gives 16 rows, and row 15 holds the load-more button. After the click the
        // list grows to 20, with row 19 being a title from the next page.
        assertEquals(16, related.getAdapter().getItemCount());
        assertEquals("Le grand débat", text(row(activity, related, 1), R.id.title));
        row(activity, related, 15).findViewById(R.id.load_more_btn).performClick();
        NewsServerRule.idleUntil(() -> related.getAdapter().getItemCount() == 20);
        assertEquals(20, related.getAdapter().getItemCount());
        assertEquals("Le mag des jeunes", text(row(activity, related, 19), R.id.title));

        // Sharing starts an ACTION_SEND intent whose text is compared with the fixture's value for
        // replay 2001.
        activity.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("yt2001", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void replayByIdGetsThePlayerOfItsPlatform() {
        ReplayPlayer dailymotion = open(2002);
        assertEquals("Le grand débat", text(dailymotion, R.id.titre_video));
        assertTrue(player(dailymotion) instanceof DailymotionFragment);
        // A click on the player view asks for full screen: the orientation becomes sensor
        // landscape and the related list is hidden.
        player(dailymotion).getView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, dailymotion.getRequestedOrientation());
        assertEquals(View.GONE, dailymotion.findViewById(R.id.related_videos).getVisibility());

        // Replay 2003 belongs to neither platform above, so the generic player is used.
        assertTrue(player(open(2003)) instanceof GenericPlayerFragment);
    }

    @Test
    public void bookmarkIsKeptInTheLocalDatabaseAcrossARestart() {
        open(2004).findViewById(R.id.bookmarked).performClick();
        assertEquals("Vidéo ajoutée aux favoris", ShadowToast.getTextOfLatestToast());
        assertEquals(1, bookmarksOf(2004));

        // The reopened screen reads the saved bookmark, so its button starts with the liked icon;
        // a second click removes the row again.
        View button = open(2004).findViewById(R.id.bookmarked);
        assertEquals(R.drawable.ic_like, imageOf(button));
        button.performClick();
        assertEquals("Vidéo retirée des favoris", ShadowToast.getTextOfLatestToast());
        assertEquals(0, bookmarksOf(2004));
    }

    @Test
    public void refusalsAndAnUnreachableServerAreShown() throws Exception {
        // An id the server does not know shows the screen-wide error.
        assertEquals(View.VISIBLE, open(9999).findViewById(R.id.error_view).getVisibility());

        ReplayPlayer activity = open(2001);
        // After user("delete"), only the next page of related replays fails, which shows
        // error_videos_view and leaves the player screen in place.
        user("delete");
        RecyclerView related = activity.findViewById(R.id.related_videos);
        row(activity, related, 15).findViewById(R.id.load_more_btn).performClick();
        View relatedError = activity.findViewById(R.id.error_videos_view);
        NewsServerRule.idleUntil(() -> relatedError.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, relatedError.getVisibility());

        // A 500 status and a stopped server both end on error_view for the same replay.
        server.answerWithStatus(500);
        assertEquals(View.VISIBLE, open(2001).findViewById(R.id.error_view).getVisibility());
        server.stop();
        assertEquals(View.VISIBLE, open(2001).findViewById(R.id.error_view).getVisibility());
    }
}

/*
 * Drives the replay details screen against the rule's news server: content, counts, player choice,
 * comments, actions and failures. Each test starts from a new anonymous user. It opens a replay
 * through open, which builds the activity from an intent carrying the item id and waits for
 * content or an error. Results are checked on the screen, through toasts, and on the server
 * through serverReplay. Only one details activity is alive at a time, and close destroys the last
 * one.
 */
package crtv.crtvnews.videos.videodetails;

import static crtv.crtvnews.videos.VideoTestSupport.imageOf;
import static crtv.crtvnews.videos.VideoTestSupport.layout;
import static crtv.crtvnews.videos.VideoTestSupport.newUser;
import static crtv.crtvnews.videos.VideoTestSupport.serverReplay;
import static crtv.crtvnews.videos.VideoTestSupport.sheet;
import static crtv.crtvnews.videos.VideoTestSupport.text;
import static crtv.crtvnews.videos.VideoTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;

import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.RowCounter;
import crtv.crtvnews.R;
import crtv.crtvnews.authentication.AuthenticationFragment;
import crtv.crtvnews.comments.CreateCommentActivity;
import crtv.crtvnews.models.requests.CommentRequest;

import api.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    /**
     * Set by open, which every test calls, so close can use it without a null check.
     */
    private ActivityController<VideoDetails> controller;

    @Before
    public void signIn() throws Exception {
        newUser();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * A previous screen is destroyed first, so a test can open several replays one after another.
     */
    private VideoDetails open(int id) {
        if (controller != null)
            controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(VideoDetails.class,
                new Intent().putExtra("item_id", id).putExtra("item_position", 0)).setup();
        VideoDetails activity = controller.get();
        // The wait ends on either the scroll view or the error view, so the same helper serves ids
        // that load and ids that fail.
        NewsServerRule.idleUntil(() -> activity.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Callers clear the toast record before waiting again for a text already shown.
     */
    private static void waitForToast(String message) {
        NewsServerRule.idleUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void youtubeReplayShowsItsDetailsAndFollowsTheServer() {
        VideoDetails activity = open(2001);
        assertEquals("Journal de 20 heures", text(activity, R.id.title));
        assertEquals("CRTV Télé", text(activity, R.id.source));
        assertEquals("Journal de 20 heures : l'émission en replay.", text(activity, R.id.description));
        assertEquals("3", text(activity, R.id.likes));
        // the count comes with the comments, a reply of its own
        NewsServerRule.idleUntil(() -> !text(activity, R.id.commentCount).isEmpty());
        assertEquals("3", text(activity, R.id.commentCount));
        // Replay 2001 plays in a YouTube fragment placed in the illustration layout.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.illustrationLayout) instanceof YouTubePlayerSupportFragment);
        // Opening the screen sends a view that the server counts, which brings the replay's views
        // to 2.
        NewsServerRule.idleUntil(() -> serverReplay(2001).getViews() == 2);
        assertEquals(2, serverReplay(2001).getViews());

        activity.findViewById(R.id.likes).performClick();
        waitForToast("Vous aimez ce contenu.");
        assertEquals("4", text(activity, R.id.likes));
        activity.findViewById(R.id.likes).performClick();
        waitForToast("Vous n'aimez plus ce contenu.");
        assertEquals("3", text(activity, R.id.likes));
        // After a like and an unlike, the server's count is back at 3.
        assertEquals(3, serverReplay(2001).getLikes());

        activity.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://www.youtube.com/watch?v=yt2001", share.getStringExtra(Intent.EXTRA_TEXT));
        // The share is counted on the server after the share intent starts, so the test polls the
        // server until it reads "1".
        NewsServerRule.idleUntil(() -> "1".equals(serverReplay(2001).getShares()));
        assertEquals("1", serverReplay(2001).getShares());

        // The more menu item opens the sheet; its icon is filled after saving and shown as a
        // border after removal.
        shadowOf(activity).clickMenuItem(R.id.action_more);
        sheet(R.id.saveLayout).performClick();
        waitForToast("Ajouté à vos favoris.");
        assertTrue(serverReplay(2001).isBookmarked());
        shadowOf(activity).clickMenuItem(R.id.action_more);
        assertEquals(R.drawable.ic_baseline_bookmark_24, imageOf(sheet(R.id.saveIcon)));
        sheet(R.id.saveLayout).performClick();
        waitForToast("Retiré de vos favoris.");
        assertFalse(serverReplay(2001).isBookmarked());
        shadowOf(activity).clickMenuItem(R.id.action_more);
        assertEquals(R.drawable.ic_baseline_bookmark_border_24, imageOf(sheet(R.id.saveIcon)));
        sheet(R.id.reportLayout).performClick();
        waitForToast("Merci, votre signalement a été envoyé.");
        assertEquals(1, serverReplay(2001).getReports());
    }

    @Test
    public void writingACommentAsksAnAnonymousUserToSignInFirst() {
        VideoDetails activity = open(2001);
        activity.findViewById(R.id.commentEditText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An anonymous user who taps the comment box gets the sign-in fragment and no new
        // activity.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AuthenticationFragment));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Linking an email credential makes the user no longer anonymous, and the idle lets that
        // link finish before the box is tapped again.
        FirebaseAuth.getInstance().getCurrentUser().linkWithCredential(EmailAuthProvider.getCredential("awa@example.cm", "secret1"));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.commentEditText).performClick();
        Intent write = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateCommentActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(2001, write.getIntExtra("item_id", 0));
        // The comment screen receives the item id 2001 and the type "REPLAY".
        assertEquals("REPLAY", write.getStringExtra("item_type"));
    }

    @Test
    public void eachPlatformHasItsPlayerAndCountsOneView() {
        // Replay 2002 plays in the Dailymotion web view, with the video view hidden, and its view
        // count on the server reaches 3.
        VideoDetails dailymotion = open(2002);
        View player = dailymotion.findViewById(R.id.dmPlayerWebView);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, dailymotion.findViewById(R.id.videoView).getVisibility());
        NewsServerRule.idleUntil(() -> serverReplay(2002).getViews() == 3);
        assertEquals(3, serverReplay(2002).getViews());
        // A click on the player asks for a fullscreen toggle, posted to the main thread, so the
        // looper is idled; the first toggle gives sensor landscape and the second sensor portrait.
        player.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, dailymotion.getRequestedOrientation());
        player.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, dailymotion.getRequestedOrientation());

        // Opening 2003 destroys the Dailymotion screen, and this replay plays its mp4 file in the
        // video view.
        VideoView videoView = open(2003).findViewById(R.id.videoView);
        assertTrue(shadowOf(videoView).getVideoURIString().endsWith("/videos/2003.mp4"));
        // The shadow video view never prepares on its own, so its prepared listener is called by
        // hand before the view is checked.
        shadowOf(videoView).getOnPreparedListener().onPrepared(null);
        assertEquals(View.VISIBLE, videoView.getVisibility());
        NewsServerRule.idleUntil(() -> serverReplay(2003).getViews() == 4);
        assertEquals(4, serverReplay(2003).getViews());
    }

    @Test
    public void commentsArePagedAndLiked() throws Exception {
        // Seventeen comments are posted through the API before the screen opens, so the list must
        // page.
        for (int i = 1; i <= 17; i++) {
            CommentRequest request = new CommentRequest();
            request.setItemId(2002);
            request.setItemType("REPLAY");
            request.setMessage("Commentaire " + i);
            ApiClient.getService().postComment(request).execute();
        }
        VideoDetails activity = open(2002);
        RecyclerView comments = activity.findViewById(R.id.commentRecyclerView);
        NewsServerRule.idleUntil(() -> comments.getAdapter() != null);
        assertEquals("17", text(activity, R.id.commentCount));
        // The first page shows 16 rows, and row 15 is the load-more button.
        assertEquals(16, comments.getAdapter().getItemCount());
        layout(activity);
        RowCounter announced = new RowCounter(comments.getAdapter());
        comments.findViewHolderForAdapterPosition(15).itemView.findViewById(R.id.load_more_btn).performClick();
        // After the load there are 17 rows: the 16th comment moves into position 15, and
        // "Commentaire 1", the first posted, ends at position 16, which shows the newest comments
        // first.
        NewsServerRule.idleUntil(() -> comments.getAdapter().getItemCount() == 17);
        announced.assertInsertedAt(15);
        layout(activity);
        assertEquals("Commentaire 1", text(comments.findViewHolderForAdapterPosition(16).itemView, R.id.message));

        assertEquals("0", text(comments.findViewHolderForAdapterPosition(0).itemView, R.id.likes));
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.likes).performClick();
        // The layout is redone on each poll, so the rebound row shows the new like.
        NewsServerRule.idleUntil(() -> {
            layout(activity);
            return text(comments.findViewHolderForAdapterPosition(0).itemView, R.id.likes).equals("1");
        });
        assertEquals("1", text(comments.findViewHolderForAdapterPosition(0).itemView, R.id.likes));
    }

    @Test
    public void refusalsAndAnUnreachableServerAreShown() throws Exception {
        // An id the server does not hold, 9999, shows the error view.
        assertEquals(View.VISIBLE, open(9999).findViewById(R.id.error_view).getVisibility());

        CommentRequest comment = new CommentRequest();
        comment.setItemId(2001);
        comment.setItemType("REPLAY");
        comment.setMessage("Encore");
        // Fifteen more comments on 2001 fill more than a page, so row 15 of the list is the
        // load-more button.
        for (int i = 0; i < 15; i++)
            ApiClient.getService().postComment(comment).execute();
        VideoDetails activity = open(2001);
        RecyclerView comments = activity.findViewById(R.id.commentRecyclerView);
        NewsServerRule.idleUntil(() -> comments.getAdapter() != null);
        // With the user deleted, liking the replay is refused with the reconnect message.
        user("delete");
        activity.findViewById(R.id.likes).performClick();
        waitForToast("Utilisateur inconnu, veuillez vous reconnecter.");
        // an HTTP error status is reported as a technical error
        server.answerWithStatus(500);
        String technical = activity.getString(R.string.technical_error);
        layout(activity);
        comments.findViewHolderForAdapterPosition(15).itemView.findViewById(R.id.load_more_btn).performClick();
        waitForToast(technical);
        ShadowToast.reset();
        layout(activity);
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.likes).performClick();
        waitForToast(technical);
        ShadowToast.reset();
        activity.findViewById(R.id.likes).performClick();
        waitForToast(technical);
        // With the server stopped, a like gives the connectivity message and the count stays at 3.
        server.stop();
        activity.findViewById(R.id.likes).performClick();
        waitForToast(activity.getString(R.string.message_connectivity));
        assertEquals("3", text(activity, R.id.likes));

        // Reopening the replay shows the error view while the server is stopped and again when it
        // answers 500.
        assertEquals(View.VISIBLE, open(2001).findViewById(R.id.error_view).getVisibility());
        server.answerWithStatus(500);
        assertEquals(View.VISIBLE, open(2001).findViewById(R.id.error_view).getVisibility());
    }
}

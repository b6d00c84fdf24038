/*
 * Tests the article details screen against NewsServerRule: its fields, the like, follow, save and
 * share actions, the comment list with its load-more row, the first-comment prompt and error
 * handling. open builds the screen for an article id with item_position 3 and waits until the
 * comment adapter is set or the error view shows, so each test reads the screen after its first
 * load. Actions the screen posts on the default EventBus arrive as Bundles in onPosted and are
 * kept as position and event strings. When the server is replaced by a 500 responder or stopped,
 * the tests check which toast each action shows.
 */
package crtv.crtvnews.activities.article_intermediate_reader;

import static crtv.crtvnews.listCategories.CategoriesActivityTest.text;
import static crtv.crtvnews.listCategories.CategoriesActivityTest.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.R;
import crtv.crtvnews.RowCounter;
import crtv.crtvnews.activities.articles_reader.ArticleReader;
import crtv.crtvnews.entities.Article;
import crtv.crtvnews.listCategories.CategoriesActivityTest;
import crtv.crtvnews.utilis.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailsTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    /** What the screen posts back to the list that opened it from its row 3. */
    private final List<String> posted = new ArrayList<>();
    private ArticleDetails activity;

    @Subscribe
    public void onPosted(Bundle result) {
        // Kept as strings such as "3 LIKE" so the whole sequence compares in one assertion.
        posted.add(result.getInt("article_position") + " " + result.getString("event_type"));
    }

    @After
    public void unregister() {
        // The default bus is a process-wide instance, so the test object is taken off it after
        // each test.
        EventBus.getDefault().unregister(this);
    }

    private void open(int articleId) {
        // The position 3 passed here is the one the posted Bundles must carry back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetails.class).putExtra("item_id", articleId).putExtra("item_position", 3);
        activity = Robolectric.buildActivity(ArticleDetails.class, intent).setup().get();
        RecyclerView comments = activity.findViewById(R.id.commentRecyclerView);
        // Either outcome ends the wait; tests that expect the article or the error view assert it
        // afterwards.
        NewsServerRule.idleUntil(() -> comments.getAdapter() != null || activity.findViewById(R.id.error_view).isShown());
    }

    private View comment(int position) {
        return CategoriesActivityTest.row(activity, R.id.commentRecyclerView, position);
    }

    private int comments() {
        // Counts the adapter's items, so the load-more row is included along with the comments.
        return ((RecyclerView) activity.findViewById(R.id.commentRecyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void showsTheArticleItsCommentsAndPostsConfirmedActionsBack() throws Exception {
        CategoriesActivityTest.newUser();
        EventBus.getDefault().register(this);
        open(1001);
        assertEquals("Ouverture de la session parlementaire", text(activity, R.id.title));
        assertEquals("Politique", text(activity, R.id.categoryTitle));
        assertEquals("2024-05-28 20:00:00", text(activity, R.id.time));
        assertEquals("Mutations", text(activity, R.id.source));
        assertEquals("Ouverture de la session parlementaire : les détails dans notre édition du jour.", text(activity, R.id.description));

        // Each action is checked by its toast and the changed view before the next one is tapped.
        activity.findViewById(R.id.likes).performClick();
        toast("Vous aimez ce contenu.");
        assertEquals("4", text(activity, R.id.likes));
        activity.findViewById(R.id.followButtonText).performClick();
        toast("Vous suivez cette rubrique.");
        assertEquals("Suivi", text(activity, R.id.followButtonText));
        activity.findViewById(R.id.saveIcon).performClick();
        toast("Ajouté à vos favoris.");
        assertEquals(new PorterDuffColorFilter(activity.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_IN),
                ((ImageView) activity.findViewById(R.id.saveIcon)).getColorFilter());
        activity.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
        // Waits until four posts have arrived, then checks they came in the order of the taps,
        // each with position 3.
        NewsServerRule.idleUntil(() -> posted.size() == 4);
        assertEquals("[3 LIKE, 3 SUBSCRIBE, 3 BOOKMARK, 3 SHARE]", posted.toString());

        for (int id : new int[]{R.id.description, R.id.illustration, R.id.readOn}) {
            // getNextStartedActivity consumes the intent, so each round sees only the one its own
            // tap started; the article passed along must carry the like made above.
            activity.findViewById(id).performClick();
            Intent reader = shadowOf(activity).getNextStartedActivity();
            assertEquals(ArticleReader.class.getName(), reader.getComponent().getClassName());
            assertTrue(reader.<Article>getParcelableExtra("article").isLiked());
        }

        // 15 comments, then the load-more row for the last 2
        assertEquals("17", text(activity, R.id.commentCount));
        assertEquals(16, comments());
        // Registered after the first page, so it starts from 16 rows and counts only the changes
        // announced for the load-more tap.
        RowCounter announced = new RowCounter(((RecyclerView) activity.findViewById(R.id.commentRecyclerView)).getAdapter());
        comment(15).findViewById(R.id.load_more_btn).performClick();
        NewsServerRule.idleUntil(() -> comments() == 17);
        // The announced changes must add up to the adapter's 17 rows and the last insertion must
        // start at row 15, where the load-more row stood.
        announced.assertInsertedAt(15);
        assertEquals("Nadège", text(comment(15), R.id.userName));

        comment(0).findViewById(R.id.likes).performClick();
        // The comment's like shows once the reply arrives, so the row is looked up afresh on each
        // check rather than held.
        NewsServerRule.idleUntil(() -> text(comment(0), R.id.likes).equals("1"));
        assertEquals("1", text(comment(0), R.id.likes));
    }

    @Test
    public void asksForAFirstCommentOncePerCycleAfterTheFirstLaunch() throws Exception {
        CategoriesActivityTest.newUser();
        open(1003);
        // Article 1003 has no comments, and on this first open no prompt is shown.
        assertEquals("0", text(activity, R.id.commentCount));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // With the open counter set to 2, the next open must show the first-comment prompt.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(AppUtils.numberOpenKey, 2).apply();
        open(1003);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(activity.getString(R.string.first_comment), text(prompt.getWindow().getDecorView(), android.R.id.message));
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting the prompt opens another dialog; the wait ends when the latest dialog is no
        // longer the prompt.
        NewsServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() != prompt);
        // the user is anonymous: the sign-in dialog comes first
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertTrue(signIn.findViewById(R.id.continueButton).isShown());

        open(1003);
        // The sign-in dialog is still the latest, so this third open showed no new prompt.
        assertSame(signIn, ShadowDialog.getLatestDialog());
    }

    @Test
    public void unknownArticleAndUnreachableServer() throws Exception {
        CategoriesActivityTest.newUser();
        open(999);
        // Article 999 is not on the server, so the screen shows its error view.
        assertTrue(activity.findViewById(R.id.error_view).isShown());

        open(1001);
        // an HTTP error status is reported as a technical error
        server.answerWithStatus(500);
        // From here on each request gets status 500, while the screen keeps the article already
        // loaded.
        String technical = activity.getString(R.string.technical_error);
        comment(15).findViewById(R.id.load_more_btn).performClick();
        toast(technical);
        assertTrue(comment(15).findViewById(R.id.load_more_btn).isShown());
        // Toasts are reset between actions so each check sees only the toast of its own tap.
        ShadowToast.reset();
        activity.findViewById(R.id.likes).performClick();
        toast(technical);
        ShadowToast.reset();
        comment(0).findViewById(R.id.likes).performClick();
        toast(technical);
        ShadowToast.reset();
        // With no server at all the message becomes the connectivity one, the load-more row stays
        // and the row count stays at 16.
        server.stop();
        comment(15).findViewById(R.id.load_more_btn).performClick();
        toast(activity.getString(R.string.message_connectivity));
        assertTrue(comment(15).findViewById(R.id.load_more_btn).isShown());
        assertEquals(16, comments());
        ShadowToast.reset();
        activity.findViewById(R.id.likes).performClick();
        toast(activity.getString(R.string.message_connectivity));

        // A fresh open fails in both cases, first with no server and then with a 500 answer.
        open(1001);
        assertTrue(activity.findViewById(R.id.error_view).isShown());
        server.answerWithStatus(500);
        open(1001);
        assertTrue(activity.findViewById(R.id.error_view).isShown());
    }
}

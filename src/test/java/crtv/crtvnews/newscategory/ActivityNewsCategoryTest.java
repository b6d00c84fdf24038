/*
 * Tests the screen for a single category, "Politique", built from the first category the rule's
 * server returns and reused helpers from CategoriesActivityTest. open() builds a fresh activity
 * each time and waits until the list or the error view shows. Only its first call signs a user up
 * and fetches the category, so later opens in a test keep the same user. The tests cover paging
 * with ad and load-more rows, following and its link to the subjects screen, a served native ad,
 * and the row actions. They also cover the messages for an unknown user, HTTP 500 and a stopped
 * server, on the whole screen as well as on single actions.
 */
package crtv.crtvnews.newscategory;

import static crtv.crtvnews.listCategories.CategoriesActivityTest.text;
import static crtv.crtvnews.listCategories.CategoriesActivityTest.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;

import com.google.android.gms.ads.AdServing;
import com.google.android.gms.ads.nativead.NativeAdView;

import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.R;
import crtv.crtvnews.RowCounter;
import crtv.crtvnews.entities.NewsCategory;
import crtv.crtvnews.listCategories.CategoriesActivityTest;
import crtv.crtvnews.menu.subjects.SubjectsActivity;
import crtv.crtvnews.models.requests.CategoriesRequest;
import crtv.crtvnews.utilis.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityNewsCategoryTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    /**
     * Fetched once per test and reused by every later open().
     */
    private NewsCategory politics;
    /**
     * Replaced, with adapter and follow, on each open(), so the fields always point at the newest
     * screen.
     */
    private ActivityNewsCategory activity;
    private RecyclerView.Adapter<?> adapter;
    private View follow;

    /** Opens "Politique" (18 articles), as the home strip hands it on. */
    private void open() throws Exception {
        if (politics == null) {
            CategoriesActivityTest.newUser();
            // A blocking Retrofit execute() on the test thread; category 0 is "Politique".
            politics = ApiClient.getService().getCategories(new CategoriesRequest()).execute().body().getCategories().get(0);
        }
        // The category goes in as the "category" extra, as the subjects screen also sends it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNewsCategory.class).putExtra("category", politics);
        activity = Robolectric.buildActivity(ActivityNewsCategory.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.newsCategoryRecyclerView);
        follow = activity.findViewById(R.id.followButtonText);
        // Either outcome ends the wait; each test then checks which one it expects.
        NewsServerRule.idleUntil(() -> list.isShown() || activity.findViewById(R.id.error_view).isShown());
        adapter = list.getAdapter();
    }

    private View row(int position) {
        return CategoriesActivityTest.row(activity, R.id.newsCategoryRecyclerView, position);
    }

    private int sheetIcon() {
        return shadowOf(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.saveIcon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheCategoryPagesItsArticlesAndIsFollowed() throws Exception {
        open();
        assertEquals("Politique", text(activity, R.id.categoryTitle));
        assertEquals(R.drawable.camertoday_1024x1024, shadowOf(((ImageView) activity.findViewById(R.id.illustration)).getDrawable()).getCreatedFromResId());
        // 15 articles, an ad row after the 5th, 9th and 13th, the load-more row
        assertEquals(19, adapter.getItemCount());
        // View types: 1 is an ad row, at position 5 after the fifth article; 2 is the load-more
        // row at 18.
        assertEquals(1, adapter.getItemViewType(5));
        assertEquals(2, adapter.getItemViewType(18));
        RowCounter announced = new RowCounter(adapter);
        row(18).findViewById(R.id.load_more_btn).performClick();
        NewsServerRule.idleUntil(() -> adapter.getItemCount() > 19);
        // All 18 articles with 3 ads make 21 rows, and no load-more row is left, so position 20 is
        // an article (type 0).
        assertEquals(21, adapter.getItemCount());
        // The insertion is reported from position 18, where the load-more row was.
        announced.assertInsertedAt(18);
        assertEquals("Rencontre avec les chefs traditionnels", text(row(18), R.id.title));
        assertEquals(0, adapter.getItemViewType(20));

        follow.performClick();
        toast("Vous suivez cette rubrique.");
        assertEquals("Suivi", text(activity, R.id.followButtonText));
        assertTrue(follow.isSelected());
        // A subjects screen opened without an intent lists the category just followed, read back
        // from the server for the same user.
        SubjectsActivity subjects = Robolectric.buildActivity(SubjectsActivity.class).setup().get();
        RecyclerView subjectList = subjects.findViewById(R.id.subjectsRecyclerView);
        NewsServerRule.idleUntil(() -> subjectList.getChildCount() > 0);
        assertEquals("Politique", text(subjectList.getChildAt(0), R.id.categoryName));

        // A second click unfollows, and the label and selected state go back.
        follow.performClick();
        toast("Vous ne suivez plus cette rubrique.");
        assertEquals("Suivre", text(activity, R.id.followButtonText));
        assertFalse(follow.isSelected());
    }

    @Test
    public void adRowsShowTheServedAd() throws Exception {
        // Ads are served only inside this test; the finally block turns serving off even when an
        // assertion fails.
        AdServing.setServing(true);
        try {
            open();
            // Row 5 is an ad row; the wait lasts until its first child is a NativeAdView.
            NewsServerRule.idleUntil(() -> ((ViewGroup) row(5)).getChildAt(0) instanceof NativeAdView);
            View ad = ((ViewGroup) row(5)).getChildAt(0);
            assertTrue(ad instanceof NativeAdView);
            // The ad view reuses the row's title and share ids for its headline and button text.
            assertEquals("Test ad", text(ad, R.id.title));
            assertEquals("Install", text(ad, R.id.share));
        } finally {
            AdServing.setServing(false);
        }
    }

    @Test
    public void articleActionsChangeTheRows() throws Exception {
        open();
        follow.performClick();
        toast("Vous suivez cette rubrique.");

        row(0).findViewById(R.id.likes).performClick();
        toast("Vous aimez ce contenu.");
        // Liking row 0 shows the toast and raises its count to 4.
        assertEquals("4", text(row(0), R.id.likes));
        row(0).findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());

        // the sheet shows whether the article is bookmarked, and bookmarks then unbookmarks it
        row(0).findViewById(R.id.more).performClick();
        // The sheet's icon starts as the border bookmark, turns filled after saving, and the next
        // save removes the bookmark again.
        assertEquals(R.drawable.ic_baseline_bookmark_border_24, sheetIcon());
        ShadowDialog.getLatestDialog().findViewById(R.id.saveLayout).performClick();
        toast("Ajouté à vos favoris.");
        row(0).findViewById(R.id.more).performClick();
        assertEquals(R.drawable.ic_baseline_bookmark_24, sheetIcon());
        ShadowDialog.getLatestDialog().findViewById(R.id.saveLayout).performClick();
        toast("Retiré de vos favoris.");
        row(0).findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.reportLayout).performClick();
        toast("Merci, votre signalement a été envoyé.");

        row(1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(1002, details.getIntExtra("item_id", 0));
        // Row 1 opens item 1002 and passes its adapter position as item_position.
        assertEquals(1, details.getIntExtra("item_position", -1));
    }

    @Test
    public void refusalsAndUnreachableServer() throws Exception {
        open();
        String user = AppUtils.firebaseId;
        // Reopening with an id the server does not know shows the error view, and follow is
        // refused with the same message, leaving the label at "Suivre".
        AppUtils.firebaseId = "inconnu";
        open();
        assertTrue(activity.findViewById(R.id.error_view).isShown());
        assertEquals("Utilisateur inconnu, veuillez vous reconnecter.", text(activity, R.id.txt_error));
        follow.performClick();
        toast("Utilisateur inconnu, veuillez vous reconnecter.");
        assertEquals("Suivre", text(activity, R.id.followButtonText));

        AppUtils.firebaseId = user;
        open();
        // With the real id back, a 500 answer turns a follow into the technical error toast.
        server.answerWithStatus(500);
        follow.performClick();
        toast(activity.getString(R.string.technical_error));
        server.stop();
        TextView more = row(18).findViewById(R.id.load_more_btn);
        more.performClick();
        // With the server stopped, load more fails: its row shows again and the count stays at 19.
        NewsServerRule.idleUntil(() -> more.isShown());
        assertTrue(row(18).findViewById(R.id.load_more_btn).isShown());
        assertEquals(19, adapter.getItemCount());
        follow.performClick();
        toast(activity.getString(R.string.message_connectivity));

        // Fresh opens fail as a whole: a stopped server shows the connectivity message, a 500
        // answer the technical one.
        open();
        assertTrue(activity.findViewById(R.id.error_view).isShown());
        assertEquals(activity.getString(R.string.message_connectivity), text(activity, R.id.txt_error));
        server.answerWithStatus(500);
        open();
        assertTrue(activity.findViewById(R.id.error_view).isShown());
        assertEquals(activity.getString(R.string.technical_error), text(activity, R.id.txt_error));
    }
}

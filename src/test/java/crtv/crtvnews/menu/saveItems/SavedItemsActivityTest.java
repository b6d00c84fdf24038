/*
 * Checks the bookmarks screen end to end against the rule's server. It covers the empty-list
 * error, paging with ad rows and a load-more row, like, share, the bookmark sheet and report. It
 * also checks that a like made in the article details comes back to the row, and how a refusal,
 * HTTP 500 and a stopped server show. The helpers lay the whole window out on a very tall screen
 * so rows deep in the list have view holders, then read views by id inside a row. Steps share one
 * user and the bookmarks sent with AccountFlow.send, so their order matters.
 */
package crtv.crtvnews.menu.saveItems;

import static crtv.crtvnews.AccountFlow.*;
import static crtv.crtvnews.NewsServerRule.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.R;
import crtv.crtvnews.RowCounter;
import crtv.crtvnews.activities.article_intermediate_reader.ArticleDetails;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.utilis.AppUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SavedItemsActivityTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    /** A view of the row at an adapter position, the whole list laid out on a tall screen. */
    private static View row(Activity screen, int position, int id) {
        View root = screen.getWindow().getDecorView();
        // A 480 by 20000 exact layout makes the RecyclerView bind far more rows than a normal
        // screen would, so findViewHolderForAdapterPosition can reach rows near the end of the
        // list.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 20000);
        View row = ((RecyclerView) screen.findViewById(R.id.container)).findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 means the row's own itemView rather than a view inside it.
        return id == 0 ? row : row.findViewById(id);
    }

    /** Opens the row's more sheet; gives the drawable of its bookmark icon. */
    private static int bookmarkIcon(Activity screen, int position) {
        // Opens the row's sheet and returns the resource its save icon was created from: the
        // filled or the border bookmark drawable.
        click(row(screen, position, R.id.more));
        return shadowOf(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.saveIcon)).getDrawable()).getCreatedFromResId();
    }

    private static String retryText(ActivityController<SavedItemsActivity> controller) {
        // Opens the screen and returns the label on its retry button, which is how these tests
        // read the message of an error state.
        return text(open(controller).findViewById(R.id.btn_retry));
    }

    private static String likes(Activity screen, int position) {
        return text(row(screen, position, R.id.likes));
    }

    @Test
    public void pagesTheBookmarksActsOnThemAndShowsErrors() throws Exception {
        ActivityController<HomeActivity> controller = newUser();
        HomeActivity home = controller.get();
        ActivityController<SavedItemsActivity> empty = Robolectric.buildActivity(SavedItemsActivity.class);
        // With nothing bookmarked yet, the retry button shows following_error.
        assertEquals(home.getString(R.string.following_error), retryText(empty));

        // Bookmarks items 1001 to 1016, sixteen in all, one more than the first page holds.
        for (int id = 1001; id <= 1016; id++)
            send(id, "BOOKMARK");
        click(home.findViewById(R.id.savedArticlesLayout));
        ActivityController<SavedItemsActivity> saved = Robolectric.buildActivity(SavedItemsActivity.class, shadowOf(home).getNextStartedActivity());
        SavedItemsActivity screen = open(saved);
        RecyclerView list = screen.findViewById(R.id.container);
        // 15 articles, an ad row after the 5th, 9th and 13th, and the load-more row.
        assertEquals(19, list.getAdapter().getItemCount());
        // Records the adapter's change notifications, so the test can check that load more
        // reported an insertion where the load-more row stood.
        RowCounter announced = new RowCounter(list.getAdapter());
        click(row(screen, 18, R.id.load_more_btn));
        // Position 18 held the load-more row; it turns into an article row (type 0) once the 16th
        // bookmark, item 1016, arrives.
        idleUntil(() -> list.getAdapter().getItemViewType(18) == 0);
        announced.assertInsertedAt(18);
        assertEquals("Rencontre avec les chefs traditionnels", text(row(screen, 18, R.id.title)));

        // Liking row 0, item 1001, shows the toast and raises its count to 4.
        assertEquals("Vous aimez ce contenu.", toastOf(row(screen, 0, R.id.likes)));
        assertEquals("4", likes(screen, 0));
        click(row(screen, 0, R.id.share));
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Lisez cet article : Ouverture de la session parlementaire"));

        // Row 1, item 1002, is bookmarked, so the sheet shows the filled icon; tapping save
        // removes it, and a reopened sheet shows the border icon.
        assertEquals(R.drawable.ic_baseline_bookmark_24, bookmarkIcon(screen, 1));
        assertEquals("Retiré de vos favoris.", toastOf(ShadowDialog.getLatestDialog().findViewById(R.id.saveLayout)));
        assertEquals(R.drawable.ic_baseline_bookmark_border_24, bookmarkIcon(screen, 1));
        // Closes this sheet before a fresh one is opened for the report.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.closeLayout));
        bookmarkIcon(screen, 1);
        assertEquals("Merci, votre signalement a été envoyé.", toastOf(ShadowDialog.getLatestDialog().findViewById(R.id.reportLayout)));

        // Details open from the row, and a like there comes back to the row.
        click(row(screen, 2, 0));
        Intent details = shadowOf(screen).getNextStartedActivity();
        // Rows 0 to 4 are items 1001 to 1005 before the first ad, so row 2 opens item 1003.
        assertEquals(1003, details.getIntExtra("item_id", 0));
        ActivityController<ArticleDetails> article = Robolectric.buildActivity(ArticleDetails.class, details).setup();
        idleUntil(() -> text(article.get().findViewById(R.id.title)).length() > 0);
        article.get().findViewById(R.id.likes).performClick();
        // The list screen is never reopened, yet its row 2 count reaches 10 after the like in the
        // details.
        idleUntil(() -> likes(screen, 2).equals("10"));
        assertEquals("10", likes(screen, 2));

        // Liked meanwhile on another screen: the server refuses, the count stays.
        send(1004, "LIKE");
        // Row 3 is item 1004, liked directly on the server: the list still shows 0, and liking
        // from the row is refused with "C'est déjà fait.".
        assertEquals("C'est déjà fait.", toastOf(row(screen, 3, R.id.likes)));
        assertEquals("0", likes(screen, 3));

        // The real id is kept and put back after the refused screen is opened, so later requests
        // act for the signed-up user.
        String user = AppUtils.firebaseId;
        AppUtils.firebaseId = "unknown";
        ActivityController<SavedItemsActivity> refused = Robolectric.buildActivity(SavedItemsActivity.class);
        assertEquals(UNKNOWN, retryText(refused));
        AppUtils.firebaseId = user;

        // Item 1002 was removed, so 1017 brings the count back to 16, again more than one page of
        // 15; the new screen ends with a load-more row at 18.
        send(1017, "BOOKMARK");
        ActivityController<SavedItemsActivity> again = Robolectric.buildActivity(SavedItemsActivity.class);
        SavedItemsActivity second = open(again);
        // an HTTP error status is reported as a technical error
        server.answerWithStatus(500);
        String technical = home.getString(R.string.technical_error);
        // The 500 answer is checked on three actions: load more on the second screen, a like on
        // row 6 of the first, and a fresh screen's retry label.
        assertEquals(technical, toastOf(row(second, 18, R.id.load_more_btn)));
        assertEquals(technical, toastOf(row(screen, 6, R.id.likes)));
        ActivityController<SavedItemsActivity> failing = Robolectric.buildActivity(SavedItemsActivity.class);
        assertEquals(technical, retryText(failing));
        server.stop();
        String connectivity = home.getString(R.string.message_connectivity);
        assertEquals(connectivity, toastOf(row(second, 18, R.id.load_more_btn)));
        // After a failed load more the load-more row stays visible, so it can be tried again.
        assertEquals(View.VISIBLE, row(second, 18, R.id.load_more_btn).getVisibility());
        assertEquals(connectivity, toastOf(row(screen, 6, R.id.likes)));
        ActivityController<SavedItemsActivity> down = Robolectric.buildActivity(SavedItemsActivity.class);
        assertEquals(connectivity, retryText(down));
        close(article, empty, saved, refused, again, failing, down, controller);
    }
}

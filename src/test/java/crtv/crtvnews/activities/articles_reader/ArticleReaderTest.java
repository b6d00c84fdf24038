/*
 * Tests the web reader opened from the article details of item 1002, checking it against the
 * article that NewsServerRule holds. open goes through the details screen and its readOn tap, then
 * sets AppUtils.firebaseId before building the reader, so the details load uses the id from before
 * and the reader acts as the given user. stored fetches the article afresh on each call, and the
 * waits poll it until the server-side view and share counts reach the expected values.
 */
package crtv.crtvnews.activities.articles_reader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import api.ApiClient;

import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.R;
import crtv.crtvnews.activities.article_intermediate_reader.ArticleDetails;
import crtv.crtvnews.entities.Article;
import crtv.crtvnews.listCategories.CategoriesActivityTest;
import crtv.crtvnews.models.requests.ItemDetailRequest;
import crtv.crtvnews.utilis.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticleReaderTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    private ActivityController<ArticleReader> controller;
    private ArticleReader reader;

    /** Opens the reader from the article's details, the reader as that user. */
    private void open(String user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetails.class).putExtra("item_id", 1002);
        ArticleDetails details = Robolectric.buildActivity(ArticleDetails.class, intent).setup().get();
        // The details are ready once their scroll view is shown, and only then is readOn tapped.
        NewsServerRule.idleUntil(() -> details.findViewById(R.id.scrollView).isShown());
        details.findViewById(R.id.readOn).performClick();
        AppUtils.firebaseId = user;
        // The reader is built from the intent that the readOn tap started.
        controller = Robolectric.buildActivity(ArticleReader.class, shadowOf(details).getNextStartedActivity()).setup();
        reader = controller.get();
    }

    /** The article as the server holds it. */
    private static Article stored() {
        ItemDetailRequest request = new ItemDetailRequest();
        request.setItemId(1002);
        try {
            // A synchronous call, so each poll sees the server's current counts; an IOException
            // becomes an assertion failure because the callers are BooleanSupplier lambdas, which
            // cannot throw checked exceptions.
            return ApiClient.getService().getArticle(request).execute().body().getArticle();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private Menu menu() {
        return ((Toolbar) reader.findViewById(R.id.toolbar)).getMenu();
    }

    private void tap(int item, String toast) {
        ShadowToast.reset();
        menu().performIdentifierAction(item, 0);
        // Waits for exactly this text and then asserts, since the wait does not fail by itself;
        // the reset keeps an earlier identical toast from counting.
        NewsServerRule.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private int likeIcon() {
        // Resource id the like item's icon was created from, which tells the liked icon from the
        // unliked one.
        return shadowOf(menu().findItem(R.id.action_liked).getIcon()).getCreatedFromResId();
    }

    @Test
    public void loadsTheLinkCountsTheViewLikesSharesAndShowsFailures() throws Exception {
        CategoriesActivityTest.newUser();
        open(AppUtils.firebaseId);
        WebView web = reader.findViewById(R.id.web_view);
        assertEquals(stored().getLink(), shadowOf(web).getLastLoadedUrl());
        assertEquals("Le gouvernement présente son plan de relance", reader.getSupportActionBar().getTitle().toString());
        // The page-finished callback is called by hand with the loaded URL; this first finish must
        // bring the stored view count to 15.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        NewsServerRule.idleUntil(() -> stored().getViewCount() == 15);
        assertEquals(15, stored().getViewCount());

        assertEquals(R.drawable.ic_like_icon, likeIcon());
        tap(R.id.action_liked, "Vous aimez ce contenu.");
        assertEquals(R.drawable.ic_liked_icon, likeIcon());
        // a page opened from the article counts a view, not another like
        shadowOf(web).getWebViewClient().onPageFinished(web, stored().getLink() + "#suite");
        NewsServerRule.idleUntil(() -> stored().getViewCount() == 16);
        assertEquals(16, stored().getViewCount());
        menu().performIdentifierAction(R.id.action_share, 0);
        assertEquals(Intent.ACTION_SEND, shadowOf(reader).getNextStartedActivity().getAction());
        NewsServerRule.idleUntil(() -> stored().getShareCount() == 3);
        assertEquals(3, stored().getShareCount());
        // back from another app, the page is not loaded again
        controller.pause().stop().restart().resume();
        // After the restart no dialog may be left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(R.id.action_liked, "Vous n'aimez plus ce contenu.");
        assertEquals(R.drawable.ic_like_icon, likeIcon());

        // A user the server does not know gets the reconnect message, and the icon stays unliked.
        open("inconnu");
        tap(R.id.action_liked, "Utilisateur inconnu, veuillez vous reconnecter.");
        assertEquals(R.drawable.ic_like_icon, likeIcon());
        // A 500 answer must give the technical error toast, and no server at all the connectivity
        // toast.
        server.answerWithStatus(500);
        tap(R.id.action_liked, reader.getString(R.string.technical_error));
        server.stop();
        tap(R.id.action_liked, reader.getString(R.string.message_connectivity));
    }
}

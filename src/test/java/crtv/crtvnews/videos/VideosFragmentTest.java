/*
 * Drives the home screen's videos tab and the replay details screen against the rule's news
 * server, and checks rows, paging, actions and failures. Each test starts from a new anonymous
 * user and opens the tab through openVideosTab. The row helper scrolls and lays out the screen so
 * that the asked row is bound before it is read. Actions are followed by a wait on their toast or
 * on server state read back with serverReplay. close destroys whatever activities the test built.
 */
package crtv.crtvnews.videos;

import static crtv.crtvnews.LiveHome.screen;
import static crtv.crtvnews.videos.VideoTestSupport.imageOf;
import static crtv.crtvnews.videos.VideoTestSupport.layout;
import static crtv.crtvnews.videos.VideoTestSupport.newUser;
import static crtv.crtvnews.videos.VideoTestSupport.serverReplay;
import static crtv.crtvnews.videos.VideoTestSupport.sheet;
import static crtv.crtvnews.videos.VideoTestSupport.text;
import static crtv.crtvnews.videos.VideoTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.RowCounter;
import crtv.crtvnews.R;
import crtv.crtvnews.adapters.VideosAdapter;
import crtv.crtvnews.entities.Replay;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.videos.videodetails.VideoDetails;

import items.ListItem;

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
public class VideosFragmentTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    private ActivityController<HomeActivity> home;
    /**
     * Details are set only by the test that opens a replay from a row, so close checks them for
     * null; home is set by openVideosTab, which every test here calls.
     */
    private ActivityController<VideoDetails> details;

    @Before
    public void signIn() throws Exception {
        newUser();
    }

    @After
    public void close() {
        if (details != null)
            details.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /** The home screen with its videos tab chosen in the bottom bar. */
    private RecyclerView openVideosTab() {
        // currentTab is static and survives from one test to the next, so it is reset before the
        // activity is built, making each test start from the same tab.
        HomeActivity.currentTab = 0;
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = home.get();
        activity.findViewById(R.id.bottom_videos).performClick();
        // The wait ends when the videos fragment has a view and either its error view is showing
        // or its list has an adapter, so a load that fails stops the wait as surely as one that
        // succeeds.
        NewsServerRule.idleUntil(() -> shownTab(activity) instanceof VideosFragment && shownTab(activity).getView() != null
                && (screen(activity, R.id.error_view).getVisibility() == View.VISIBLE
                || ((RecyclerView) screen(activity, R.id.container)).getAdapter() != null));
        return (RecyclerView) screen(activity, R.id.container);
    }

    private static Fragment shownTab(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /** The row at position, scrolled into view and bound. */
    private View row(RecyclerView list, int position) {
        // Scrolling alone binds nothing; the layout that follows creates the holder, and without
        // it findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        layout(home.get());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tapAndWaitForToast(View view, String message) {
        view.performClick();
        NewsServerRule.idleUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videosTabListsPagesAndActsOnRows() {
        RecyclerView list = openVideosTab();
        assertEquals("Journal de 20 heures", text(row(list, 0), R.id.title));
        assertEquals("CRTV Télé", text(row(list, 0), R.id.source));
        assertEquals("3 commentaires", text(row(list, 0), R.id.comment));
        // The first page gives 16 rows, and row 15 holds the load-more button clicked below.
        assertEquals(16, list.getAdapter().getItemCount());
        RowCounter announced = new RowCounter(list.getAdapter());
        row(list, 15).findViewById(R.id.load_more_btn).performClick();
        // Loading more grows the list from 16 to 20 rows, and RowCounter must have seen the
        // insertion announced at position 15, where the load-more row stood.
        NewsServerRule.idleUntil(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(20, list.getAdapter().getItemCount());
        announced.assertInsertedAt(15);
        assertEquals("Le mag des jeunes", text(row(list, 19), R.id.title));

        // The like count goes 3 to 4 and back to 3, and each tap waits for its own toast before
        // the count is read.
        assertEquals("3", text(row(list, 0), R.id.likes));
        tapAndWaitForToast(row(list, 0).findViewById(R.id.likes), "Vous aimez ce contenu.");
        assertEquals("4", text(row(list, 0), R.id.likes));
        tapAndWaitForToast(row(list, 0).findViewById(R.id.likes), "Vous n'aimez plus ce contenu.");
        assertEquals("3", text(row(list, 0), R.id.likes));

        row(list, 0).findViewById(R.id.share).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://www.youtube.com/watch?v=yt2001", share.getStringExtra(Intent.EXTRA_TEXT));
        // The share count is read from the Replay object held by the adapter, which changes from
        // "0" to "1" only after the server answers, hence the wait.
        Replay shared = (Replay) ((ListItem) ((VideosAdapter) list.getAdapter()).getItems().get(0)).getData();
        NewsServerRule.idleUntil(() -> !"0".equals(shared.getShares()));
        assertEquals("1", shared.getShares());

        // sheet reads the last dialog shown, so the more button is tapped again before each read
        // of the sheet.
        row(list, 0).findViewById(R.id.more).performClick();
        tapAndWaitForToast(sheet(R.id.saveLayout), "Ajouté à vos favoris.");
        assertTrue(serverReplay(2001).isBookmarked());
        row(list, 0).findViewById(R.id.more).performClick();
        // The reopened sheet shows the filled bookmark icon because the replay is now saved.
        assertEquals(R.drawable.ic_baseline_bookmark_24, imageOf(sheet(R.id.saveIcon)));
        tapAndWaitForToast(sheet(R.id.saveLayout), "Retiré de vos favoris.");
        assertFalse(serverReplay(2001).isBookmarked());
        row(list, 0).findViewById(R.id.more).performClick();
        tapAndWaitForToast(sheet(R.id.reportLayout), "Merci, votre signalement a été envoyé.");
        // The report is checked on the server itself, where it counts as 1.
        assertEquals(1, serverReplay(2001).getReports());
    }

    @Test
    public void commentOpensTheDetailsWhoseConfirmedEventsUpdateTheRow() {
        RecyclerView list = openVideosTab();
        row(list, 0).performClick();
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(VideoDetails.class.getName(), open.getComponent().getClassName());
        assertEquals(2001, open.getIntExtra("item_id", 0));
        // The started intent is only recorded, so the details activity is built from it by hand.
        details = Robolectric.buildActivity(VideoDetails.class, open).setup();
        NewsServerRule.idleUntil(() -> details.get().findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        // tapped while the details' VIEW event is still in flight
        details.get().findViewById(R.id.likes).performClick();
        // The row is laid out again on each poll, so it shows the like once the details screen's
        // event has reached it and been confirmed.
        NewsServerRule.idleUntil(() -> text(row(list, 0), R.id.likes).equals("4"));
        assertEquals("4", text(row(list, 0), R.id.likes));
    }

    @Test
    public void refusalsAndAnUnreachableServerAreShown() throws Exception {
        RecyclerView list = openVideosTab();
        // Deleting the user makes the server refuse the actions that follow.
        user("delete");
        tapAndWaitForToast(row(list, 0).findViewById(R.id.likes), "Utilisateur inconnu, veuillez vous reconnecter.");
        // After the refusal the like count stays at 3.
        assertEquals("3", text(row(list, 0), R.id.likes));
        // Both refusals carry the same text, so the toast record is cleared first; otherwise the
        // second wait would match the first toast at once.
        ShadowToast.reset();
        tapAndWaitForToast(row(list, 15).findViewById(R.id.load_more_btn), "Utilisateur inconnu, veuillez vous reconnecter.");
        // A refused page load leaves the load-more button in place, so it can be tried again.
        assertEquals(View.VISIBLE, row(list, 15).findViewById(R.id.load_more_btn).getVisibility());
        // openVideosTab replaces home, so the current screen is taken down first; close handles
        // the last one.
        home.pause().stop().destroy();

        // With the server stopped, a newly opened tab shows its error view instead of a list.
        server.stop();
        openVideosTab();
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.error_view).getVisibility());
        home.pause().stop().destroy();

        // An answer with status 500 is shown through the same error view.
        server.answerWithStatus(500);
        openVideosTab();
        assertEquals(View.VISIBLE, screen(home.get(), R.id.error_view).getVisibility());
    }
}

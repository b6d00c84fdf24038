/*
 * Drives the home screen end to end under Robolectric against the news server of NewsServerRule.
 * Each test enters through the loading screen with openHome, accepts consent and lands on
 * HomeActivity with the intent the launcher forwards. Helpers lay the window out tall enough for
 * any list row to exist, read texts, find the fragment in main_content, and click then wait with
 * NewsServerRule.idleUntil. Static app state (Firebase sign-in, current tab, cached categories,
 * the feed's first-load flag) is reset before each test, and every activity started is kept so the
 * teardown can destroy it.
 */
package crtv.crtvnews.home;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdServing;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;

import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.R;
import crtv.crtvnews.RowCounter;
import crtv.crtvnews.activities.article_intermediate_reader.ArticleDetails;
import crtv.crtvnews.adapters.ArticleAdapter;
import crtv.crtvnews.entities.Article;
import crtv.crtvnews.listCategories.CategoriesActivity;
import crtv.crtvnews.load.LoadingActivity;
import crtv.crtvnews.menu.MenuFragment;
import crtv.crtvnews.models.requests.UserProfileRequest;
import crtv.crtvnews.newscategory.ActivityNewsCategory;
import crtv.crtvnews.radiosPodcasts.radios.RadiosFragment;
import crtv.crtvnews.tvs.HomeTvsFragment;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.ReviewDialog;
import crtv.crtvnews.videos.VideosFragment;
import crtv.crtvnews.videos.videodetails.VideoDetails;

import api.ApiClient;

import items.ListItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    /**
     * Controllers of activities still alive; close destroys each one, and openHome removes the
     * launcher it destroys itself so it is not torn down twice.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void reset() throws Exception {
        FirebaseAuth.getInstance().signOut();
        HomeActivity.currentTab = 0;
        AppUtils.categories = null;
        firstLoad();
    }

    @After
    public void close() {
        for (ActivityController<?> controller : started)
            controller.pause().stop().destroy();
        // Some tests switch ads on; turning them off keeps the next test from finding an ad view.
        AdServing.setServing(false);
    }

    /** The feed's one-time step (notification or review) runs again, as in a new process. */
    private static void firstLoad() throws Exception {
        // The flag is a private static field reached by reflection; setting it back to true lets a
        // later HomeActivity in the same test run the one-time step again.
        Field first = HomeFragment.class.getDeclaredField("isFirstLoad");
        first.setAccessible(true);
        first.set(null, true);
    }

    /** From the launcher, as a new user: consent, loading, then home with the forwarded intent. */
    private HomeActivity openHome(Intent launch) {
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup();
        started.add(loading);
        LoadingActivity activity = loading.get();
        // The consent button exists only once the loading screen has done its start-up work, so
        // clicking earlier would find no view.
        NewsServerRule.idleUntil(() -> activity.findViewById(R.id.accept) != null);
        activity.findViewById(R.id.accept).performClick();
        // peek leaves the started intent queued for getNextStartedActivity below; the wait also
        // covers AppUtils.categories, so categories are loaded before home starts.
        NewsServerRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null && AppUtils.categories != null);
        // the finished launcher goes away, as the system does once home shows
        loading.pause().stop().destroy();
        started.remove(loading);
        // getNextStartedActivity takes the intent off the queue, so later next(...) calls see only
        // what home itself starts.
        return start(shadowOf(activity).getNextStartedActivity());
    }

    private HomeActivity start(Intent intent) {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        started.add(controller);
        HomeActivity home = controller.get();
        // Ready once the feed list or the error view shows, or once a notification has moved home
        // to another tab, where neither view is expected.
        NewsServerRule.idleUntil(() -> shown(home, R.id.container) || shown(home, R.id.error_view) || !(tab(home) instanceof HomeFragment));
        return home;
    }

    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.getVisibility() == VISIBLE;
    }

    /** Lays the screen out large enough for every row, then returns the row at that position. */
    private static View row(Activity activity, int listId, int position) {
        View root = activity.getWindow().getDecorView();
        // An exact 3000 by 20000 pixel layout gives the RecyclerView room to bind every row; a row
        // outside the laid-out area has no view holder, and reading itemView would throw a
        // NullPointerException.
        root.measure(makeMeasureSpec(3000, EXACTLY), makeMeasureSpec(20000, EXACTLY));
        root.layout(0, 0, 3000, 20000);
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Fragment tab(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private static void click(View view, BooleanSupplier done) {
        view.performClick();
        NewsServerRule.idleUntil(done);
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertHeader(HomeActivity home, String title) {
        // A null title stands for the home header: app icon and live button visible and no title
        // text; any title hides both.
        assertEquals(title == null ? VISIBLE : GONE, home.findViewById(R.id.appIcon).getVisibility());
        assertEquals(title == null ? VISIBLE : GONE, home.findViewById(R.id.btn_live).getVisibility());
        // The toolbar's own title stays empty, since the screen title is drawn in titleTextView.
        assertTrue(TextUtils.isEmpty(((Toolbar) home.findViewById(R.id.toolbar)).getTitle()));
        String shown = text(home.getWindow().getDecorView(), R.id.titleTextView);
        // An empty expected title accepts any non-empty text, which the live tab needs because its
        // title is the playing channel's name.
        assertTrue(shown, title == null ? shown.isEmpty() : title.isEmpty() ? !shown.isEmpty() : shown.equals(title));
    }

    @Test
    public void tabsShowTheirScreenAndHeader() {
        HomeActivity home = openHome(null);
        assertTrue(tab(home) instanceof HomeFragment);
        assertHeader(home, null);
        assertEquals(GONE, home.findViewById(R.id.adView).getVisibility());

        int[] items = {R.id.bottom_videos, R.id.bottom_radio, R.id.bottom_menu, R.id.bottom_live};
        Class<?>[] tabs = {VideosFragment.class, RadiosFragment.class, MenuFragment.class, HomeTvsFragment.class};
        // the live tab's title turns to the name of the channel it starts playing
        int[] titles = {R.string.videos_cap, R.string.radio_podcasts, R.string.my_account, 0};
        String live = home.getString(R.string.live_tv_caps);
        for (int i = 0; i < items.length; i++) {
            Class<?> expected = tabs[i];
            // Besides the fragment, wait for the title to differ from the live-caps string, so the
            // live tab is checked only once its title has turned into a channel name.
            click(home.findViewById(items[i]), () -> expected.isInstance(tab(home))
                    && !live.equals(text(home.getWindow().getDecorView(), R.id.titleTextView)));
            assertEquals(items[i], ((BottomNavigationView) home.findViewById(R.id.bottom_navigationView)).getSelectedItemId());
            assertHeader(home, titles[i] == 0 ? "" : home.getString(titles[i]));
        }
        View tv = tab(home).getView();
        // Tapping the live tab again must keep the same fragment view rather than build a new one.
        click(home.findViewById(R.id.bottom_live), () -> true);
        assertSame(tv, tab(home).getView());

        click(home.findViewById(R.id.bottom_home), () -> shown(home, R.id.container));
        assertTrue(tab(home) instanceof HomeFragment);
        assertHeader(home, null);
        Object feed = ((RecyclerView) home.findViewById(R.id.container)).getAdapter();
        // Tapping home again likewise keeps the same feed adapter.
        click(home.findViewById(R.id.bottom_home), () -> true);
        assertSame(feed, ((RecyclerView) home.findViewById(R.id.container)).getAdapter());

        // The header's live button leads to the same live tab, with a channel-name title.
        click(home.findViewById(R.id.btn_live), () -> tab(home) instanceof HomeTvsFragment);
        assertTrue(tab(home) instanceof HomeTvsFragment);
        assertHeader(home, "");

        // With ads on, a new HomeActivity must show its ad view, which stayed gone in the first
        // one.
        AdServing.setServing(true);
        HomeActivity withAd = start(home.getIntent());
        assertEquals(VISIBLE, withAd.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void feedListsTopCategoriesPagesAndEmptyViews() {
        HomeActivity home = openHome(null);
        RecyclerView strip = home.findViewById(R.id.recycler_categories);
        // Four server categories and the user's own subjects, each with an article count; only the
        // selected first entry has the indicator and the deep red title.
        String[] names = {"Politique", "Économie", "Sport", "Culture", "Mes sujets"};
        String[] counts = {"18", "4", "3", "0", "0"};
        assertEquals(names.length, strip.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            View category = row(home, R.id.recycler_categories, i);
            assertEquals(names[i], text(category, R.id.title));
            assertEquals(counts[i], text(category, R.id.total_articles));
            assertEquals(i == 0 ? VISIBLE : GONE, category.findViewById(R.id.indicatorView).getVisibility());
            assertEquals(ContextCompat.getColor(home, i == 0 ? R.color.deep_red : R.color.gray_text_color),
                    ((TextView) category.findViewById(R.id.title)).getCurrentTextColor());
        }

        // 15 articles, the discover-more row after the fifth, the load-more row
        RecyclerView feed = home.findViewById(R.id.container);
        // 15 articles plus the discover row at position 5 and the load-more row at 16, so articles
        // sit at 0 to 4 and 6 to 15.
        assertEquals(17, feed.getAdapter().getItemCount());
        assertEquals("Débat sur le budget de l'État", text(row(home, R.id.container, 4), R.id.title));
        RecyclerView discover = row(home, R.id.container, 5).findViewById(R.id.discoverRecyclerView);
        // Seven discover entries: the first is Santé, and the seventh, Plus, opens the full
        // category list while the others open one category.
        assertEquals(7, discover.getAdapter().getItemCount());
        assertFalse(AppUtils.categories.stream().anyMatch(c -> c.getCategoryId() == 9999));
        assertEquals("Santé", text(discover.findViewHolderForAdapterPosition(0).itemView, R.id.categoryName));
        assertEquals("Plus", text(discover.findViewHolderForAdapterPosition(6).itemView, R.id.categoryName));
        discover.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.illustration).performClick();
        assertEquals(CategoriesActivity.class.getName(), next(home).getComponent().getClassName());
        NewsServerRule.idleUntil(() -> true);
        discover.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.illustration).performClick();
        Intent category = next(home);
        assertEquals(ActivityNewsCategory.class.getName(), category.getComponent().getClassName());
        assertTrue(category.hasExtra("category"));

        // RowCounter records what the adapter announces, so the check below fails unless the new
        // rows are reported as inserted at 16, where the load-more row was.
        RowCounter announced = new RowCounter(feed.getAdapter());
        // 17 rows become 19; position 15 keeps its article and position 18 holds a loaded one.
        click(row(home, R.id.container, 16).findViewById(R.id.load_more_btn), () -> feed.getAdapter().getItemCount() == 19);
        announced.assertInsertedAt(16);
        assertEquals("Les députés en commission", text(row(home, R.id.container, 15), R.id.title));
        assertEquals("Clôture de la session parlementaire", text(row(home, R.id.container, 18), R.id.title));

        // Selecting Économie, whose count is 4, reloads the feed with four rows and moves the
        // indicator from the first entry to the second.
        click(row(home, R.id.recycler_categories, 1), () -> feed.getAdapter().getItemCount() == 4);
        assertEquals("Le prix du cacao en hausse", text(row(home, R.id.container, 0), R.id.title));
        assertEquals(VISIBLE, row(home, R.id.recycler_categories, 1).findViewById(R.id.indicatorView).getVisibility());
        assertEquals(GONE, row(home, R.id.recycler_categories, 0).findViewById(R.id.indicatorView).getVisibility());

        // Culture has no articles, so the feed is hidden behind the empty-articles view.
        click(row(home, R.id.recycler_categories, 3), () -> shown(home, R.id.error_view_articles));
        assertFalse(shown(home, R.id.container));
        // Mes sujets with no subscriptions shows its own view instead, whose button opens the
        // category list.
        click(row(home, R.id.recycler_categories, 4), () -> shown(home, R.id.no_subscriptions));
        assertFalse(shown(home, R.id.error_view_articles));
        home.findViewById(R.id.go_to_cats).performClick();
        assertEquals(CategoriesActivity.class.getName(), next(home).getComponent().getClassName());

        // back to a full category: the empty view goes away
        click(row(home, R.id.recycler_categories, 0), () -> shown(home, R.id.container));
        assertFalse(shown(home, R.id.no_subscriptions));
    }

    @Test
    public void failuresShowTheirViewsAndMessages() throws Exception {
        HomeActivity home = openHome(null);
        // Deleting the user on the server makes later requests answer with the unknown-user
        // message: as a toast for load more and like, in the error view of a new home, and in the
        // empty-articles view for a category.
        UserProfileRequest user = new UserProfileRequest();
        user.setCommand("delete");
        ApiClient.getService().updateUser(user).execute();
        click(row(home, R.id.container, 16).findViewById(R.id.load_more_btn), () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Utilisateur inconnu, veuillez vous reconnecter.", ShadowToast.getTextOfLatestToast());
        // The load-more row stays after a failed page.
        assertEquals(VISIBLE, row(home, R.id.container, 16).findViewById(R.id.load_more_btn).getVisibility());
        ShadowToast.reset();
        click(row(home, R.id.container, 0).findViewById(R.id.likes), () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Utilisateur inconnu, veuillez vous reconnecter.", ShadowToast.getTextOfLatestToast());
        // The count stays at 3, so the refused like is not counted locally.
        assertEquals("3", text(row(home, R.id.container, 0), R.id.likes));
        assertTrue(shown(start(home.getIntent()), R.id.error_view));
        click(row(home, R.id.recycler_categories, 1), () -> shown(home, R.id.error_view_articles));

        // get has the server create the user again, as newUser in CategoriesActivityTest does.
        user.setCommand("get");
        ApiClient.getService().updateUser(user).execute();
        // Reload the first category so the feed and its load-more row exist again for the next
        // failures.
        click(row(home, R.id.recycler_categories, 0), () -> shown(home, R.id.container));
        // an HTTP error status is reported as a technical error
        server.answerWithStatus(500);
        ShadowToast.reset();
        click(row(home, R.id.container, 16).findViewById(R.id.load_more_btn), () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(home.getString(R.string.technical_error), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(row(home, R.id.container, 0).findViewById(R.id.likes), () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(home.getString(R.string.technical_error), ShadowToast.getTextOfLatestToast());
        // With the server stopped, requests get no response at all, and the connectivity message
        // replaces the technical one.
        server.stop();
        ShadowToast.reset();
        click(row(home, R.id.container, 16).findViewById(R.id.load_more_btn), () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(home.getString(R.string.message_connectivity), ShadowToast.getTextOfLatestToast());
        assertEquals(VISIBLE, row(home, R.id.container, 16).findViewById(R.id.load_more_btn).getVisibility());
        ShadowToast.reset();
        click(row(home, R.id.container, 0).findViewById(R.id.likes), () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(home.getString(R.string.message_connectivity), ShadowToast.getTextOfLatestToast());
        // The failed like leaves the article unliked.
        assertFalse(article(home, 0).isLiked());
        click(row(home, R.id.recycler_categories, 2), () -> shown(home, R.id.error_view_articles));
        assertFalse(shown(home, R.id.container));

        // A new home with the server stopped ends on the error view, not the loading view; with
        // 500 answers it also ends on the error view.
        HomeActivity down = start(home.getIntent());
        assertTrue(shown(down, R.id.error_view));
        assertFalse(shown(down, R.id.loading_view));
        server.answerWithStatus(500);
        assertTrue(shown(start(home.getIntent()), R.id.error_view));
    }

    /**
     * Reads the data behind a feed position, which must be an article row (0 to 4 or 6 to 15 on
     * the first page) for the cast to Article to hold.
     */
    private static Article article(HomeActivity home, int position) {
        ArticleAdapter adapter = (ArticleAdapter) ((RecyclerView) home.findViewById(R.id.container)).getAdapter();
        return (Article) ((ListItem) adapter.getItems().get(position)).getData();
    }

    private static int icon(View likes) {
        // Index 0 of getCompoundDrawables is the left drawable; its shadow reports the resource it
        // was created from, which tells the like and liked icons apart.
        return shadowOf(((TextView) likes).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void articleRowActions() {
        HomeActivity home = openHome(null);
        // Liking row 0 raises its count from 3 to 4 and swaps in the liked icon; the second tap
        // undoes both.
        click(row(home, R.id.container, 0).findViewById(R.id.likes), () -> article(home, 0).isLiked());
        assertEquals("4", text(row(home, R.id.container, 0), R.id.likes));
        assertEquals(R.drawable.ic_liked_icon, icon(row(home, R.id.container, 0).findViewById(R.id.likes)));
        click(row(home, R.id.container, 0).findViewById(R.id.likes), () -> !article(home, 0).isLiked());
        assertEquals("3", text(row(home, R.id.container, 0), R.id.likes));
        assertEquals(R.drawable.ic_like_icon, icon(row(home, R.id.container, 0).findViewById(R.id.likes)));

        // Sharing brings the article's share count to 2 and starts a send intent whose text holds
        // the article link and the store URL.
        click(row(home, R.id.container, 0).findViewById(R.id.share), () -> article(home, 0).getShareCount() == 2);
        Intent share = next(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String sent = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(sent, sent.contains(article(home, 0).getLink()) && sent.contains(AppUtils.playStoreUrl()));

        // The first pass finds the empty bookmark icon and saves the article, the second finds the
        // filled icon and removes it; each tap closes the sheet.
        for (int save = 0; save < 2; save++) {
            row(home, R.id.container, 0).findViewById(R.id.more).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            int shown = save == 0 ? R.drawable.ic_baseline_bookmark_border_24 : R.drawable.ic_baseline_bookmark_24;
            assertEquals(shown, shadowOf(((ImageView) sheet.findViewById(R.id.saveIcon)).getDrawable()).getCreatedFromResId());
            boolean bookmarked = save == 0;
            click(sheet.findViewById(R.id.saveLayout), () -> article(home, 0).isBookmarked() == bookmarked);
            assertFalse(sheet.isShowing());
        }
        row(home, R.id.container, 0).findViewById(R.id.more).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Reporting brings the report count to 1 and confirms with a toast.
        click(sheet.findViewById(R.id.reportLayout), () -> article(home, 0).getReportCount() == 1);
        assertEquals("Merci, votre signalement a été envoyé.", ShadowToast.getTextOfLatestToast());
        row(home, R.id.container, 0).findViewById(R.id.more).performClick();
        Dialog closing = ShadowDialog.getLatestDialog();
        click(closing.findViewById(R.id.closeLayout), () -> !closing.isShowing());
        assertFalse(closing.isShowing());

        // Tapping the row body opens the details screen with the article id and the row's feed
        // position.
        row(home, R.id.container, 1).performClick();
        Intent details = next(home);
        assertEquals(ArticleDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(1002, details.getIntExtra("item_id", 0));
        assertEquals(1, details.getIntExtra("item_position", 0));

        // a like given in the details screen comes back to the row
        ActivityController<ArticleDetails> screen = Robolectric.buildActivity(ArticleDetails.class, details).setup();
        started.add(screen);
        // Wait until the details screen shows the like count of 6 it loads.
        NewsServerRule.idleUntil(() -> text(screen.get().getWindow().getDecorView(), R.id.likes).contains("6"));
        click(screen.get().findViewById(R.id.likes), () -> article(home, 1).isLiked());
        // The feed row now shows 7, one more than the details screen started with.
        assertEquals("7", text(row(home, R.id.container, 1), R.id.likes));
    }

    @Test
    public void notificationOpensItsScreenOnce() throws Exception {
        Bundle notif = new Bundle();
        notif.putString("type_notif", "article");
        // An article notification in the launch intent reaches home, which opens that article's
        // details at once.
        HomeActivity home = openHome(new Intent().putExtra("from_notif", notif).putExtra("item_id", 1002));
        Intent opened = next(home);
        assertEquals(ArticleDetails.class.getName(), opened.getComponent().getClassName());
        assertEquals(1002, opened.getIntExtra("item_id", 0));
        // Switching category reloads the feed, with article 1019 first, and must not open the
        // details screen a second time.
        click(row(home, R.id.recycler_categories, 1), () -> article(home, 0).getArticleId() == 1019);
        assertNull(next(home));

        String[] types = {"replay", "radio", "tv", "inconnu"};
        for (String type : types) {
            // Armed again for each type; otherwise the one-time step would not run for this start.
            firstLoad();
            notif.putString("type_notif", type);
            HomeActivity from = start(new Intent(home, HomeActivity.class).putExtra("from_notif", notif).putExtra("item_id", 2001));
            Intent intent = next(from);
            // Only a replay opens a screen, VideoDetails with the item id; radio and tv switch the
            // tab, and an unknown type leaves home on the feed.
            assertEquals(type, type.equals("replay") ? VideoDetails.class.getName() : null,
                    intent == null ? null : intent.getComponent().getClassName());
            if (type.equals("replay"))
                assertEquals(2001, intent.getIntExtra("item_id", 0));
            Class<?> shown = type.equals("radio") ? RadiosFragment.class : type.equals("tv") ? HomeTvsFragment.class : HomeFragment.class;
            assertTrue(type, shown.isInstance(tab(from)));
        }
    }

    @Test
    public void reviewPromptFromTheThirdLaunch() throws Exception {
        HomeActivity home = openHome(null);
        // A first launch shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // With the stored open count at 3, each of the next two starts shows ReviewDialog.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putInt(AppUtils.numberOpenKey, 3).commit();
        // Cancel leaves the reviewed flag false; review sets it and opens the store page, whose
        // intent is read below.
        for (int id : new int[]{R.id.annuler, R.id.review}) {
            firstLoad();
            start(home.getIntent());
            NewsServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ReviewDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog review = ShadowDialog.getLatestDialog();
            click(review.findViewById(id), () -> !review.isShowing());
            assertEquals(id == R.id.review, PreferenceManager.getDefaultSharedPreferences(home).getBoolean(AppUtils.appReviewedKey, false));
        }
        Intent store = next(home);
        assertEquals(AppUtils.playStoreUrl(), store.getDataString());

        // Once the app is reviewed, a further start shows no new dialog, so the latest dialog is
        // still this one.
        Dialog last = ShadowDialog.getLatestDialog();
        firstLoad();
        start(home.getIntent());
        assertSame(last, ShadowDialog.getLatestDialog());
    }
}

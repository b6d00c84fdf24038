/*
 * Helpers that bring a signed-out user through the privacy screen to the home activity and then
 * read its tabs, lists, texts, icons and toasts. Every wait goes through NewsServerRule.idleUntil,
 * which runs the main looper for about five seconds at most and does not fail by itself, so
 * callers that need the condition use await or assert afterwards. list lays the window out on a
 * 480 by 4000 pixel frame before each lookup, and row, tab and the radio helpers rely on that
 * layout to find rows by position.
 */
package crtv.crtvnews;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.load.LoadingActivity;

import java.net.URI;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Home as a new user reaches it (privacy accepted, loading done), its tabs and what they show.
 */
public class LiveHome {

    /**
     * Signs out first so the loading screen starts as for a new user. The home intent is peeked
     * while waiting and then taken with getNextStartedActivity, which consumes it; the loading
     * controller is taken through pause, stop and destroy before home is built from that intent.
     */
    public static ActivityController<HomeActivity> open() {
        FirebaseAuth.getInstance().signOut();
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        LoadingActivity activity = loading.get();
        NewsServerRule.idleUntil(() -> activity.findViewById(R.id.accept) != null);
        activity.findViewById(R.id.accept).performClick();
        NewsServerRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        loading.pause().stop().destroy();
        return Robolectric.buildActivity(HomeActivity.class, next).setup();
    }

    /** Taps a bottom tab and waits until the list of that id shows rows, or else the error view. */
    public static void tab(HomeActivity home, int itemId, int listId) {
        home.findViewById(itemId).performClick();
        // The list may not exist until the tab's content is attached, hence the null check before
        // counting children; a visible error view also ends the wait, so a failed load does not
        // run out the full timeout.
        NewsServerRule.idleUntil(() -> home.findViewById(listId) != null && (list(home, listId).getChildCount() > 0
                || home.findViewById(R.id.error_view).getVisibility() == View.VISIBLE));
    }

    /** Laid out on a tall window, so every row exists. */
    public static RecyclerView list(Activity activity, int id) {
        View root = activity.getWindow().getDecorView();
        // Exact 480 by 4000 specs followed by layout make the RecyclerView lay out rows over the
        // whole height before it is read; without them findViewByPosition can return null for rows
        // not yet laid out.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        return activity.findViewById(id);
    }

    public static View row(Activity activity, int listId, int position) {
        // Null for a position the layout did not reach within the 4000 pixel height.
        return list(activity, listId).getLayoutManager().findViewByPosition(position);
    }

    /** A view of home's content, not the player bar's. */
    public static View screen(HomeActivity home, int id) {
        // Searches only the view of the fragment in main_content, so an id that also appears in
        // the player bar is not matched there.
        return home.getSupportFragmentManager().findFragmentById(R.id.main_content).getView().findViewById(id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static int icon(View root, int id) {
        // Gives the drawable resource the image was created from, as Robolectric's drawable shadow
        // records it, so icons compare as R.drawable ids.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    public static String toastAfter(View clicked) {
        // Reset first so the wait below only ends on a toast shown after this click, not on one
        // left from earlier.
        ShadowToast.reset();
        clicked.performClick();
        NewsServerRule.idleUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    public static void await(BooleanSupplier condition) {
        NewsServerRule.idleUntil(condition);
        // The wait alone does not fail, so the condition is checked once more and asserted.
        assertTrue(condition.getAsBoolean());
    }

    /** For what must not happen. */
    public static void settle() {
        // Runs the looper for 300 ms of wall time, well within the wait's limit, so anything the
        // code should not do has the chance to appear before the caller asserts that it did not.
        long end = System.currentTimeMillis() + 300;
        NewsServerRule.idleUntil(() -> System.currentTimeMillis() > end);
    }

    public static String mediaUrl(String path) {
        // The leading slash of path replaces any path of the base URL while keeping its scheme,
        // host and port.
        return URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).resolve(path).toString();
    }

    /** Home then the radio tab; the radios' live streams prepare after preparationMillis. */
    public static ActivityController<HomeActivity> openRadioTab(int preparationMillis) {
        // Registers the 18 stream URLs /radio/3001.mp3 to /radio/3018.mp3 with Robolectric's media
        // player, each one hour long (3,600,000 ms) and ready after preparationMillis; this
        // happens before home opens so the info is in place when the radio tab loads.
        for (int id = 3001; id <= 3018; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mediaUrl("/radio/" + id + ".mp3")),
                    new ShadowMediaPlayer.MediaInfo(3_600_000, preparationMillis));
        }
        ActivityController<HomeActivity> controller = open();
        tab(controller.get(), R.id.bottom_radio, R.id.container);
        return controller;
    }

    public static void openRadioDetails(HomeActivity home, int position) {
        row(home, R.id.container, position).performClick();
        // The details screen counts as open once its play button exists.
        NewsServerRule.idleUntil(() -> home.findViewById(R.id.radioPlayButton) != null);
    }

    /** Back from the details to the radio tab, then the details of the radio at position. */
    public static void reopenRadioDetails(HomeActivity home, int position) {
        // Back leaves the details, then tab taps the radio item again and waits for rows so that
        // row can find the position.
        home.onBackPressed();
        tab(home, R.id.bottom_radio, R.id.container);
        openRadioDetails(home, position);
    }
}

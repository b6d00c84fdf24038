package crtv.crtvnews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.load.LoadingActivity;

import java.net.URI;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Opens home as a new user reaches it (privacy accepted, loading done) and switches its tabs.
 */
public class LiveHome {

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

    /** Lays the screen out on a tall window, so every row of its lists exists. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
    }

    /** Runs the main looper a short while, for what must not happen. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        NewsServerRule.idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** A link of the data file as the server hands it out. */
    public static String mediaUrl(String path) {
        return URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).resolve(path).toString();
    }

    /** Home then the radio tab, whose radios' streams prepare after preparationMillis. */
    public static ActivityController<HomeActivity> openRadioTab(int preparationMillis) {
        for (int id = 3001; id <= 3018; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mediaUrl("/radio/" + id + ".mp3")),
                    new ShadowMediaPlayer.MediaInfo(3_600_000, preparationMillis));
        }
        ActivityController<HomeActivity> controller = open();
        HomeActivity home = controller.get();
        home.findViewById(R.id.bottom_radio).performClick();
        NewsServerRule.idleUntil(() -> home.findViewById(R.id.container) != null && ((ViewGroup) home.findViewById(R.id.container)).getChildCount() > 0);
        return controller;
    }

    /** Taps the radio at position in the radio tab, which opens its details. */
    public static void openRadioDetails(HomeActivity home, int position) {
        layout(home);
        ((RecyclerView) home.findViewById(R.id.container)).getLayoutManager().findViewByPosition(position).performClick();
        NewsServerRule.idleUntil(() -> home.findViewById(R.id.radioPlayButton) != null);
    }
}

/*
 * Checks BottomNavigationViewBehavior by placing a 120-pixel-high BottomNavigationView with that
 * behavior under a NestedScrollView inside a CoordinatorLayout. The test calls the layout's
 * nested-scroll methods directly. A horizontal scroll is not taken up, and a vertical one is.
 * Scrolling down 40 pixels slides the bar out by its full height, and scrolling up 40 brings it
 * back to 0. Each check waits 500 ms of looper time so the slide can finish before the translation
 * is read.
 */
package crtv.crtvnews.utilis;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.*;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BottomNavigationViewBehaviorTest {

    @Test
    public void barSlidesOutOnScrollDownAndBackOnScrollUp() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        CoordinatorLayout screen = new CoordinatorLayout(activity);
        NestedScrollView content = new NestedScrollView(activity);
        screen.addView(content, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        BottomNavigationView bar = new BottomNavigationView(activity);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120);
        // The behavior is set on the bar's layout params, which is how CoordinatorLayout sends it
        // the nested scroll events.
        params.setBehavior(new BottomNavigationViewBehavior());
        screen.addView(bar, params);
        activity.setContentView(screen);
        // Runs layout so the bar has its 120-pixel height before any scroll is sent.
        shadowOf(Looper.getMainLooper()).idle();

        // The layout accepts a nested scroll only if a child's behavior accepts it, so false here
        // means the behavior ignores horizontal scrolling.
        assertFalse(screen.onStartNestedScroll(content, content, View.SCROLL_AXIS_HORIZONTAL, ViewCompat.TYPE_TOUCH));
        assertTrue(screen.onStartNestedScroll(content, content, View.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH));
        // A positive consumed y of 40 means the content scrolled down, which should hide the bar.
        screen.onNestedScroll(content, 0, 40, 0, 0, ViewCompat.TYPE_TOUCH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The bar ends fully out of view, translated by its own height of 120, with no tolerance
        // allowed.
        assertEquals(120, bar.getTranslationY(), 0);

        screen.onNestedScroll(content, 0, -40, 0, 0, ViewCompat.TYPE_TOUCH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, bar.getTranslationY(), 0);
    }
}

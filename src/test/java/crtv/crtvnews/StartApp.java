/*
 * Drives the app from the launcher activity to the home screen with a NewsServerRule server
 * running, printing the visible texts of each screen along the way. After the privacy page it taps
 * accept, prints the loading state, follows the intent the loading screen starts into
 * HomeActivity, waits for the home list to have items and draws the window into a PNG. Layout at
 * 720 by 1280 happens before every print and before drawing, so printed and pictured views match
 * that size.
 */
package crtv.crtvnews;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.load.LoadingActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see the README): runs the launcher activity as Robolectric starts it, with
 * the stand-in news server, and prints what each screen shows on the way to the home screen, of
 * which it writes a picture to target/home.png. The host's part only: taps where a user taps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Frame size used both for layout and for the bitmap, so the drawn window fills the picture
     * exactly.
     */
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;

    @Rule
    public NewsServerRule server = new NewsServerRule();

    @Test
    public void start() throws Exception {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, new Intent()).setup().get();
        NewsServerRule.idleUntil(() -> loading.findViewById(R.id.accept) != null);
        show("Privacy screen", loading.getWindow().getDecorView());
        WebView page = loading.findViewById(R.id.webview);
        // The page's HTML is loaded as data, so its text is read from the last loadDataWithBaseURL
        // call, turned to plain text and its whitespace runs collapsed to single spaces.
        System.out.println("  page: " + Html.fromHtml(shadowOf(page).getLastLoadDataWithBaseURL().data).toString().trim().replaceAll("\\s+", " "));

        System.out.println("-> tap \"" + ((TextView) loading.findViewById(R.id.accept)).getText() + "\"");
        loading.findViewById(R.id.accept).performClick();
        // A single idle only, so the screen as it is right after the tap is printed before loading
        // finishes and the next activity starts.
        shadowOf(Looper.getMainLooper()).idle();
        show("Loading screen", loading.getWindow().getDecorView());
        NewsServerRule.idleUntil(() -> shadowOf(loading).peekNextStartedActivity() != null);
        Intent next = shadowOf(loading).getNextStartedActivity();
        // The wait does not fail by itself; a null intent means the loading screen never moved on,
        // and its state is printed before failing.
        if (next == null) {
            show("Loading screen, still there", loading.getWindow().getDecorView());
            throw new AssertionError("home did not open");
        }

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        View root = home.getWindow().getDecorView();
        // Home counts as ready when the container list exists and its adapter holds at least one
        // item.
        NewsServerRule.idleUntil(() -> {
            RecyclerView list = home.findViewById(R.id.container);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        layout(root);
        show("Home screen", root);

        Bitmap picture = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        // The class's native graphics mode is what makes this draw produce real pixels in the
        // bitmap.
        root.draw(new Canvas(picture));
        File file = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; the try block closes the
            // stream even if compress throws.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the home screen: " + file.getAbsolutePath());
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
    }

    /** Prints the texts of the visible views, indented as they are nested. */
    private static void show(String title, View root) {
        layout(root);
        System.out.println("== " + title + " ==");
        print(root, "  ");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        String next = indent;
        if (view instanceof AVLoadingIndicatorView)
            System.out.println(indent + "(loading indicator)");
        // Only non-empty texts print, and the children of a printed text view go one indent level
        // deeper.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
            next = indent + "  ";
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), next);
        }
    }
}

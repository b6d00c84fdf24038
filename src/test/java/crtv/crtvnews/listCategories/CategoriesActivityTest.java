/*
 * Tests the category list screen under Robolectric against NewsServerRule, and offers public
 * static helpers to sign a user in, wait for a toast, read a text and lay out a list row. Each
 * test opens CategoriesActivity and waits until its loading view is gone. It then checks either
 * the listed categories, the ad and the tapped row's intent, or the error view and its message for
 * a refused user, a stopped server and an HTTP 500 answer.
 */
package crtv.crtvnews.listCategories;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;

import com.google.android.gms.ads.AdServing;
import com.google.firebase.auth.FirebaseAuth;

import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.R;
import crtv.crtvnews.entities.NewsCategory;
import crtv.crtvnews.models.requests.UserProfileRequest;
import crtv.crtvnews.newscategory.ActivityNewsCategory;
import crtv.crtvnews.utilis.AppUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoriesActivityTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    /** Signs a new anonymous user in and has the server create it, as the loading screen does. */
    public static void newUser() throws Exception {
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInAnonymously();
        // AppUtils.firebaseId names the user in requests, as the refusal test shows by setting an
        // id the server does not know.
        AppUtils.firebaseId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        UserProfileRequest request = new UserProfileRequest();
        request.setCommand("get");
        ApiClient.getService().updateUser(request).execute();
    }

    public static void toast(String text) {
        // Waits for that exact toast; the assertion then shows expected and actual texts if the
        // wait ended without it.
        NewsServerRule.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    public static String text(Object screen, int id) {
        // Takes an Activity or a row View, since both offer findViewById.
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** The row at that position, laid out on a tall screen. */
    public static View row(Activity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        // Scrolling brings the position into the adapter window and the 480 by 2000 layout binds
        // it; without both, a far row has no view holder and itemView throws.
        recycler.scrollToPosition(position);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @After
    public void noAds() {
        AdServing.setServing(false);
    }

    private static CategoriesActivity open() {
        CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        // Loading is over once its view is gone, whether data or an error came back.
        NewsServerRule.idleUntil(() -> activity.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void listsTheBottomCategoriesAndOpensTheTappedOne() throws Exception {
        newUser();
        AdServing.setServing(true);
        CategoriesActivity activity = open();
        NewsServerRule.idleUntil(() -> activity.findViewById(R.id.adView).isShown());
        RecyclerView list = activity.findViewById(R.id.newsCategoryRecyclerView);
        // Seven categories; row 0 is Santé, with its description and the bundled image resource.
        assertEquals(7, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Santé", text(row, R.id.categoryName));
        assertEquals("Toute l'actualité : Santé", text(row, R.id.categoryDescription));
        ImageView image = row.findViewById(R.id.categoryImage);
        assertEquals(R.drawable.camertoday_1024x1024, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertTrue(activity.findViewById(R.id.adView).isShown());

        // The tapped row's NewsCategory goes in the parcelable "category" extra, here Éducation
        // from row 1.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityNewsCategory.class.getName(), next.getComponent().getClassName());
        assertEquals("Éducation", next.<NewsCategory>getParcelableExtra("category").getCategoryName());

        // The toolbar's home button finishes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalAndUnreachableServerShowTheErrorView() throws Exception {
        // An id the server does not know is refused, and the list stays hidden behind the error
        // view with the unknown-user message.
        AppUtils.firebaseId = "inconnu";
        CategoriesActivity activity = open();
        assertTrue(activity.findViewById(R.id.error_view).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.newsCategoryRecyclerView).getVisibility());
        assertEquals("Utilisateur inconnu, veuillez vous reconnecter.", text(activity, R.id.txt_error));

        // A stopped server gives the connectivity message, an HTTP 500 answer the technical-error
        // message.
        server.stop();
        CategoriesActivity offline = open();
        assertTrue(offline.findViewById(R.id.error_view).isShown());
        assertEquals(offline.getString(R.string.message_connectivity), text(offline, R.id.txt_error));

        server.answerWithStatus(500);
        CategoriesActivity failing = open();
        assertTrue(failing.findViewById(R.id.error_view).isShown());
        assertEquals(failing.getString(R.string.technical_error), text(failing, R.id.txt_error));
    }
}

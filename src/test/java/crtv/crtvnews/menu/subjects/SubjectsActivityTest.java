package crtv.crtvnews.menu.subjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import crtv.crtvnews.AccountFlow;
import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.R;
import crtv.crtvnews.entities.NewsCategory;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.newscategory.ActivityNewsCategory;
import crtv.crtvnews.utilis.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubjectsActivityTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    private static SubjectsActivity open(ActivityController<SubjectsActivity> controller) {
        SubjectsActivity screen = controller.setup().get();
        NewsServerRule.idleUntil(() -> screen.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        return screen;
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.categoryName)).getText().toString();
    }

    private static void unfollow(RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.cancelButton).performClick();
        NewsServerRule.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void listsFollowedSubjectsOpensAndUnfollowsThem() throws Exception {
        ActivityController<HomeActivity> controller = AccountFlow.newUser();
        HomeActivity home = controller.get();
        AccountFlow.send(2, "SUBSCRIBE");
        AccountFlow.send(5, "SUBSCRIBE");
        home.findViewById(R.id.subjectsLayout).performClick();
        ActivityController<SubjectsActivity> subjects = Robolectric.buildActivity(SubjectsActivity.class, shadowOf(home).getNextStartedActivity());
        SubjectsActivity screen = open(subjects);
        RecyclerView list = screen.findViewById(R.id.subjectsRecyclerView);
        assertEquals(2, list.getChildCount());
        assertEquals("Économie", name(list, 0));
        assertEquals("Santé", name(list, 1));

        list.getChildAt(1).performClick();
        Intent category = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityNewsCategory.class.getName(), category.getComponent().getClassName());
        assertEquals(5, category.<NewsCategory>getParcelableExtra("category").getCategoryId());

        unfollow(list, 0);
        assertEquals("Vous ne suivez plus cette rubrique.", ShadowToast.getTextOfLatestToast());
        NewsServerRule.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("Santé", name(list, 0));
        unfollow(list, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_text_view).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        subjects.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    @Test
    public void emptyListRefusalsAndServerDown() throws Exception {
        ActivityController<HomeActivity> controller = AccountFlow.newUser();
        ActivityController<SubjectsActivity> empty = Robolectric.buildActivity(SubjectsActivity.class);
        assertEquals(View.VISIBLE, open(empty).findViewById(R.id.error_text_view).getVisibility());

        AccountFlow.send(2, "SUBSCRIBE");
        ActivityController<SubjectsActivity> subjects = Robolectric.buildActivity(SubjectsActivity.class);
        RecyclerView list = open(subjects).findViewById(R.id.subjectsRecyclerView);
        // Unfollowed meanwhile on another screen: the server refuses, the row stays.
        AccountFlow.send(2, "UNSUBSCRIBE");
        unfollow(list, 0);
        assertEquals("C'est déjà fait.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        String user = AppUtils.authToken;
        AppUtils.authToken = "unknown";
        ActivityController<SubjectsActivity> refused = Robolectric.buildActivity(SubjectsActivity.class);
        assertEquals("Utilisateur inconnu, veuillez vous reconnecter.", ((TextView) open(refused).findViewById(R.id.btn_retry)).getText().toString());
        AppUtils.authToken = user;

        server.stop();
        unfollow(list, 0);
        assertEquals(list.getContext().getString(R.string.message_connectivity), ShadowToast.getTextOfLatestToast());
        ActivityController<SubjectsActivity> down = Robolectric.buildActivity(SubjectsActivity.class);
        SubjectsActivity screen = open(down);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_view).getVisibility());
        assertEquals(screen.getString(R.string.message_connectivity), ((TextView) screen.findViewById(R.id.btn_retry)).getText().toString());
        for (ActivityController<?> c : new ActivityController<?>[]{empty, subjects, refused, down, controller})
            c.pause().stop().destroy();
    }
}

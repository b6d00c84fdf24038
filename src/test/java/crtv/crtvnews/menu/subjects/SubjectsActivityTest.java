/*
 * Tests the followed-subjects screen against the rule's server after following categories with
 * AccountFlow.send. It checks the empty state, that the list follows the server's follows in
 * order, and that a row opens the category screen with that category. Unfollowing removes rows
 * until the empty state returns. A row unfollowed elsewhere is refused and stays. It also checks
 * the messages for an unknown user, HTTP 500 and a stopped server. The unfollow helper clicks a
 * row's cancel button and also checks the dialog has closed before the toast is used.
 */
package crtv.crtvnews.menu.subjects;

import static crtv.crtvnews.AccountFlow.*;
import static crtv.crtvnews.NewsServerRule.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.R;
import crtv.crtvnews.entities.NewsCategory;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.newscategory.ActivityNewsCategory;
import crtv.crtvnews.utilis.AppUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SubjectsActivityTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    /** Unfollows the row's subject; gives the toast once the progress dialog has gone. */
    private static String unfollow(RecyclerView list, int row) {
        // toastOf clicks the row's cancel button and returns the toast; the dialog must be closed
        // by then, or the unfollow has not finished.
        String toast = toastOf(list.getChildAt(row).findViewById(R.id.cancelButton));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return toast;
    }

    @Test
    public void listsFollowedSubjectsOpensAndUnfollowsThemAndShowsErrors() throws Exception {
        ActivityController<HomeActivity> controller = newUser();
        HomeActivity home = controller.get();
        ActivityController<SubjectsActivity> empty = Robolectric.buildActivity(SubjectsActivity.class);
        // With no subjects followed, the screen shows its error text.
        assertEquals(View.VISIBLE, open(empty).findViewById(R.id.error_text_view).getVisibility());

        // Follows categories 2 and 5; the rows then read "Économie" and "Santé", and row 1 is
        // shown to be category 5 below.
        send(2, "SUBSCRIBE");
        send(5, "SUBSCRIBE");
        click(home.findViewById(R.id.subjectsLayout));
        ActivityController<SubjectsActivity> subjects = Robolectric.buildActivity(SubjectsActivity.class, shadowOf(home).getNextStartedActivity());
        SubjectsActivity screen = open(subjects);
        RecyclerView list = screen.findViewById(R.id.subjectsRecyclerView);
        assertEquals(2, list.getChildCount());
        assertEquals("Économie", text(list.getChildAt(0).findViewById(R.id.categoryName)));
        assertEquals("Santé", text(list.getChildAt(1).findViewById(R.id.categoryName)));

        click(list.getChildAt(1));
        Intent category = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityNewsCategory.class.getName(), category.getComponent().getClassName());
        // The category travels as a parcelable "category" extra; row 1 carries id 5.
        assertEquals(5, category.<NewsCategory>getParcelableExtra("category").getCategoryId());

        // Unfollowing row 0, category 2, leaves one row, "Santé".
        assertEquals("Vous ne suivez plus cette rubrique.", unfollow(list, 0));
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("Santé", text(list.getChildAt(0).findViewById(R.id.categoryName)));
        unfollow(list, 0);
        // Unfollowing the last subject shows the error text and hides the list.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_text_view).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        send(2, "SUBSCRIBE");
        ActivityController<SubjectsActivity> again = Robolectric.buildActivity(SubjectsActivity.class);
        RecyclerView rows = open(again).findViewById(R.id.subjectsRecyclerView);
        // Unfollowed meanwhile on another screen: the server refuses, the row stays.
        send(2, "UNSUBSCRIBE");
        assertEquals("C'est déjà fait.", unfollow(rows, 0));
        // The refused unfollow leaves the adapter with its one row.
        assertEquals(1, rows.getAdapter().getItemCount());

        String user = AppUtils.firebaseId;
        // A screen opened with an id the server does not know shows the UNKNOWN message; the real
        // id is restored right after.
        AppUtils.firebaseId = "unknown";
        ActivityController<SubjectsActivity> refused = Robolectric.buildActivity(SubjectsActivity.class);
        SubjectsActivity refusedScreen = open(refused);
        assertEquals(UNKNOWN, text(refusedScreen.findViewById(R.id.txt_error)));
        AppUtils.firebaseId = user;

        // an HTTP error status is reported as a technical error, on unfollow and on retry
        server.answerWithStatus(500);
        String technical = home.getString(R.string.technical_error);
        assertEquals(technical, unfollow(rows, 0));
        // The retry runs with the real id again, but the 500 answer turns the error text into the
        // technical message.
        click(refusedScreen.findViewById(R.id.btn_retry));
        idleUntil(() -> text(refusedScreen.findViewById(R.id.txt_error)).equals(technical));
        assertEquals(technical, text(refusedScreen.findViewById(R.id.txt_error)));

        server.stop();
        String connectivity = home.getString(R.string.message_connectivity);
        // With the server stopped, unfollow and a fresh screen both report the connectivity
        // message, the latter in its error view.
        assertEquals(connectivity, unfollow(rows, 0));
        ActivityController<SubjectsActivity> down = Robolectric.buildActivity(SubjectsActivity.class);
        screen = open(down);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_view).getVisibility());
        assertEquals(connectivity, text(screen.findViewById(R.id.txt_error)));
        close(empty, subjects, again, refused, down, controller);
    }
}

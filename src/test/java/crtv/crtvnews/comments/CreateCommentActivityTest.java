/*
 * One Robolectric test follows a comment from an article screen to the comment editor and back. An
 * anonymous user who taps the comment field is asked to sign in, after which the article starts
 * CreateCommentActivity with the article's id and type. The editor is then driven through empty,
 * blank, valid and failing posts. publish builds a fresh editor from the same intent each time,
 * types the text, taps the publish menu item and waits for the outcome.
 */
package crtv.crtvnews.comments;

import static crtv.crtvnews.listCategories.CategoriesActivityTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.R;
import crtv.crtvnews.activities.article_intermediate_reader.ArticleDetails;
import crtv.crtvnews.listCategories.CategoriesActivityTest;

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
public class CreateCommentActivityTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    private static CreateCommentActivity publish(Intent intent, String text) {
        CreateCommentActivity activity = Robolectric.buildActivity(CreateCommentActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.commentTextArea)).setText(text);
        shadowOf(activity).clickMenuItem(R.id.action_publish);
        // Success finishes the activity; a failure leaves it open with the latest dialog
        // dismissed. Either one ends the wait.
        NewsServerRule.idleUntil(() -> activity.isFinishing() || !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    @Test
    public void anAnonymousUserSignsInThenTheCommentIsPostedAndListed() throws Exception {
        CategoriesActivityTest.newUser();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ArticleDetails.class).putExtra("item_id", 1001);
        ActivityController<ArticleDetails> details = Robolectric.buildActivity(ArticleDetails.class, open).setup();
        RecyclerView comments = details.get().findViewById(R.id.commentRecyclerView);
        // The adapter is set only once the article's comments have loaded.
        NewsServerRule.idleUntil(() -> comments.getAdapter() != null);

        details.get().findViewById(R.id.commentEditText).performClick();
        NewsServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog signIn = ShadowDialog.getLatestDialog();
        ((TextView) signIn.findViewById(R.id.emailEditText)).setText("marie@example.cm");
        ((TextView) signIn.findViewById(R.id.passEditText)).setText("secret12");
        signIn.findViewById(R.id.continueButton).performClick();
        // After a successful sign-in, the article itself starts the editor without a second tap.
        NewsServerRule.idleUntil(() -> shadowOf(details.get()).peekNextStartedActivity() != null);
        Intent write = shadowOf(details.get()).getNextStartedActivity();
        assertEquals(CreateCommentActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(1001, write.getIntExtra("item_id", 0));
        assertEquals("ARTICLE", write.getStringExtra("item_type"));
        assertFalse(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        // Now signed in, a tap on the comment field goes straight to the editor with no dialog.
        details.get().findViewById(R.id.commentEditText).performClick();
        assertEquals(write.getComponent(), shadowOf(details.get()).getNextStartedActivity().getComponent());
        // The article is only paused and stopped so it can be restarted later, as when returning
        // from the editor.
        details.pause().stop();

        // Empty text is caught locally with a toast, and the editor stays open.
        CreateCommentActivity empty = publish(write, "");
        assertEquals(empty.getString(R.string.enter_comment), ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
        // spaces pass the screen's check, the server refuses them and the screen stays
        assertFalse(publish(write, "   ").isFinishing());

        CreateCommentActivity posted = publish(write, "Une bonne initiative.");
        assertTrue(posted.isFinishing());
        assertEquals(posted.getString(R.string.comment_posted), ShadowToast.getTextOfLatestToast());

        // back on the article (its comments had gone past the first page), the comment comes first
        details.restart().resume();
        NewsServerRule.idleUntil(() -> text(details.get(), R.id.commentCount).equals("18"));
        View first = comments.getChildAt(0);
        assertEquals("Une bonne initiative.", text(first, R.id.message));
        assertEquals("marie", text(first, R.id.userName));
        assertEquals(16, comments.getAdapter().getItemCount());

        // an HTTP error status is told and the screen stays
        server.answerWithStatus(500);
        // On a 500 status the dialog is dismissed, a technical-error toast is shown and the editor
        // stays. A stopped server also leaves it open.
        assertFalse(publish(write, "Erreur.").isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(posted.getString(R.string.technical_error), ShadowToast.getTextOfLatestToast());
        server.stop();
        assertFalse(publish(write, "Hors ligne.").isFinishing());
    }
}

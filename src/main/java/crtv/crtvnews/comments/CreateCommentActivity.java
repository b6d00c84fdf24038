/*
 * Screen where the user types a comment on an item and publishes it from the action bar. onStart
 * reads the target item id and type from the launching intent, and the publish action builds a
 * CommentRequest and passes it to CommentPresenter. The presenter then calls back through the
 * CommentView methods to show or dismiss the loading dialog, closing the screen on success or
 * keeping it open with an error.
 */
package crtv.crtvnews.comments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import crtv.crtvnews.R;
import crtv.crtvnews.models.requests.CommentRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.LoadingDialog;

import entities.Comment;

public class CreateCommentActivity extends AppCompatActivity implements CommentView {

    private int itemId;
    private String itemType;
    private LoadingDialog loadingDialog;
    CommentPresenter commentPresenter;
    @BindView(R.id.commentTextArea) EditText commentTextField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        // This activity must be attached before publish is tapped, since postComment calls
        // showLoading on the view straight away.
        commentPresenter = new CommentPresenter();
        commentPresenter.attachView(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadingDialog = new LoadingDialog(this, getString(R.string.posting_comment),
                "BallSpinFadeLoaderIndicator");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.comment_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
            case R.id.action_publish:
                // Empty text shows a toast; a null item type or an id of 0 or below, such as the
                // -1 default for a missing extra, sends nothing and shows nothing.
                if (!commentTextField.getText().toString().isEmpty()) {
                    if (itemType != null && itemId > 0) {
                        CommentRequest commentRequest = new CommentRequest();
                        commentRequest.setItemId(itemId);
                        commentRequest.setItemType(itemType);
                        commentRequest.setMessage(commentTextField.getText().toString());
                        commentPresenter.postComment(commentRequest);
                    }
                } else {
                    Toast.makeText(this, getString(R.string.enter_comment), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
        // Both handled cases still pass the item on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read on each start, so the values follow the current intent; -1 marks a missing id and
        // fails the id > 0 check at publish.
        itemId = getIntent().getIntExtra("item_id", -1);
        itemType = getIntent().getStringExtra("item_type");
    }

    @Override
    public void onCommentPosted(Comment comment) {
        // On success the dialog is closed, a confirmation toast is shown and the screen ends,
        // returning to the one that launched it.
        loadingDialog.dismiss();
        Toast.makeText(this, getString(R.string.comment_posted), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void showError(String errorMessage) {
        // The dialog is closed and the message shown; the activity stays open so the text can be
        // sent again.
        loadingDialog.dismiss();
        AppUtils.showErrorToast(errorMessage);
    }

    @Override
    public void showLoading() {
        // Called by the presenter as the request is sent; onCommentPosted and showError both
        // dismiss it.
        loadingDialog.show();
    }
}

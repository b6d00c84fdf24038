/*
 * Looks up the five views of a comment row in the inflated layout by id and assigns them to the
 * CommentHolder fields, failing at once if any id is absent or has the wrong view type.
 */
package crtv.crtvnews.comments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import crtv.crtvnews.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentsAdapter$CommentHolder_ViewBinding implements Unbinder {
  public CommentsAdapter$CommentHolder_ViewBinding(CommentsAdapter.CommentHolder target,
      View source) {
    target.userProfile = Utils.findRequiredViewAsType(source, R.id.userProfile, "field 'userProfile'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.commentDate = Utils.findRequiredViewAsType(source, R.id.commentDate, "field 'commentDate'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.likes = Utils.findRequiredViewAsType(source, R.id.likes, "field 'likes'", TextView.class);
  }

  /**
   * Nothing is released here, so the holder keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}

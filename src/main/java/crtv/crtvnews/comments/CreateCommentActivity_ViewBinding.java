/*
 * Finds the comment text field in the activity's layout by id and assigns it to commentTextField,
 * failing if it is absent.
 */
package crtv.crtvnews.comments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import crtv.crtvnews.R;

public class CreateCommentActivity_ViewBinding implements Unbinder {
  public CreateCommentActivity_ViewBinding(CreateCommentActivity target, View source) {
    target.commentTextField = Utils.findRequiredViewAsType(source, R.id.commentTextArea, "field 'commentTextField'", EditText.class);
  }

  @Override
  public void unbind() {
  }
}

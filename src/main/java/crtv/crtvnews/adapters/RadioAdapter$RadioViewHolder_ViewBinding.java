/*
 * Fills the five view fields of a radio row holder with the children of source found by id,
 * checking each one's type. A missing or mismatched view fails with an error naming the field.
 * unbind clears nothing, so the fields keep their views after it is called.
 */
package crtv.crtvnews.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import crtv.crtvnews.R;

import butterknife.internal.Utils;

public class RadioAdapter$RadioViewHolder_ViewBinding implements Unbinder {
  public RadioAdapter$RadioViewHolder_ViewBinding(RadioAdapter.RadioViewHolder target, View source) {
    target.favoriteIcon = Utils.findRequiredViewAsType(source, R.id.favoriteIcon, "field 'favoriteIcon'", TextView.class);
    target.illustration = Utils.findRequiredViewAsType(source, R.id.illustration, "field 'illustration'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.containingLayout = Utils.findRequiredViewAsType(source, R.id.containingLayout, "field 'containingLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}

/*
 * Fills the four view fields of a TV channel grid holder from source by id, checking each type and
 * failing with the field's name when a view is missing or mismatched. itemLayout is taken from the
 * view with id itemView. unbind clears nothing.
 */
package crtv.crtvnews.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import crtv.crtvnews.R;

import butterknife.internal.Utils;

public class TVAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TVAdapter$ViewHolder_ViewBinding(TVAdapter.ViewHolder target, View source) {
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemView, "field 'itemLayout'", RelativeLayout.class);
    target.favoriteIcon = Utils.findRequiredViewAsType(source, R.id.favoriteIcon, "field 'favoriteIcon'", TextView.class);
    target.illustration = Utils.findRequiredViewAsType(source, R.id.illustration, "field 'illustration'", ImageView.class);
    target.programme = Utils.findRequiredViewAsType(source, R.id.programme, "field 'programme'", Button.class);
  }

  @Override
  public void unbind() {
  }
}

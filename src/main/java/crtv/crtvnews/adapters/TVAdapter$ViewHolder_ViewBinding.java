package crtv.crtvnews.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import crtv.crtvnews.R;

import y1.c_2;

public class TVAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Binds the four ViewHolder fields. itemLayout maps to the view id itemView, not to the holder's
   * own itemView.
   */
  public TVAdapter$ViewHolder_ViewBinding(TVAdapter.ViewHolder target, View source) {
    target.itemLayout = c_2.c(source, R.id.itemView, "field 'itemLayout'", RelativeLayout.class);
    target.favoriteIcon = c_2.c(source, R.id.favoriteIcon, "field 'favoriteIcon'", TextView.class);
    target.illustration = c_2.c(source, R.id.illustration, "field 'illustration'", ImageView.class);
    target.programme = c_2.c(source, R.id.programme, "field 'programme'", Button.class);
  }

  /**
   * Nothing is cleared, so the fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}

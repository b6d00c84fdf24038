/*
 * Looks up the six views of one replay row by resource id and stores them in the holder's fields,
 * failing with an error when a required view is missing or of the wrong type. unbind later nulls
 * those fields so the holder no longer references the row's views.
 */
package crtv.crtvnews.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import crtv.crtvnews.R;

public class ReplayRecyclerAdapter$ReplayHolder_ViewBinding implements Unbinder {
  private ReplayRecyclerAdapter.ReplayHolder target;

  public ReplayRecyclerAdapter$ReplayHolder_ViewBinding(ReplayRecyclerAdapter.ReplayHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The holder's source field is read from the view whose id is tv.
    target.source = Utils.findRequiredViewAsType(source, R.id.tv, "field 'source'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.illustration = Utils.findRequiredViewAsType(source, R.id.illustration, "field 'illustration'", ImageView.class);
    target.bookmarked = Utils.findRequiredViewAsType(source, R.id.bookmarked, "field 'bookmarked'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReplayRecyclerAdapter.ReplayHolder target = this.target;
    // Clearing target before the fields means a second unbind call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.source = null;
    target.duration = null;
    target.illustration = null;
    target.bookmarked = null;
    target.share = null;
  }
}

/*
 * Looks up TvDetailsActivity's annotated views by id in a given root and assigns them to its
 * fields. Each lookup fails with a message naming the field when the id is absent or the view has
 * another class. The favorite button also gets a debouncing click listener that calls updateTv, so
 * quick repeated taps do not send several requests.
 */
package crtv.crtvnews.tv_details;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;

import crtv.crtvnews.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TvDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the favorite button, the only view bound to both a field and a method.
   */
  private View view;

  public TvDetailsActivity_ViewBinding(final TvDetailsActivity target, View source) {
    target.illustration = Utils.findRequiredViewAsType(source, R.id.illustration, "field 'illustration'", ImageView.class);
    // Found untyped first so that the same instance can be cast into the field and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tvFavButton, "field 'tvFavButton' and method 'updateTv'");
    target.tvFavButton = Utils.castView(view, R.id.tvFavButton, "field 'tvFavButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateTv();
      }
    });
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.readOn = Utils.findRequiredViewAsType(source, R.id.readOn, "field 'readOn'", TextView.class);
    target.programme = Utils.findRequiredViewAsType(source, R.id.programme, "field 'programme'", TextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
  }
}

/*
 * Assigns HomeTvsFragment's ten annotated view fields from the inflated root by id. Each lookup
 * fails with a message naming the field when the id is absent or, for the typed lookups, the view
 * has another class. No click listeners are set here; the fragment receives taps through the
 * adapters and player callbacks it wires itself.
 */
package crtv.crtvnews.tvs;

import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.google.android.gms.ads.AdView;

import crtv.crtvnews.R;

import butterknife.internal.Utils;

public class HomeTvsFragment_ViewBinding implements Unbinder {
  public HomeTvsFragment_ViewBinding(HomeTvsFragment target, View source) {
    // The five plain View fields are looked up untyped, since any view class fits them.
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.loading_tvs_view = Utils.findRequiredView(source, R.id.loading_tvs_view, "field 'loading_tvs_view'");
    target.error_view = Utils.findRequiredView(source, R.id.error_view, "field 'error_view'");
    target.error_tvs_view = Utils.findRequiredView(source, R.id.error_tvs_view, "field 'error_tvs_view'");
    target.youtubeLyt = Utils.findRequiredView(source, R.id.youtube_lyt, "field 'youtubeLyt'");
    // The typed lookups check the view's class before assigning it.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    target.dmPlayerWebView = Utils.findRequiredViewAsType(source, R.id.dmPlayerWebView, "field 'dmPlayerWebView'", PlayerWebView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    // The id tv_channels is bound to the field tv_channels_rv, so the layout id and the field name
    // differ.
    target.tv_channels_rv = Utils.findRequiredViewAsType(source, R.id.tv_channels, "field 'tv_channels_rv'", RecyclerView.class);
    target.recyclerCats = Utils.findRequiredViewAsType(source, R.id.recycler_cats, "field 'recyclerCats'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}

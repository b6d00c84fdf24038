/*
 * Finds the loading view, error view, retry text and RecyclerView by id in the fragment's inflated
 * layout and stores them in its fields. Each lookup is required, so a missing id or wrong view
 * type fails at bind time.
 */
package crtv.crtvnews.radiosPodcasts.radios;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import crtv.crtvnews.R;

public class RadiosFragment_ViewBinding implements Unbinder {
  public RadiosFragment_ViewBinding(RadiosFragment target, View source) {
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.error_view = Utils.findRequiredView(source, R.id.error_view, "field 'error_view'");
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.container, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}

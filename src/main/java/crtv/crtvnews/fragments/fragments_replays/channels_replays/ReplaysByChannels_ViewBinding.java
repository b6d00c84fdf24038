/*
 * Finds the fragment's four loading and error panels by resource id and assigns them to its
 * package-visible fields, failing when any id is missing from the layout. unbind nulls those
 * fields and may run only once.
 */
package crtv.crtvnews.fragments.fragments_replays.channels_replays;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import crtv.crtvnews.R;

public class ReplaysByChannels_ViewBinding implements Unbinder {
  private ReplaysByChannels target;

  public ReplaysByChannels_ViewBinding(ReplaysByChannels target, View source) {
    this.target = target;

    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.loading_videos_view = Utils.findRequiredView(source, R.id.loading_videos_view, "field 'loading_videos_view'");
    target.error_view = Utils.findRequiredView(source, R.id.error_view, "field 'error_view'");
    target.error_videos_view = Utils.findRequiredView(source, R.id.error_videos_view, "field 'error_videos_view'");
  }

  @Override
  public void unbind() {
    ReplaysByChannels target = this.target;
    // Because target is cleared before the fields, calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading_view = null;
    target.loading_videos_view = null;
    target.error_view = null;
    target.error_videos_view = null;
  }
}

/*
 * Looks up the required favoriteIcon text view in source, which fails if it is missing or not a
 * TextView. The constructor then throws a NullPointerException in every case.
 */
package crtv.crtvnews.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import crtv.crtvnews.R;

import butterknife.internal.Utils;

public class PodcastsAdapter$PodcastViewHolder_ViewBinding implements Unbinder {
  public PodcastsAdapter$PodcastViewHolder_ViewBinding(PodcastsAdapter$PodcastViewHolder target, View source) {
    TextView favoriteIcon = Utils.findRequiredViewAsType(source, R.id.favoriteIcon, "field 'favoriteIcon'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
  }
}

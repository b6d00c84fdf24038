/*
 * A holder type for podcast items whose only constructor passes a null view to BaseViewHolder.
 */
package crtv.crtvnews.adapters;

import crtv.crtvnews.entities.Podcast;
import crtv.crtvnews.utilis.BaseViewHolder;

import items.ListItem;

public class PodcastsAdapter$PodcastViewHolder extends BaseViewHolder<ListItem<Podcast>> {
  protected PodcastsAdapter$PodcastViewHolder() {
    super(null);
  }
}

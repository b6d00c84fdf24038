/*
 * Fixes BaseListAdapter to raw ListItem values and holders, so one list can mix payload types.
 */
package crtv.crtvnews.utilis;

import java.util.List;

import items.ListItem;

public abstract class ItemListAdapter extends BaseListAdapter<ListItem, BaseViewHolder<ListItem>> {
    protected ItemListAdapter(List<ListItem> items) {
        super(items);
    }
}

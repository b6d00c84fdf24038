package crtv.crtvnews.utilis;

import java.util.List;

import items.ListItem;

/**
 * Adapter over a list of ListItem rows whose holders bind the whole row.
 */
public abstract class BaseRecyclerAdapter extends ItemListAdapter {

    protected BaseRecyclerAdapter(List<ListItem> items) {
        super(items);
    }
}

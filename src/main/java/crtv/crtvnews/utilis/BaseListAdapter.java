/*
 * Base adapter over a list of K. The item count is the list size, and each bind passes the item at
 * that position to the holder's bind. getItems returns the live list, so edits through it need
 * notify calls.
 */
package crtv.crtvnews.utilis;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter<K, L extends BaseViewHolder<K>> extends RecyclerView.Adapter<L> {

    protected List<K> items;

    protected BaseListAdapter(final List<K> items) {
        this.items = items;
    }

    public List<K> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final L viewHolder, final int position) {
        viewHolder.bind(this.items.get(position));
    }
}

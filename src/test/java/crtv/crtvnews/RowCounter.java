package crtv.crtvnews;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a list's row count from what its adapter announces, and where the last rows were inserted.
 */
public class RowCounter extends RecyclerView.AdapterDataObserver {

    private final RecyclerView.Adapter<?> adapter;
    private int count;
    private int insertedAt = -1;

    public RowCounter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        count = adapter.getItemCount();
        adapter.registerAdapterDataObserver(this);
    }

    @Override
    public void onChanged() {
        count = adapter.getItemCount();
    }

    @Override
    public void onItemRangeInserted(int start, int rows) {
        count += rows;
        insertedAt = start;
    }

    @Override
    public void onItemRangeRemoved(int start, int rows) {
        count -= rows;
    }

    /** The announced rows add up to the adapter's, and the last ones were inserted at this row. */
    public void assertInsertedAt(int start) {
        assertEquals(adapter.getItemCount(), count);
        assertEquals(start, insertedAt);
    }
}

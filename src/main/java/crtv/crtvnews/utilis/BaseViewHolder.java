/*
 * View holder whose bind ignores its item unless a subclass overrides it to show a T.
 */
package crtv.crtvnews.utilis;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected BaseViewHolder(final View view) {
        super(view);
    }

    public void bind(T t) {
    }
}

/*
 * Fills the four view fields of SavedItemsActivity by looking each id up in the source view;
 * ButterKnife's required lookups throw if an id is missing or has the wrong type.
 */
package crtv.crtvnews.menu.saveItems;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import crtv.crtvnews.R;

import butterknife.internal.Utils;

public class SavedItemsActivity_ViewBinding implements Unbinder {
    public SavedItemsActivity_ViewBinding(SavedItemsActivity target, View source) {
        target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
        target.error_view = Utils.findRequiredView(source, R.id.error_view, "field 'error_view'");
        target.btn_retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}

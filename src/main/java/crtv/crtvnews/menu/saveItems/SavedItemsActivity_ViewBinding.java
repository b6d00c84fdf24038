package crtv.crtvnews.menu.saveItems;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import crtv.crtvnews.R;

import y1.c_2;

/**
 * Assigns straight into the activity's fields, so those fields cannot be private.
 */
public class SavedItemsActivity_ViewBinding implements Unbinder {
    public SavedItemsActivity_ViewBinding(SavedItemsActivity target, View source) {
        // loading_view and error_view are bound as plain View; btn_retry and container are bound
        // with their exact classes.
        target.loading_view = c_2.b(source, R.id.loading_view, "field 'loading_view'");
        target.error_view = c_2.b(source, R.id.error_view, "field 'error_view'");
        target.btn_retry = c_2.c(source, R.id.btn_retry, "field 'btn_retry'", TextView.class);
        target.container = c_2.c(source, R.id.container, "field 'container'", RecyclerView.class);
    }
}

/*
 * Looks up the RecyclerView commentRecyclerView and the TextView error_text_view under an
 * already-inflated RelativeLayout root and exposes them as fields; bind fails if either is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import crtv.crtvnews.R;

public final class CommentLayoutBinding {
    public final RecyclerView recyclerView;
    public final TextView emptyView;

    /**
     * The root is checked by the cast in bind but not kept.
     */
    private CommentLayoutBinding(RelativeLayout rootView, RecyclerView commentRecyclerView, TextView errorTextView) {
        this.recyclerView = commentRecyclerView;
        this.emptyView = errorTextView;
    }

    public static CommentLayoutBinding bind(View rootView) {
        int id = R.id.commentRecyclerView;
        // id holds the lookup in progress, so the exception below names the first missing view,
        // e.g. error_text_view when only the RecyclerView is found.
        RecyclerView commentRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.commentRecyclerView);
        if (commentRecyclerView != null) {
            id = R.id.error_text_view;
            TextView errorTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.error_text_view);
            if (errorTextView != null) {
                return new CommentLayoutBinding((RelativeLayout) rootView, commentRecyclerView, errorTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

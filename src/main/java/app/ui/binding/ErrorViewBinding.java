/*
 * Looks up the TextViews btn_retry and txt_error under an inflated LinearLayout and holds them
 * with that root; the screen bindings call bind on their error_view include.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import crtv.crtvnews.R;

public final class ErrorViewBinding {
    public final TextView errorText;
    public final TextView retryButton;
    private final LinearLayout rootView;

    private ErrorViewBinding(LinearLayout rootView, TextView retryButton, TextView errorText) {
        this.rootView = rootView;
        this.retryButton = retryButton;
        this.errorText = errorText;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ErrorViewBinding bind(View rootView) {
        int id = R.id.btn_retry;
        // Lookups run in order with id tracking the current one; the first null ends the chain,
        // and the exception names that id's resource.
        TextView retryButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_retry);
        if (retryButton != null) {
            id = R.id.txt_error;
            TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_error);
            if (errorText != null) {
                return new ErrorViewBinding((LinearLayout) rootView, retryButton, errorText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

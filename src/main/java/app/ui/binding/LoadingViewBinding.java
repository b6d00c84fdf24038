/*
 * Wraps the inflated loading layout so callers reach its root and its loading indicator as typed
 * fields. bind looks the indicator up under the given root and throws at once when it is absent,
 * so no binding is built without its indicator.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

import crtv.crtvnews.R;

/**
 * Binding for the included loading layout. The root must be a LinearLayout.
 */
public final class LoadingViewBinding {
    public final AVLoadingIndicatorView loadingIndicator;
    private final LinearLayout rootView;

    private LoadingViewBinding(LinearLayout rootView, AVLoadingIndicatorView loadingIndicator) {
        this.rootView = rootView;
        this.loadingIndicator = loadingIndicator;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The root is cast to LinearLayout without a check, so a root of another type throws
     * ClassCastException here.
     */
    public static LoadingViewBinding bind(View rootView) {
        int id = R.id.loadingIndicator;
        AVLoadingIndicatorView loadingIndicator = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, R.id.loadingIndicator);
        if (loadingIndicator != null) {
            return new LoadingViewBinding((LinearLayout) rootView, loadingIndicator);
        }
        // The message names the missing view by its resource name, looked up from the id kept
        // before the search.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

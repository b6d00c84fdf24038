/*
 * Inflates or binds the activity_news_categories layout and holds its required views, including
 * the error_view and loading_view includes as their own binding objects. inflate creates the view
 * tree and hands it to bind. bind looks up each id in a fixed order and either builds the binding
 * or throws, naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import crtv.crtvnews.R;

public final class NewsCategoriesBinding {
    public final AdView adView;
    /**
     * Holds the view found under error_text_view; there is no lookup under an emptyView id.
     */
    public final TextView emptyView;
    public final ErrorViewBinding errorView;
    public final LoadingViewBinding loadingView;
    public final RecyclerView newsCategoryRecyclerView;
    private final ConstraintLayout rootView;

    private NewsCategoriesBinding(ConstraintLayout rootView, AdView adView, TextView errorTextView, ErrorViewBinding errorView, LoadingViewBinding loadingView, RecyclerView newsCategoryRecyclerView) {
        this.rootView = rootView;
        this.adView = adView;
        this.emptyView = errorTextView;
        this.errorView = errorView;
        this.loadingView = loadingView;
        this.newsCategoryRecyclerView = newsCategoryRecyclerView;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static NewsCategoriesBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflated root gets no layout params from a parent and is not
        // attached.
        return inflate(inflater, null, false);
    }

    public static NewsCategoriesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; when attachToParent is true the root is added
        // afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_news_categories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NewsCategoriesBinding bind(View rootView) {
        // id names the view being looked up, so a missing one can be reported
        int id = R.id.adView;
        AdView adView = (AdView) ViewBindings.findChildViewById(rootView, R.id.adView);
        if (adView != null) {
            id = R.id.error_text_view;
            TextView errorTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.error_text_view);
            if (errorTextView != null) {
                id = R.id.error_view;
                View errorViewRoot = ViewBindings.findChildViewById(rootView, R.id.error_view);
                if (errorViewRoot != null) {
                    // The include's own bind may throw too, naming one of its child ids such as
                    // btn_retry rather than error_view.
                    ErrorViewBinding errorView = ErrorViewBinding.bind(errorViewRoot);
                    id = R.id.loading_view;
                    View loadingViewRoot = ViewBindings.findChildViewById(rootView, R.id.loading_view);
                    if (loadingViewRoot != null) {
                        LoadingViewBinding loadingView = LoadingViewBinding.bind(loadingViewRoot);
                        id = R.id.newsCategoryRecyclerView;
                        RecyclerView newsCategoryRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.newsCategoryRecyclerView);
                        if (newsCategoryRecyclerView != null) {
                            // The cast fails with ClassCastException if the layout's root is not a
                            // ConstraintLayout.
                            return new NewsCategoriesBinding((ConstraintLayout) rootView, adView, errorTextView, errorView, loadingView, newsCategoryRecyclerView);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds that lookup's id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

/*
 * Inflates or binds the activity_news_category layout: the TextViews categoryTitle and
 * followButtonText, a CircleImageView illustration, a RecyclerView, and the error_view and
 * loading_view includes wrapped in their own bindings. bind checks the ids in a fixed order and
 * builds the binding only after all are found. Otherwise it throws a NullPointerException naming
 * the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import crtv.crtvnews.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class NewsCategoryBinding {
    public final TextView categoryTitle;
    public final ErrorViewBinding errorView;
    public final TextView followButtonText;
    /**
     * Typed as the CircleImageView class from the circleimageview library; the cast in bind fails
     * if the layout declares another view type under illustration.
     */
    public final CircleImageView illustration;
    public final LoadingViewBinding loadingView;
    public final RecyclerView newsCategoryRecyclerView;
    private final ConstraintLayout rootView;

    private NewsCategoryBinding(ConstraintLayout rootView, TextView categoryTitle, ErrorViewBinding errorView, TextView followButtonText, CircleImageView illustration, LoadingViewBinding loadingView, RecyclerView newsCategoryRecyclerView) {
        this.rootView = rootView;
        this.categoryTitle = categoryTitle;
        this.errorView = errorView;
        this.followButtonText = followButtonText;
        this.illustration = illustration;
        this.loadingView = loadingView;
        this.newsCategoryRecyclerView = newsCategoryRecyclerView;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static NewsCategoryBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static NewsCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while keeping attach false lets the inflater give the root layout params
        // from parent. The add happens explicitly below, so bind still receives the inflated root
        // itself rather than parent.
        View root = inflater.inflate(R.layout.activity_news_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NewsCategoryBinding bind(View rootView) {
        // id names the view being looked up, so a missing one can be reported
        int id = R.id.categoryTitle;
        TextView categoryTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.categoryTitle);
        if (categoryTitle != null) {
            id = R.id.error_view;
            View errorViewRoot = ViewBindings.findChildViewById(rootView, R.id.error_view);
            if (errorViewRoot != null) {
                // ErrorViewBinding.bind throws its own exception if the include lacks btn_retry or
                // txt_error, so the message can name those ids instead of error_view.
                ErrorViewBinding errorView = ErrorViewBinding.bind(errorViewRoot);
                id = R.id.followButtonText;
                TextView followButtonText = (TextView) ViewBindings.findChildViewById(rootView, R.id.followButtonText);
                if (followButtonText != null) {
                    id = R.id.illustration;
                    CircleImageView illustration = (CircleImageView) ViewBindings.findChildViewById(rootView, R.id.illustration);
                    if (illustration != null) {
                        id = R.id.loading_view;
                        View loadingViewRoot = ViewBindings.findChildViewById(rootView, R.id.loading_view);
                        if (loadingViewRoot != null) {
                            // The loading_view include is likewise bound by
                            // LoadingViewBinding.bind before the last lookup.
                            LoadingViewBinding loadingView = LoadingViewBinding.bind(loadingViewRoot);
                            id = R.id.newsCategoryRecyclerView;
                            RecyclerView newsCategoryRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.newsCategoryRecyclerView);
                            if (newsCategoryRecyclerView != null) {
                                // Every looked-up view is non-null here; the root cast requires a
                                // ConstraintLayout.
                                return new NewsCategoryBinding((ConstraintLayout) rootView, categoryTitle, errorView, followButtonText, illustration, loadingView, newsCategoryRecyclerView);
                            }
                        }
                    }
                }
            }
        }
        // E.g. a layout lacking followButtonText gives this message with that id's resource name,
        // in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

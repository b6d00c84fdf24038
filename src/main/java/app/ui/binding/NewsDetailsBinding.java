/*
 * Inflates or binds the activity_news_details layout and exposes its required views as public
 * fields, including nested bindings for the commentLayout, error_view and loading_view includes.
 * inflate builds the tree and passes its root to bind. bind searches each id in a fixed order,
 * each success nesting the next lookup, and creates the binding only when every view is present.
 * The first absent id stops the chain and is reported through a NullPointerException carrying its
 * resource name. The TextViews commentsTitle and sharTitle must exist for bind to succeed, but
 * they are not kept as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import crtv.crtvnews.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class NewsDetailsBinding {
    /**
     * AdView from Google Mobile Ads, found under adView; it is the first lookup, so a layout
     * without it fails before anything else is checked.
     */
    public final AdView adView;
    /**
     * Found under add_comment_lyt and typed as RelativeLayout.
     */
    public final RelativeLayout addCommentLayout;
    /**
     * categoryImage is a CircleImageView while illustration below is a plain ImageView, and bind
     * casts each to exactly these types.
     */
    public final CircleImageView categoryImage;
    public final TextView categoryTitle;
    public final TextView commentCount;
    /**
     * The only EditText in the binding; its cast fails if the commentEditText view is another
     * widget.
     */
    public final EditText commentEditText;
    public final ImageView commentIcon;
    /**
     * Wraps the commentLayout include; its recyclerView and emptyView fields come from
     * CommentLayoutBinding.bind.
     */
    public final CommentLayoutBinding commentLayout;
    public final TextView description;
    public final ErrorViewBinding errorView;
    public final TextView followButtonText;
    public final ImageView illustration;
    public final TextView likes;
    public final LoadingViewBinding loadingView;
    /**
     * readOn, likes, source, time, title, description and commentCount are TextViews bound from
     * ids of the same names.
     */
    public final TextView readOn;
    public final ImageView saveIcon;
    public final NestedScrollView scrollView;
    public final TextView share;
    /**
     * shareDivider and view are kept as plain View, so bind checks only that they exist, not their
     * class.
     */
    public final View shareDivider;
    public final TextView source;
    public final TextView time;
    public final TextView title;
    public final View view;
    /**
     * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * commentsTitle and sharTitle are accepted but not assigned, so callers cannot reach them
     * through this binding.
     */
    private NewsDetailsBinding(ConstraintLayout rootView, AdView adView, RelativeLayout addCommentLayout, CircleImageView categoryImage, TextView categoryTitle, TextView commentCount, EditText commentEditText, ImageView commentIcon, CommentLayoutBinding commentLayout, TextView commentsTitle, TextView description, ErrorViewBinding errorView, TextView followButtonText, ImageView illustration, TextView likes, LoadingViewBinding loadingView, TextView readOn, ImageView saveIcon, NestedScrollView scrollView, TextView sharTitle, TextView share, View shareDivider, TextView source, TextView time, TextView title, View view) {
        this.rootView = rootView;
        this.adView = adView;
        this.addCommentLayout = addCommentLayout;
        this.categoryImage = categoryImage;
        this.categoryTitle = categoryTitle;
        this.commentCount = commentCount;
        this.commentEditText = commentEditText;
        this.commentIcon = commentIcon;
        this.commentLayout = commentLayout;
        this.description = description;
        this.errorView = errorView;
        this.followButtonText = followButtonText;
        this.illustration = illustration;
        this.likes = likes;
        this.loadingView = loadingView;
        this.readOn = readOn;
        this.saveIcon = saveIcon;
        this.scrollView = scrollView;
        this.share = share;
        this.shareDivider = shareDivider;
        this.source = source;
        this.time = time;
        this.title = title;
        this.view = view;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static NewsDetailsBinding inflate(LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    public static NewsDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach stays false here so inflate returns the layout root itself rather than parent,
        // which bind needs; layout params still come from parent when it is non-null.
        View root = inflater.inflate(R.layout.activity_news_details, parent, false);
        // With attachToParent true, parent must be non-null or this call throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NewsDetailsBinding bind(View rootView) {
        // id names the view being looked up, so a missing one can be reported
        int id = R.id.adView;
        // findChildViewById returns null when no view with the id is found, which falls through
        // every closing brace to the throw at the end.
        AdView adView = (AdView) ViewBindings.findChildViewById(rootView, R.id.adView);
        if (adView != null) {
            id = R.id.add_comment_lyt;
            // Each nested if opens only after the previous view is found, so no lookup runs past
            // the first failure.
            RelativeLayout addCommentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.add_comment_lyt);
            if (addCommentLayout != null) {
                id = R.id.categoryImage;
                CircleImageView categoryImage = (CircleImageView) ViewBindings.findChildViewById(rootView, R.id.categoryImage);
                if (categoryImage != null) {
                    // categoryTitle and followButtonText use the same ids as in
                    // NewsCategoryBinding, but here they are resolved against this layout's own
                    // tree.
                    id = R.id.categoryTitle;
                    TextView categoryTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.categoryTitle);
                    if (categoryTitle != null) {
                        id = R.id.commentCount;
                        TextView commentCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.commentCount);
                        if (commentCount != null) {
                            id = R.id.commentEditText;
                            EditText commentEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.commentEditText);
                            if (commentEditText != null) {
                                id = R.id.commentIcon;
                                ImageView commentIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.commentIcon);
                                if (commentIcon != null) {
                                    id = R.id.commentLayout;
                                    // The include's root is found here, then
                                    // CommentLayoutBinding.bind looks up its commentRecyclerView
                                    // and error_text_view; a missing child throws from that call
                                    // with the child's id instead of commentLayout.
                                    View commentLayoutRoot = ViewBindings.findChildViewById(rootView, R.id.commentLayout);
                                    if (commentLayoutRoot != null) {
                                        CommentLayoutBinding commentLayout = CommentLayoutBinding.bind(commentLayoutRoot);
                                        id = R.id.commentsTitle;
                                        // Required even though the constructor drops it: a layout
                                        // without commentsTitle cannot be bound.
                                        TextView commentsTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.commentsTitle);
                                        if (commentsTitle != null) {
                                            id = R.id.description;
                                            TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
                                            if (description != null) {
                                                id = R.id.error_view;
                                                // Same pattern for the error_view include: its bind
                                                // requires btn_retry and txt_error and runs before
                                                // the remaining lookups, so its failures are
                                                // reported first.
                                                View errorViewRoot = ViewBindings.findChildViewById(rootView, R.id.error_view);
                                                if (errorViewRoot != null) {
                                                    ErrorViewBinding errorView = ErrorViewBinding.bind(errorViewRoot);
                                                    id = R.id.followButtonText;
                                                    TextView followButtonText = (TextView) ViewBindings.findChildViewById(rootView, R.id.followButtonText);
                                                    if (followButtonText != null) {
                                                        id = R.id.illustration;
                                                        // Cast to ImageView, which also accepts subclasses
                                                        // such as CircleImageView.
                                                        ImageView illustration = (ImageView) ViewBindings.findChildViewById(rootView, R.id.illustration);
                                                        if (illustration != null) {
                                                            id = R.id.likes;
                                                            TextView likes = (TextView) ViewBindings.findChildViewById(rootView, R.id.likes);
                                                            if (likes != null) {
                                                                id = R.id.loading_view;
                                                                // loading_view is resolved through
                                                                // LoadingViewBinding.bind, whose own requirements
                                                                // apply here.
                                                                View loadingViewRoot = ViewBindings.findChildViewById(rootView, R.id.loading_view);
                                                                if (loadingViewRoot != null) {
                                                                    LoadingViewBinding loadingView = LoadingViewBinding.bind(loadingViewRoot);
                                                                    id = R.id.readOn;
                                                                    TextView readOn = (TextView) ViewBindings.findChildViewById(rootView, R.id.readOn);
                                                                    if (readOn != null) {
                                                                        id = R.id.saveIcon;
                                                                        ImageView saveIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.saveIcon);
                                                                        if (saveIcon != null) {
                                                                            id = R.id.scrollView;
                                                                            // Cast to NestedScrollView; a plain ScrollView under
                                                                            // this id would raise ClassCastException.
                                                                            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.scrollView);
                                                                            if (scrollView != null) {
                                                                                id = R.id.sharTitle;
                                                                                // Checked for presence only, like commentsTitle; the
                                                                                // value is passed to the constructor and discarded.
                                                                                TextView sharTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.sharTitle);
                                                                                if (sharTitle != null) {
                                                                                    id = R.id.share;
                                                                                    TextView share = (TextView) ViewBindings.findChildViewById(rootView, R.id.share);
                                                                                    if (share != null) {
                                                                                        id = R.id.share_divider;
                                                                                        // No cast, since the field is a plain View.
                                                                                        View shareDivider = ViewBindings.findChildViewById(rootView, R.id.share_divider);
                                                                                        if (shareDivider != null) {
                                                                                            id = R.id.source;
                                                                                            TextView source = (TextView) ViewBindings.findChildViewById(rootView, R.id.source);
                                                                                            if (source != null) {
                                                                                                id = R.id.time;
                                                                                                TextView time = (TextView) ViewBindings.findChildViewById(rootView, R.id.time);
                                                                                                if (time != null) {
                                                                                                    id = R.id.title;
                                                                                                    TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
                                                                                                    if (title != null) {
                                                                                                        id = R.id.view;
                                                                                                        // The 25th and last lookup; once it succeeds, every
                                                                                                        // argument to the constructor is non-null.
                                                                                                        View view = ViewBindings.findChildViewById(rootView, R.id.view);
                                                                                                        if (view != null) {
                                                                                                            // Argument order must match the constructor's
                                                                                                            // parameter list exactly; several neighbours share
                                                                                                            // the TextView type, so a swap would still compile
                                                                                                            // but bind the wrong view.
                                                                                                            return new NewsDetailsBinding((ConstraintLayout) rootView, adView, addCommentLayout, categoryImage, categoryTitle, commentCount, commentEditText, commentIcon, commentLayout, commentsTitle, description, errorView, followButtonText, illustration, likes, loadingView, readOn, saveIcon, scrollView, sharTitle, share, shareDivider, source, time, title, view);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup in this method returned null; e.g. a layout without time yields
        // "Missing required view with ID: " followed by the resource name of R.id.time.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

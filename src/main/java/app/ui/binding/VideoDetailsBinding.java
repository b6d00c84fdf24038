/*
 * Inflates or binds the activity_video_details layout and exposes its required views. Among them
 * are a PlayerWebView, an android.widget VideoView and a FrameLayout under illustrationLayout,
 * plus bindings for the commentLayout, error_view and loading_view includes. bind follows the same
 * chain as NewsDetailsBinding: each id is searched in order and the binding is built only when all
 * are found. The first missing id is reported by a NullPointerException. commentsTitle and
 * sharTitle are required by bind but not stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.dailymotion.android.player.sdk.PlayerWebView;

import crtv.crtvnews.R;

public final class VideoDetailsBinding {
    /**
     * Unlike NewsDetailsBinding this has no adView, category views, readOn or time; the first
     * lookup is add_comment_lyt.
     */
    public final RelativeLayout addCommentLayout;
    /**
     * commentCount, description, likes, source and title are TextViews found under ids of the same
     * names.
     */
    public final TextView commentCount;
    public final EditText commentEditText;
    public final ImageView commentIcon;
    public final CommentLayoutBinding commentLayout;
    public final TextView description;
    /**
     * Typed as the player SDK's PlayerWebView; bind fails with ClassCastException if
     * dmPlayerWebView is declared as another view class.
     */
    public final PlayerWebView dmPlayerWebView;
    public final ErrorViewBinding errorView;
    /**
     * A FrameLayout container, where NewsDetailsBinding has an ImageView illustration.
     */
    public final FrameLayout illustrationLayout;
    public final TextView likes;
    public final LoadingViewBinding loadingView;
    public final ImageView saveIcon;
    /**
     * bind's cast requires NestedScrollView or a subclass under scrollView.
     */
    public final NestedScrollView scrollView;
    public final TextView share;
    public final View shareDivider;
    public final TextView source;
    public final TextView title;
    /**
     * The platform VideoView, kept alongside dmPlayerWebView; both must be present in the layout
     * for bind to succeed.
     */
    public final VideoView videoView;
    public final View view;
    /**
     * Returned by getRoot; the bound view cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * Twenty-two parameters; commentsTitle and sharTitle are received but never assigned.
     */
    private VideoDetailsBinding(ConstraintLayout rootView, RelativeLayout addCommentLayout, TextView commentCount, EditText commentEditText, ImageView commentIcon, CommentLayoutBinding commentLayout, TextView commentsTitle, TextView description, PlayerWebView dmPlayerWebView, ErrorViewBinding errorView, FrameLayout illustrationLayout, TextView likes, LoadingViewBinding loadingView, ImageView saveIcon, NestedScrollView scrollView, TextView sharTitle, TextView share, View shareDivider, TextView source, TextView title, VideoView videoView, View view) {
        this.rootView = rootView;
        this.addCommentLayout = addCommentLayout;
        this.commentCount = commentCount;
        this.commentEditText = commentEditText;
        this.commentIcon = commentIcon;
        this.commentLayout = commentLayout;
        this.description = description;
        this.dmPlayerWebView = dmPlayerWebView;
        this.errorView = errorView;
        this.illustrationLayout = illustrationLayout;
        this.likes = likes;
        this.loadingView = loadingView;
        this.saveIcon = saveIcon;
        this.scrollView = scrollView;
        this.share = share;
        this.shareDivider = shareDivider;
        this.source = source;
        this.title = title;
        this.videoView = videoView;
        this.view = view;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static VideoDetailsBinding inflate(LayoutInflater inflater) {
        // Convenience overload: no parent, nothing attached.
        return inflate(inflater, null, false);
    }

    public static VideoDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false in the inflater call so the returned view is this layout's root; the
        // optional add below then attaches it, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_video_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VideoDetailsBinding bind(View rootView) {
        // id names the view being looked up, so a missing one can be reported
        int id = R.id.add_comment_lyt;
        // A null from findChildViewById skips all nested blocks and lands on the throw at the end,
        // with id still set to add_comment_lyt.
        RelativeLayout addCommentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.add_comment_lyt);
        if (addCommentLayout != null) {
            id = R.id.commentCount;
            TextView commentCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.commentCount);
            if (commentCount != null) {
                id = R.id.commentEditText;
                // The only EditText here; a different widget under commentEditText fails the cast.
                EditText commentEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.commentEditText);
                if (commentEditText != null) {
                    id = R.id.commentIcon;
                    ImageView commentIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.commentIcon);
                    if (commentIcon != null) {
                        id = R.id.commentLayout;
                        // The commentLayout include is bound by CommentLayoutBinding.bind, which
                        // needs commentRecyclerView and error_text_view inside it and throws with
                        // their id if either is missing.
                        View commentLayoutRoot = ViewBindings.findChildViewById(rootView, R.id.commentLayout);
                        if (commentLayoutRoot != null) {
                            CommentLayoutBinding commentLayout = CommentLayoutBinding.bind(commentLayoutRoot);
                            id = R.id.commentsTitle;
                            // Must exist even though the constructor discards it.
                            TextView commentsTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.commentsTitle);
                            if (commentsTitle != null) {
                                id = R.id.description;
                                TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
                                if (description != null) {
                                    id = R.id.dmPlayerWebView;
                                    // Its presence is checked before error_view, so a layout
                                    // missing both reports dmPlayerWebView.
                                    PlayerWebView dmPlayerWebView = (PlayerWebView) ViewBindings.findChildViewById(rootView, R.id.dmPlayerWebView);
                                    if (dmPlayerWebView != null) {
                                        id = R.id.error_view;
                                        View errorViewRoot = ViewBindings.findChildViewById(rootView, R.id.error_view);
                                        if (errorViewRoot != null) {
                                            // ErrorViewBinding.bind requires btn_retry and
                                            // txt_error inside the include.
                                            ErrorViewBinding errorView = ErrorViewBinding.bind(errorViewRoot);
                                            id = R.id.illustrationLayout;
                                            // Cast to FrameLayout; a different container class
                                            // under this id would throw ClassCastException instead
                                            // of the missing-view exception.
                                            FrameLayout illustrationLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.illustrationLayout);
                                            if (illustrationLayout != null) {
                                                id = R.id.likes;
                                                TextView likes = (TextView) ViewBindings.findChildViewById(rootView, R.id.likes);
                                                if (likes != null) {
                                                    id = R.id.loading_view;
                                                    View loadingViewRoot = ViewBindings.findChildViewById(rootView, R.id.loading_view);
                                                    if (loadingViewRoot != null) {
                                                        // LoadingViewBinding.bind applies its own checks to
                                                        // the loading_view include.
                                                        LoadingViewBinding loadingView = LoadingViewBinding.bind(loadingViewRoot);
                                                        id = R.id.saveIcon;
                                                        ImageView saveIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.saveIcon);
                                                        if (saveIcon != null) {
                                                            id = R.id.scrollView;
                                                            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.scrollView);
                                                            if (scrollView != null) {
                                                                id = R.id.sharTitle;
                                                                // Presence-only check: the value is passed along and
                                                                // dropped.
                                                                TextView sharTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.sharTitle);
                                                                if (sharTitle != null) {
                                                                    id = R.id.share;
                                                                    TextView share = (TextView) ViewBindings.findChildViewById(rootView, R.id.share);
                                                                    if (share != null) {
                                                                        id = R.id.share_divider;
                                                                        // Plain View, so no cast is needed.
                                                                        View shareDivider = ViewBindings.findChildViewById(rootView, R.id.share_divider);
                                                                        if (shareDivider != null) {
                                                                            id = R.id.source;
                                                                            TextView source = (TextView) ViewBindings.findChildViewById(rootView, R.id.source);
                                                                            if (source != null) {
                                                                                id = R.id.title;
                                                                                TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
                                                                                if (title != null) {
                                                                                    id = R.id.videoView;
                                                                                    // VideoView from android.widget, cast exactly; it is
                                                                                    // checked after title and before view.
                                                                                    VideoView videoView = (VideoView) ViewBindings.findChildViewById(rootView, R.id.videoView);
                                                                                    if (videoView != null) {
                                                                                        id = R.id.view;
                                                                                        // The 21st and last lookup; after it, every
                                                                                        // constructor argument is non-null.
                                                                                        View view = ViewBindings.findChildViewById(rootView, R.id.view);
                                                                                        if (view != null) {
                                                                                            // Argument order mirrors the constructor;
                                                                                            // neighbouring TextView arguments such as share,
                                                                                            // source and title would still compile if swapped,
                                                                                            // so order matters.
                                                                                            return new VideoDetailsBinding((ConstraintLayout) rootView, addCommentLayout, commentCount, commentEditText, commentIcon, commentLayout, commentsTitle, description, dmPlayerWebView, errorView, illustrationLayout, likes, loadingView, saveIcon, scrollView, sharTitle, share, shareDivider, source, title, videoView, view);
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
        // E.g. a layout without videoView produces this message with R.id.videoView's resource
        // name, in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

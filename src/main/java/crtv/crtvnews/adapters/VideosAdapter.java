/*
 * Feeds a RecyclerView a mixed list of video replays, native ads and a load-more footer, choosing
 * the row kind from each ListItem's view type. Video rows show a replay's title, channel, date,
 * like and comment counts and picture, and send like, share, comment and more taps to
 * VideoActionListener with the row's current position. Ad rows start a new native ad request on
 * every bind and swap the loaded ad into their frame. The footer is a LoadMoreViewHolder wired to
 * the OnLoadMoreListener passed in.
 */
package crtv.crtvnews.adapters;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.squareup.picasso.Picasso;

import crtv.crtvnews.AfrimoovApp;
import crtv.crtvnews.R;
import crtv.crtvnews.entities.Replay;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BaseViewHolder;
import crtv.crtvnews.utilis.ItemListAdapter;
import crtv.crtvnews.utilis.LoadMoreViewHolder;

import items.ListItem;

import java.util.List;
import java.util.Locale;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

@SuppressWarnings("unchecked")
public class VideosAdapter extends ItemListAdapter {

    private LoadMoreViewHolder.OnLoadMoreListener loadMoreListener;
    /**
     * Used by every VideoHolder tap handler without a null check, so it must be non-null.
     */
    private VideoActionListener listener;

    public VideosAdapter(List<ListItem> dataSet, LoadMoreViewHolder.OnLoadMoreListener loadMoreListener,
                         VideoActionListener listener) {
        super(dataSet);
        this.loadMoreListener = loadMoreListener;
        this.listener = listener;
    }

    /**
     * onActionClicked carries an action string; VideoHolder sends "LIKE", "UNLIKE" or "SHARE".
     */
    public interface VideoActionListener {
        void onMoreClicked(Replay item, int position);
        void onActionClicked(Replay item, int position, String action);
        void onCommentClicked(Replay item, int position);
    }

    // View type 0 is a video, 1 a native ad, anything else the load-more footer
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.video_article_list_item_layout, parent, false);
            return new VideoHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_recycler_view, parent, false);
            return new AdHolder(view);
        }else {
            // The footer gets the load-more listener once, at creation; a reused footer keeps the
            // one given to the constructor.
            LoadMoreViewHolder viewHolder = LoadMoreViewHolder.create(parent);
            viewHolder.setListener(loadMoreListener);
            return viewHolder;
        }
    }

    /**
     * Must return the same codes onCreateViewHolder branches on: 0 for a video, 1 for an ad, anything else for
     * the footer.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    class VideoHolder extends BaseViewHolder<ListItem<Replay>> {

        @BindView(R.id.title) TextView title;
        @BindView(R.id.source) TextView source;
        @BindView(R.id.time) TextView time;
        @BindView(R.id.illustration) ImageView illustration;
        @BindView(R.id.likes) TextView likes;
        @BindView(R.id.comment) TextView comment;
        @BindView(R.id.share) TextView share;
        @BindView(R.id.more) ImageView more;

        protected VideoHolder(View view) {
            super(view);
            // Fills the @BindView fields; until this runs they are null.
            ButterKnife.bind(this, view);
        }

        private void onLikeClicked(Replay item, View view) {
            // The action follows the state bound last: a liked replay sends "UNLIKE", an unliked
            // one "LIKE". The icon only changes on the next bind.
            listener.onActionClicked(item, getAdapterPosition(), item.isLiked() ? "UNLIKE" : "LIKE");
        }

        private void onCommentClicked(Replay item, View view) {
            listener.onCommentClicked(item, getAdapterPosition());
        }

        private void onShareClicked(Replay item, View view) {
            listener.onActionClicked(item, getAdapterPosition(), "SHARE");
        }

        private void onMoreClicked(Replay item, View view) {
            listener.onMoreClicked(item, getAdapterPosition());
        }

        @Override
        public void bind(ListItem<Replay> item) {

            Replay replay = item.getData();

            // Html.fromHtml renders markup in the title, so "&amp;" shows as "&".
            title.setText(Html.fromHtml(replay.getTitle()));
            source.setText(replay.getChannelName());
            time.setText(replay.getDisplayDate());
            likes.setText(AppUtils.formatCount(replay.getLikes()));
            // The label resource depends on the count: 0 picks comment_str, 1 or more picks
            // comments_lower_str. Example: 3 comments gives the formatted count, a space, then
            // comments_lower_str.
            comment.setText(String.format(Locale.FRANCE, "%s %s",
                    AppUtils.formatCount(replay.getComments()),
                    AfrimoovApp.getInstance().getString(replay.getComments()>=1?R.string.comments_lower_str:R.string.comment_str)));

            // Both branches set an icon, so a recycled row never keeps another replay's liked
            // state.
            if (!replay.isLiked()) {
                likes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_icon, 0, 0, 0);
            } else {
                likes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_liked_icon, 0, 0, 0);
            }

            likes.setOnClickListener(v -> onLikeClicked(replay, v));
            // A tap anywhere else on the row goes to the comment callback.
            itemView.setOnClickListener(v -> onCommentClicked(replay, v));
            share.setOnClickListener(v -> onShareClicked(replay, v));

            // Premium users see the fixed drawable; others get the replay's illustration, with
            // that drawable as placeholder.
            if (AppUtils.isPremium) {
                Picasso.get().load(R.drawable.camertoday_1024x1024).into(illustration);
            } else {
                Picasso.get().load(replay.getIllustration())
                        .placeholder(R.drawable.camertoday_1024x1024).into(illustration);
            }

            more.setOnClickListener(view -> onMoreClicked(replay, view));
        }
    }

    /**
     * A frame that loaded native ads are placed into; the ListItem's String data is not read.
     */
    class AdHolder extends BaseViewHolder<ListItem<String>> {

        protected AdHolder(View itemView) {
            super(itemView);
        }


        /**
         * The loader uses the application instance and the native ad unit id from resources; ad
         * video starts muted, and a loaded ad arrives in onNativeAdLoaded.
         */
        private void loadNativeAd() {
            AdLoader.Builder builder =
                    new AdLoader.Builder(AfrimoovApp.getInstance(), AfrimoovApp.getInstance().getString(R.string.ads_native_id));
            builder.forNativeAd(this::onNativeAdLoaded);

            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            builder.withNativeAdOptions(new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build());

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // A failed load only calls super, so the frame keeps whatever it held before.
                    super.onAdFailedToLoad(adError);
                }
            }).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }

        private void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
            // Throws ClassCastException unless itemView is a FrameLayout.
            FrameLayout frameLayout = (FrameLayout) itemView;
            // Inflated with no parent, so the ad layout's root layout params are not applied; the
            // view takes the frame's defaults when added.
            @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) LayoutInflater.from(AfrimoovApp.getInstance())
                    .inflate(R.layout.ad_layout_item, null);
            AppUtils.populateNativeAdView(nativeAd, adView);
            // Clearing first keeps a single ad in the frame when a rebind brings a second ad.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        }

        @Override
        public void bind(ListItem<String> item) {
            // Every bind, including a recycled holder rebound while scrolling, sends a new ad
            // request.
            loadNativeAd();
        }
    }
}

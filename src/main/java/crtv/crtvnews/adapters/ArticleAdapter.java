/*
 * Turns a mixed list of items into recycler rows, with each item's own view type choosing the
 * holder: 0 gives an article row, 1 a native ad row, 3 an in-item categories row, and any other
 * value a load-more row. Article rows hand like, share, comment and more taps to the
 * ArticleListener, together with the row's adapter position at tap time. They show the article's
 * state as of the last bind. Ad rows start a new native ad request on each bind and put the loaded
 * ad into the row's frame.
 */
package crtv.crtvnews.adapters;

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
import crtv.crtvnews.entities.Article;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BaseViewHolder;
import crtv.crtvnews.utilis.InItemCategoriesViewHolder;
import crtv.crtvnews.utilis.ItemListAdapter;
import crtv.crtvnews.utilis.LoadMoreViewHolder;

import java.util.List;
import java.util.Locale;

import items.ListItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class ArticleAdapter extends ItemListAdapter {
    private LoadMoreViewHolder.OnLoadMoreListener loadMoreListener;
    private ArticleListener articleListener;

    public ArticleAdapter(List<ListItem> listItems, LoadMoreViewHolder.OnLoadMoreListener loadMoreListener,
                          ArticleListener articleListener) {
        super(listItems);
        this.loadMoreListener = loadMoreListener;
        this.articleListener = articleListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Values other than 0, 1 and 3 reach the load-more branch at the end, so an unknown type
        // still gets a row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.article_list_item_layout, parent, false);
            return new ArticleHolder(view);
        }

        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_recycler_view, parent, false);
            return new AdViewHolder(view);
        }

        if (viewType == 3) {
            return InItemCategoriesViewHolder.create(parent);
        }

        // The listener is attached once, when the holder is created; a null listener is passed on
        // unchanged.
        LoadMoreViewHolder loadMoreViewHolder = LoadMoreViewHolder.create(parent);
        loadMoreViewHolder.setListener(loadMoreListener);

        return loadMoreViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind lives on the list item, so placing an ad or load-more item in the list is
        // all it takes to change what that position shows.
        return items.get(position).getViewType();
    }

    /**
     * Positions come from getAdapterPosition at tap time. Like and share use one callback whose
     * action is LIKE, UNLIKE or SHARE.
     */
    public interface ArticleListener {
        void onLikeOrShareClick(Article article, int position, String action);

        void onCommentClick(Article article, int position);

        void onMoreClick(Article article, int position);
    }

    class ArticleHolder extends BaseViewHolder<ListItem<Article>> {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.source)
        TextView source;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.illustration)
        ImageView illustration;

        @BindView(R.id.likes)
        TextView likes;
        @BindView(R.id.comment)
        TextView comment;
        @BindView(R.id.share)
        TextView share;
        @BindView(R.id.more)
        ImageView more;

        protected ArticleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A liked article sends UNLIKE, otherwise LIKE. The row's icon and count change only after
         * the listener updates the article and the row is bound again.
         */
        private void onLikeClick(Article article, View view) {
            articleListener.onLikeOrShareClick(
                    article, getAdapterPosition(),
                    article.isLiked() ? "UNLIKE" : "LIKE"
            );
        }

        /**
         * Wired to the whole row in bind, so a tap anywhere on the row, not only on the comment
         * label, reports a comment click.
         */
        private void onCommentClick(Article article, View view) {
            articleListener.onCommentClick(article, getAdapterPosition());
        }

        private void onShareClick(Article article, View view) {
            articleListener.onLikeOrShareClick(article, getAdapterPosition(), "SHARE");
        }


        private void onMoreClick(Article article, View view) {
            articleListener.onMoreClick(article, getAdapterPosition());
        }

        @Override
        public void bind(ListItem<Article> item) {
            // Listeners are set again on each bind, so a recycled holder reports the article it
            // shows now, not the one it showed before.
            Article article = item.getData();

            likes.setCompoundDrawablesWithIntrinsicBounds(
                    article.isLiked() ? R.drawable.ic_liked_icon : R.drawable.ic_like_icon,
                    0, 0, 0
            );

            likes.setOnClickListener(v -> onLikeClick(article, v));
            itemView.setOnClickListener(v -> onCommentClick(article, v));
            share.setOnClickListener(v -> onShareClick(article, v));

            // Premium users see the app's fixed image in place of the illustration. Others get the
            // illustration, with that image shown as a placeholder while it loads.
            if (!AppUtils.isPremium) {
                Picasso.get().load(article.getIllustration())
                        .placeholder(R.drawable.camertoday_1024x1024).into(illustration);
            } else {
                Picasso.get().load(R.drawable.camertoday_1024x1024)
                .into(illustration);
            }

            title.setText(Html.fromHtml(article.getTitle()));
            source.setText(article.getJournalName());
            time.setText(article.getPubDate());
            // A comment count of 1 or more takes comments_lower_str and a count of 0 takes
            // comment_str. For 3 comments the text is the formatted count, a space, then
            // comments_lower_str.
            comment.setText(String.format(
                    Locale.FRANCE, "%s %s",
                    AppUtils.formatCount(article.getCommentCount()),
                    article.getCommentCount() >= 1 ? AfrimoovApp.getInstance().getString(R.string.comments_lower_str) :
                            AfrimoovApp.getInstance().getString(R.string.comment_str)));
            likes.setText(AppUtils.formatCount(article.getLikeCount()));
            more.setOnClickListener(v -> onMoreClick(article, v));
        }
    }

    /**
     * The item's data is never read; only its position in the list matters.
     */
    class AdViewHolder extends BaseViewHolder<ListItem<String>> {

        protected AdViewHolder(View itemView) {
            super(itemView);
        }

        private void loadAd() {

            // Each call builds a new loader with the application context and the native ad unit id
            // from resources; populateAd runs when an ad arrives.
            AdLoader.Builder builder = new AdLoader.Builder(AfrimoovApp.getInstance(),
                    AfrimoovApp.getInstance().getString(R.string.ads_native_id));

            builder.forNativeAd(this::populateAd);

            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builder.withNativeAdOptions(nativeAdOptions);

            // A failed load only runs the base handler, so the row keeps whatever it showed
            // before.
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                }
            }).build();

            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        }

        private void populateAd(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
            // The cast relies on ad_recycler_view having a FrameLayout as its root; any other root
            // makes it throw.
            FrameLayout frameLayout = (FrameLayout) itemView;

            NativeAdView adView = (NativeAdView) LayoutInflater.from(AfrimoovApp.getInstance())
                    .inflate(R.layout.ad_layout_item, null);

            AppUtils.populateNativeAdView(nativeAd, adView);

            // Clearing first keeps a single ad in the frame, even when a rebind's request returns
            // after an earlier one.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        }

        @Override
        public void bind(ListItem<String> item) {
            loadAd();
        }
    }
}

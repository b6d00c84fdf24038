/*
 * Shows a mixed list of articles, native ad rows and load-more rows in a RecyclerView, creating
 * each row's holder from the view type carried by its ListItem. ArticleHolder fills text, image,
 * bookmark icon and click listeners from the item's Article. AdViewHolder ignores its item and
 * requests a new native ad from Google Mobile Ads each time it is bound, then places the loaded ad
 * inside its FrameLayout. Load-more rows get the listener given to the constructor.
 */
package crtv.crtvnews.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import crtv.crtvnews.R;
import crtv.crtvnews.database.BookmarkDatabase;
import crtv.crtvnews.entities.Article;
import crtv.crtvnews.entities.ListItem;
import crtv.crtvnews.utilis.BaseRecyclerAdapter;
import crtv.crtvnews.utilis.BaseViewHolder;
import crtv.crtvnews.utilis.CommonUtils;
import crtv.crtvnews.utilis.LoadMoreViewHolder;

import java.util.List;

public class ArticleRecyclerAdapter extends BaseRecyclerAdapter {

    /**
     * Used to read the ad unit id and to inflate the native ad layout.
     */
    Context context;
    BookmarkDatabase bookmarkDatabase;
    /**
     * Given to every load-more holder this adapter creates.
     */
    private LoadMoreViewHolder.OnLoadMoreListener loadMoreListener;


    public ArticleRecyclerAdapter(Context context, List<ListItem> source, BookmarkDatabase bookmarkDatabase, LoadMoreViewHolder.OnLoadMoreListener loadMoreListener) {
        super(source);
        this.context = context;
        this.bookmarkDatabase = bookmarkDatabase;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item carries its own type, so the order of the inherited items list alone decides
        // where articles, ads and load-more rows appear.
        return items.get(position).getViewType();
    }

    // view types: 0 = article, 1 = native ad, anything else = load-more row
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_view, parent, false);
            return new ArticleRecyclerAdapter.ArticleHolder(v);

        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_recycler_view, parent, false);
            return new ArticleRecyclerAdapter.AdViewHolder(v);
        } else {
            final LoadMoreViewHolder holder = LoadMoreViewHolder.create(parent);
            holder.setOnLoadMoreListener(loadMoreListener);
            return holder;
        }
    }


    class AdViewHolder extends BaseViewHolder<ListItem < String >> {

        /**
         * The ad currently shown by this holder; it is destroyed when a newer ad replaces it.
         */
        private UnifiedNativeAd shownAd;

        protected AdViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ListItem<String> listItem) {
            // A new request starts on every bind, so a recycled ad row loads a fresh ad each time
            // it scrolls back into view.
            loadNativeAd();
        }

        private void loadNativeAd() {

            // The ad unit id is read from the ads_native_id string resource.
            AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.ads_native_id));
            builder.a(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // The cast needs the root of ad_recycler_view to be a FrameLayout, or it
                    // throws ClassCastException when an ad arrives.
                    FrameLayout frameLayout = (FrameLayout) itemView;
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.native_ad_layout, null);
                    populateAdView(unifiedNativeAd, adView);
                    // Old views are cleared and the previous ad destroyed before the new one is
                    // stored and added, so the row shows one ad and holds only one.
                    frameLayout.removeAllViews();
                    if (shownAd != null) shownAd.destroy();
                    shownAd = unifiedNativeAd;
                    frameLayout.addView(adView);
                }
            });

            // The video options are built first, wrapped into native ad options, and those are
            // passed to the loader builder.
            VideoOptions.Builder builderVideo = new VideoOptions.Builder();
            builderVideo.a(true);
            VideoOptions videoOptions = builderVideo.a();

            NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
            adOptionsBuilder.a(videoOptions);

            builder.a(adOptionsBuilder.a());

            // Built with this holder and handed to the loader builder as its listener.
            AdFailureListener adListener = new AdFailureListener(this);

            builder.a(adListener);

            // The loader is built only after its listeners and options are set, then a request is
            // sent.
            AdLoader adLoader = builder.a();
            adLoader.a(new AdRequest.Builder().a());
        }

        /**
         * Registers each asset view of adView by id before filling it, so that adView knows which
         * child shows which asset.
         */
        private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.d());
            adView.getMediaView().setMediaContent(nativeAd.g());


            // Body, call-to-action and advertiser become INVISIBLE when their value is null and
            // keep their space, while the icon becomes GONE and collapses; both branches set
            // visibility explicitly.
            if (nativeAd.b() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.b());
            }

            if (nativeAd.c() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((TextView) adView.getCallToActionView()).setText(nativeAd.c());
            }

            if (nativeAd.e() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.e().a());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.a() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.a());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
            // Called last, after every asset view is registered and filled.
            adView.setNativeAd(nativeAd);
        }
    }

    /**
     * Binds one article row; its view fields are assigned through
     * ArticleRecyclerAdapter$ArticleHolder_ViewBinding.
     */
    class ArticleHolder extends BaseViewHolder<ListItem < Article >> {

        TextView title;

        TextView description;

        TextView source;

        TextView time;

        ImageView illustration;

        ImageView bookmarked;

        ImageView share;


        protected ArticleHolder(View itemView) {
            super(itemView);
            ButterKnife.a(this, itemView);

        }

        @Override
        public void bind(ListItem<Article> listItem) {

            Article article = listItem.getData();

            // Listeners are created anew on each bind, so a recycled row acts on the article it
            // now shows and not on an earlier one.
            bookmarked.setOnClickListener(new BookmarkClickListener(this, article));
            itemView.setOnClickListener(new ArticleItemClickListener(this, article));
            share.setOnClickListener(new ShareClickListener(this, article));


            // When the static CommonUtils.hideImages flag is set, the placeholder drawable is
            // loaded in place of the article image.
            if (CommonUtils.hideImages) {
                Picasso.a().a(R.drawable.camertoday_1024x1024).a(illustration);
            } else {
                // If building or starting the image request throws, the placeholder drawable is
                // loaded instead.
                try {
                    RequestCreator picass = Picasso.a().a(article.getImageUrl());
                    picass.a(R.drawable.camertoday_1024x1024);
                    picass.a(illustration);
                } catch (Exception e) {
                    Picasso.a().a(R.drawable.camertoday_1024x1024).a(illustration);
                }
            }

            // Title and description are rendered as HTML; the description is trimmed first, so
            // getDescription must not return null.
            title.setText(Html.fromHtml(article.getTitle()));
            description.setText(Html.fromHtml(article.getDescription().trim()));

            source.setText(article.getSource());
            time.setText(article.getTime());

            // Both branches set the icon, so a recycled row never keeps the icon of the article it
            // showed before.
            if (article.isBookmarked()) {
                bookmarked.setImageResource(R.drawable.ic_like);
            } else {
                bookmarked.setImageResource(R.drawable.ic_unlike);
            }
        }
    }
}

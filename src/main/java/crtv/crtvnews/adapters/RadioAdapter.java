/*
 * Turns a mixed list of items into radio station rows, native ad rows and load-more rows, with
 * each item's view type choosing the holder: 0 a station, 1 an ad, any other value load-more.
 * Station rows send favourite taps and taps on the row layout to the RadioListener, with the row's
 * adapter position at tap time. They show the liked, selected and like-count state read at bind.
 * Ad rows request a fresh native ad on every bind and fill an imageless ad layout with this
 * class's own populateNativeAdView.
 */
package crtv.crtvnews.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.squareup.picasso.Picasso;

import crtv.crtvnews.AfrimoovApp;
import crtv.crtvnews.R;
import crtv.crtvnews.entities.Radio;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BaseViewHolder;
import crtv.crtvnews.utilis.ItemListAdapter;
import crtv.crtvnews.utilis.LoadMoreViewHolder;

import java.util.List;

import items.ListItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class RadioAdapter extends ItemListAdapter {
    private final LoadMoreViewHolder.OnLoadMoreListener loadMoreListener;
    private final RadioListener listener;

    public RadioAdapter(List<ListItem> listItems, LoadMoreViewHolder.OnLoadMoreListener loadMoreListener, RadioListener listener) {
        super(listItems);
        this.loadMoreListener = loadMoreListener;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 or 1 falls through to the load-more row at the end.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.radio_item_layout, parent, false);
            return new RadioViewHolder(view);
        }

        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_recycler_view, parent, false);
            return new AdViewHolder(view);
        }

        LoadMoreViewHolder loadMoreViewHolder = LoadMoreViewHolder.create(parent);
        // The listener is attached once, when the load-more holder is created.
        loadMoreViewHolder.setListener(loadMoreListener);
        return loadMoreViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind is stored on each item, so the list's contents alone decide which holder
        // each position gets.
        return items.get(position).getViewType();
    }

    /**
     * Positions are the holder's adapter position at tap time; onFavoriteClick's type is LIKE or
     * UNLIKE.
     */
    public interface RadioListener {
        void onItemClick(Radio item, int position);

        void onFavoriteClick(Radio item, int position, String type);
    }

    public class RadioViewHolder extends BaseViewHolder<ListItem<Radio>> {
        @BindView(R.id.favoriteIcon)
        TextView favoriteIcon;
        @BindView(R.id.illustration)
        ImageView illustration;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.containingLayout)
        RelativeLayout containingLayout;

        protected RadioViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The type is the opposite of the station's current liked state: UNLIKE when liked, LIKE
         * when not. The heart icon changes only once the row is bound again.
         */
        private void onFavoriteClick(Radio item, View view) {
            listener.onFavoriteClick(item, getAdapterPosition(), item.isLiked() ? "UNLIKE" :
                    "LIKE");
        }

        private void onContainerClick(Radio item, View view) {
            listener.onItemClick(item, getAdapterPosition());
        }

        @Override
        public void bind(ListItem<Radio> listItem) {
            // Click listeners are set again on every bind, so a recycled holder reports the
            // station it shows now.
            Radio radio = listItem.getData();

            // The heart sits in the top drawable slot, above the like count that is this view's
            // text. It is red when liked and a gray outline otherwise.
            favoriteIcon.setCompoundDrawablesWithIntrinsicBounds(0,
                    radio.isLiked() ? R.drawable.ic_baseline_favorite_red_24 : R.drawable.ic_baseline_favorite_border_gray_24,
                    0, 0);

            favoriteIcon.setOnClickListener( v -> onFavoriteClick(radio, v));

            // Premium users get the fixed app image; others load the station illustration with
            // that image as a placeholder.
            if (!AppUtils.isPremium) {
                Picasso.get()
                        .load(radio.getIllustration())
                        .placeholder(R.drawable.camertoday_1024x1024)
                        .into(illustration);
            } else {
                Picasso.get()
                        .load(R.drawable.camertoday_1024x1024)
                        .into(illustration);
            }

            containingLayout.setOnClickListener( v -> onContainerClick(radio, v));
            // A selected station's title is gray and any other is black. Context.getColor(int)
            // needs API level 23 or above.
            title.setTextColor(AfrimoovApp.getInstance().getColor(
                    radio.isSelected() ? R.color.gray_text_color : R.color.black
            ));

            title.setText(radio.getTitle());
            description.setText(radio.getDescription());
            favoriteIcon.setText(AppUtils.formatCount(radio.getLikes()));
        }
    }

    /**
     * The item's data is never read; every bind, including a rebind while scrolling, starts a new
     * ad request.
     */
    class AdViewHolder extends BaseViewHolder<ListItem<String>> {

        protected AdViewHolder(View itemView) {
            super(itemView);
        }

        private void loadAd() {
            AdLoader.Builder builder = new AdLoader.Builder(AfrimoovApp.getInstance(),
                    AfrimoovApp.getInstance().getString(R.string.ads_native_id));

            builder.forNativeAd(this::populateAd);

            // Video ads start muted.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builder.withNativeAdOptions(nativeAdOptions);

            // A failed load only runs the base handler, so the row keeps its current content.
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
            FrameLayout frameLayout = (FrameLayout) itemView;

            // Inflated with no parent, then swapped in as the frame's only child by the two calls
            // below.
            NativeAdView adView = (NativeAdView) LayoutInflater.from(AfrimoovApp.getInstance())
                    .inflate(R.layout.native_ad_without_image_layout, null);

            populateNativeAdView(nativeAd, adView);

            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        }

        /**
         * Only the headline, body and call to action are used. The layout must hold all three ids
         * as TextViews, or the casts below fail.
         */
        private void populateNativeAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView) {
            // Views are registered with the NativeAdView before setNativeAd is called at the end,
            // so the ad's assets map to them.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

            // Set the headline view
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // The body and the call to action are optional; hide their views when missing.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.GONE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.GONE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            // Registers the populated view with the native ad.
            adView.setNativeAd(nativeAd);
        }

        @Override
        public void bind(ListItem<String> item) {
            loadAd();
        }
    }
}

/*
 * Turns a list of ListItem entries into three kinds of rows, chosen by each item's view type:
 * replay rows, native ad rows and a load-more row. Replay rows open the player, toggle bookmarks
 * in the database passed to the constructor and share the replay link. Ad rows request a new
 * native ad every time they are bound and swap it into their frame when it arrives. The context
 * given to the constructor is shared by both holder types for starting activities, showing toasts,
 * inflating the ad layout and building the ad loader.
 */
package crtv.crtvnews.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.squareup.picasso.Picasso;

import crtv.crtvnews.R;
import crtv.crtvnews.activities.replaysPlayer.ReplayPlayer;
import crtv.crtvnews.database.BookmarkDatabase;
import crtv.crtvnews.database.BookmarkManager;
import items.ListItem;
import crtv.crtvnews.entities.Replay;
import crtv.crtvnews.utilis.AdHelper;
import crtv.crtvnews.utilis.BaseRecyclerAdapter;
import crtv.crtvnews.utilis.BaseViewHolder;
import crtv.crtvnews.utilis.CommonUtils;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.LoadMoreViewHolder;

import java.util.List;

public class ReplayRecyclerAdapter extends BaseRecyclerAdapter {

    private Context context;
    /**
     * Handed to each load-more holder at creation, so a tap on that row reaches the screen that
     * owns the list.
     */
    private LoadMoreViewHolder.OnLoadMoreListener loadMoreListener;
    private BookmarkDatabase bookmarkDatabase;

    public ReplayRecyclerAdapter(Context context, List<ListItem> mlist,  BookmarkDatabase bookmarkDatabase, LoadMoreViewHolder.OnLoadMoreListener loadMoreListener) {
        super(mlist);
        this.context=context;
        this.bookmarkDatabase=bookmarkDatabase;
        this.loadMoreListener=loadMoreListener;

    }

    @Override
    public int getItemViewType(int position) {
        // The number stored in each item decides which branch of onCreateView builds its holder.
        return items.get(position).getViewType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 0: replay, 1: native ad, otherwise: load more
        if(viewType==0){
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.replay_list_view,parent,false);
            return new ReplayHolder(view);
        }else if(viewType==1){
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_recycler_view,parent,false);
            return new NativeAdHolder(view);
        }else{
            // Any type other than 0 or 1, for example 2, lands here.
            LoadMoreViewHolder loadMoreViewHolder=LoadMoreViewHolder.create(parent);
            loadMoreViewHolder.setListener(loadMoreListener);
            return loadMoreViewHolder;
        }

    }


    /**
     * Row for one replay; its six view fields are filled by the generated binding class when the
     * holder is built.
     */
    class ReplayHolder extends BaseViewHolder<ListItem<Replay>> {

        TextView title;
        TextView source;
        TextView duration;
        ImageView illustration;
        ImageView bookmarked;
        ImageView share;

        ReplayHolder(View view) {
            super(view);
            // Must run before bind, which uses every view field without a null check.
            ButterKnife.bind(this,view);
        }

        @Override
        public void bind(ListItem<Replay> data) {
            Replay replay=data.getData();

            //Ajouter un l'onclickListener la vue entiere
            itemView.setOnClickListener(v->{
                context.startActivity(new Intent(context, ReplayPlayer.class).putExtra("replay",replay));
                AdHelper.onUserAction();
            });

            bookmarked.setOnClickListener(vBookmark->{

                // The icon, the flag on the Replay object and the database row change together, so
                // a later rebind of this row reads the same state from isBookmarked.
                if(replay.isBookmarked()){
                    bookmarked.setImageResource(R.drawable.ic_unlike);
                    replay.setBookmarked(false);
                    new BookmarkManager().removeBookmark(replay.getId(),bookmarkDatabase);
                    Toast.makeText(context,"Replay retir\u00e9 des favoris",Toast.LENGTH_SHORT).show();
                }else{
                    bookmarked.setImageResource(R.drawable.ic_like);
                    replay.setBookmarked(true);
                    new BookmarkManager().addBookmark(replay,bookmarkDatabase);
                    Toast.makeText(context,"Replay ajout\u00e9 aux favoris",Toast.LENGTH_SHORT).show();
                }
            });

            //Ajouter l'onClickListener sur l'iamge pur partager l'URL du Replay
            share.setOnClickListener((v)-> CommonUtils.share(context,replay.getLink()));

            //Charger l'illustration du replay
            (AppUtils.isPremium?Picasso.get().load(R.drawable.camertoday_1024x1024):Picasso.get().load(replay.getIllustration()).placeholder(R.drawable.camertoday_1024x1024)).into(illustration);

            // Html.fromHtml turns markup and entities in the title and channel name into displayed
            // text.
            title.setText(Html.fromHtml(replay.getTitle()));
            source.setText(Html.fromHtml(replay.getChannelName()));
            duration.setText(replay.getDuration());
            // Set on every bind because a recycled row may still show the previous replay's icon.
            if(replay.isBookmarked()){
                bookmarked.setImageResource(R.drawable.ic_like);
            }else{
                bookmarked.setImageResource(R.drawable.ic_unlike);
            }

        }

    }

    /**
     * Row showing a native ad; the item's data is never read.
     */
    class NativeAdHolder extends BaseViewHolder<ListItem<String>>{

        /**
         * Ad currently attached to this row, kept so it can be destroyed when a newer ad replaces
         * it.
         */
        private NativeAd shownAd;

        NativeAdHolder(View itemView) {
            super(itemView);
        }

        private void loadAd(){
            // The ad unit id comes from a string resource.
            AdLoader.Builder builder=new AdLoader.Builder(context,context.getString(R.string.ads_native_id));
            builder.forNativeAd(nativeAd -> {
                FrameLayout frameLayout=(FrameLayout) itemView;
                // Inflated without a parent; the root of native_ad_layout must be a
                // NativeAdView.
                NativeAdView adView=(NativeAdView) LayoutInflater.from(context).inflate(R.layout.native_ad_layout,null);
                populateAdView(nativeAd,adView);
                // Emptying the frame first keeps exactly one ad view in it when an ad arrives.
                frameLayout.removeAllViews();
                // The earlier ad is destroyed before the reference moves to the new one.
                if(shownAd!=null) shownAd.destroy();
                shownAd=nativeAd;
                frameLayout.addView(adView);
            });

            VideoOptions.Builder videoOptionBuilder=new VideoOptions.Builder();
            // Video ads start with sound off.
            videoOptionBuilder.setStartMuted(true);
            VideoOptions videoOptions=videoOptionBuilder.build();

            NativeAdOptions adOptions=new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

            builder.withNativeAdOptions(adOptions);
            // The listener is given this holder so it can act on the row when load events arrive.
            builder.withAdListener(new NativeAdListener(this));
            AdLoader adLoader=builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());

        }


        @Override
        public void bind(ListItem<String> data) {
            // Each bind starts a new request; until it returns, the frame keeps whatever ad view
            // it already held.
            loadAd();
        }


        /**
         * Registers each asset view on the ad view, fills it from the ad, then attaches the ad.
         */
        private void populateAdView(NativeAd nativeAd, NativeAdView adView){

            // Set the media view.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

            // Set other ad assets.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            // Headline and media are set unconditionally; the following assets are optional.
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

            // Hide the optional assets that are missing.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            // A missing icon is set to GONE instead, so its space collapses.
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
            // Register the native ad with its view
            adView.setNativeAd(nativeAd);

        }
    }
}

/*
 * Shows live TV channels in a horizontal strip, plays the selected channel in a player fragment
 * chosen by its type, and lists that channel's replays with paging. The view-creation method
 * attaches a new HomeTvsPresenter and requests channels. Results arrive through the HomeTvsView
 * methods this class implements: showTvChannels auto-selects the first channel, loadSelectedTv
 * swaps in the player and requests replays, and showReplays and appendReplays build rows with a
 * trailing load-more row. State shared across these steps is selectedTv, used by click handling,
 * ad toggling, paging and tracking, and the fullscreen flag, which both fullscreen paths flip
 * while hiding or restoring the activity's toolbar and bottom navigation and switching
 * orientation.
 */
package crtv.crtvnews.fragments.fragments_tvs;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import crtv.crtvnews.R;
import crtv.crtvnews.adapters.ReplayRecyclerAdapter;
import crtv.crtvnews.adapters.TvChannelAdapter;
import crtv.crtvnews.entities.ListItem;
import crtv.crtvnews.entities.Replay;
import crtv.crtvnews.entities.TvChannel;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.notifications.NotificationController;
import crtv.crtvnews.utilis.ItemSpacingDecoration;
import crtv.crtvnews.utilis.StreamTracker;

import java.util.ArrayList;
import java.util.List;

public class HomeTvs extends Fragment implements HomeTvsView {

    /**
     * Container with id player that receives the player fragment; it is hidden by showLoading and
     * shown again only after a transaction succeeds.
     */
    View framPlayer;

    View loading_view;

    View loading_videos_view;

    View error_view;

    View error_videos_view;

    AdView adView;

    /**
     * True while the player is fullscreen. It is flipped by both toggleFullscreen and
     * onPlayerFullscreenToggle, which read it right after the flip.
     */
    private boolean fullscreen;
    /**
     * Null until the first channel list arrives. The current channel stays marked selected, so a
     * second click on it is ignored.
     */
    private TvChannel selectedTv;

    private List<TvChannel> tvChannels;
    private List<Replay> replays;
    private TvChannelAdapter tvAdapter;
    private ReplayRecyclerAdapter replayAdapter;

    private RecyclerView tvsRecycler;
    private RecyclerView relatedVideosRecycler;

    private Fragment playerFragment;
    private HomeActivity activity;
    private LinearLayout relatedTitleBlock;

    private HomeTvsPresenter presenter;

    /**
     * If the transaction throws, the frame stays hidden and replays are still requested for the
     * selected channel.
     */
    private void showPlayer() {
        try {
            FragmentTransaction lFragmentTransaction = z().a();
            lFragmentTransaction.b(R.id.player, playerFragment);
            lFragmentTransaction.a();
            framPlayer.setVisibility(View.VISIBLE);
        }
        catch (Exception e){
            presenter.loadReplays(selectedTv.getId());
        }
    }

    private void loadSelectedTv() {
        // Youtube channels get no banner ad; la and ka check the same type before calling the ad
        // view.
        if (selectedTv.getType() != null && selectedTv.getType().equals("youtube")) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
        }
        selectedTv.setSelected(true);
        // A switch on a null String throws NullPointerException, so a missing type is set first;
        // "video" then falls to the default branch and gets a GenericPlayerFragment.
        if (selectedTv.getType() == null)
            selectedTv.setType("video");

        tvAdapter.d();

        switch (selectedTv.getType()) {
            case "youtube":
                playerFragment = new YoutubePlayerFragment();
                break;
            case "dailymotion":
                playerFragment = new DailymotionPlayerFragment();
                break;
            default:
                playerFragment = new GenericPlayerFragment();
                break;
        }

        Bundle args = new Bundle();
        // The player fragment receives the whole channel under the key "tv".
        args.putParcelable("tv", selectedTv);
        playerFragment.m(args);
        showPlayer();
        presenter.loadReplays(selectedTv.getId());
    }

    private void setupAds() {
        adView.setAdListener(new HomeTvsAdListener(this));
        AdRequest adRequest = new AdRequest.Builder().a();
        adView.loadAd(adRequest);
    }

    private void updateFullscreenViews() {
        // Runs before the flag changes, so entering fullscreen (old value false) hides the related
        // title, the replay list and the channel strip, and leaving it (old value true) shows them
        // again.
        int visibility = fullscreen ? View.VISIBLE : View.GONE;
        relatedTitleBlock.setVisibility(visibility);
        relatedVideosRecycler.setVisibility(visibility);
        tvsRecycler.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
    }

    private void setFullscreen(boolean fullscreen) {
        // the views follow the state from before the change
        updateFullscreenViews();
        this.fullscreen = fullscreen;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void toggleFullscreen() {
        setFullscreen(!fullscreen);
        // Tested after the flip, so true here means fullscreen was just entered: chrome is hidden
        // and the screen locks to sensor landscape.
        if (fullscreen) {
            activity.setToolbarVisible(false);
            activity.setBottomNavigationVisible(false);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity.setToolbarVisible(true);
            activity.setBottomNavigationVisible(true);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    
    public void trackSelectedTv(){
        // Needs a selected channel; before any channel list has arrived, selectedTv is null.
        presenter.trackStream(selectedTv.getStreamUrl());
    }
    
    
    @Override
    public View a(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.home_tvs, container, false);
        ButterKnife.bind(this, view);
        activity = (HomeActivity) t();
        presenter = new HomeTvsPresenter();
        // The view is attached before any load request is made.
        presenter.attachView(this);

        activity.setToolbarVisible(false);
        tvsRecycler = (RecyclerView) view.findViewById(R.id.recycler_tvs);
        relatedVideosRecycler = (RecyclerView) view.findViewById(R.id.related_videos);
        relatedTitleBlock = (LinearLayout) view.findViewById(R.id.bloc_title_related_videos);
        // The channel strip scrolls horizontally; the replay list gets a vertical layout manager
        // in showReplays.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        tvsRecycler.setLayoutManager(layoutManager);
        tvsRecycler.a(new ItemSpacingDecoration());
        relatedVideosRecycler.a(new ItemSpacingDecoration());
        // -237 is used when there are no arguments or no "item_id" key, the same value
        // NotificationsService sends for a missing id.
        int id = y() != null ?
                y().getInt("item_id", -237) : -237;

        presenter.loadTvChannels(id);
        return view;
    }

    @Override
    public void showLoading() {
        // Everything except the main loading view is hidden, including the player frame.
        relatedVideosRecycler.setVisibility(View.GONE);
        relatedTitleBlock.setVisibility(View.GONE);
        tvsRecycler.setVisibility(View.GONE);

        error_videos_view.setVisibility(View.GONE);
        error_view.setVisibility(View.GONE);
        loading_videos_view.setVisibility(View.GONE);
        loading_view.setVisibility(View.VISIBLE);
        framPlayer.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        // Only the error and loading views change; lists and player keep their current visibility.
        error_view.setVisibility(View.VISIBLE);
        loading_view.setVisibility(View.GONE);
    }

    @Override
    public void showReplays(final List<Replay> replays, int replayCount) {
        // The listener below captures this same list object, so replays later added in
        // appendReplays are visible to it.
        this.replays = replays;
        List<ListItem> items = buildReplayItems(replays, replayCount);
        replayAdapter = new ReplayRecyclerAdapter(activity, items, activity.adapterConfig,
                new ReplayRecyclerAdapter.ReplayLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        List<String> ids = new ArrayList<>();
                        for (Replay replay : replays)
                            ids.add(String.valueOf(replay.getId()));
                        // Sends the channel id, the id of the last loaded replay, and the ids of
                        // all replays loaded so far as strings.
                        presenter.loadMoreReplays(selectedTv.getId(), replays.get(replays.size() - 1).getId(), ids);
                    }
                });
        relatedVideosRecycler.setLayoutManager(new LinearLayoutManager(activity));
        relatedVideosRecycler.setAdapter(replayAdapter);


        loading_videos_view.setVisibility(View.GONE);
        relatedVideosRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public void appendReplays(List<Replay> replays, int replayCount) {
        // The field is extended before buildReplayItems runs, because that method compares the
        // total loaded count, not the new page size, against replayCount.
        this.replays.addAll(replays);
        List<ListItem> items = replayAdapter.getItems();
        // Assumes the current rows end with the load-more row, which is dropped before the new
        // page and any new load-more row are added.
        items.remove(items.size() - 1);
        items.addAll(buildReplayItems(replays, replayCount));
        replayAdapter.d();
    }


    @Override
    public void showTvChannels(List<TvChannel> tvChannels) {
        this.tvChannels = tvChannels;
        tvAdapter = new TvChannelAdapter(this.tvChannels, activity,
                new TvChannelAdapter.TvChannelActionListener() {
                    @Override
                    public void onTvChannelClicked(TvChannel tvChannel) {
                        // Null or already-selected channels are ignored. Otherwise the previous
                        // channel is deselected before the new one is loaded.
                        if (tvChannel != null && !tvChannel.isSelected()) {
                            if (selectedTv != null)
                                selectedTv.setSelected(false);
                            selectedTv = tvChannel;
                            // Tracking is reset before the new channel's player starts.
                            StreamTracker.resetTracking();
                            loadSelectedTv();
                        }

                    }
                });

        tvsRecycler.setAdapter(tvAdapter);

        loading_view.setVisibility(View.GONE);
        tvsRecycler.setVisibility(View.VISIBLE);

        // The first channel is played automatically; an empty list leaves the player frame hidden
        // from showLoading.
        if (tvChannels.size() != 0) {
            selectedTv = tvChannels.get(0);
            loadSelectedTv();
        }
    }

    @Override
    public void ma() {
        super.ma();
        HomeActivity.currentTab = 2;
        activity.selectBottomNavigationItem(R.id.bottom_live);
        activity.selectDrawerItem(R.id.nav_tvs);
        // A new ad request is made each time ma runs.
        setupAds();
    }

    @Override
    public void la() {
        super.la();
        // Skipped when no channel or type is set, and for youtube channels, whose ad view is
        // hidden.
        if (selectedTv != null && selectedTv.getType() != null &&  !selectedTv.getType().equals("youtube"))
            adView.c();
        NotificationController.resume();

    }

    @Override
    public void ka() {
        super.ka();
        if (selectedTv != null && selectedTv.getType() != null &&  !selectedTv.getType().equals("youtube"))
            adView.b();
        
        NotificationController.pause();
    }

    public void onPlayerFullscreenToggle(PlayerWebView playerWebView) {

        // Same flow as toggleFullscreen, but it also updates the player's own fullscreen button.
        applyFullscreen(!fullscreen, playerWebView);
        if (fullscreen) {
            activity.setToolbarVisible(false);
            activity.setBottomNavigationVisible(false);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity.setToolbarVisible(true);
            activity.setBottomNavigationVisible(true);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    private void applyFullscreen(boolean fullscreen, PlayerWebView playerWebView) {
        updateFullscreenViews();
        
        this.fullscreen = fullscreen;
        // The button follows the new value, while updateFullscreenViews above used the old one.
        playerWebView.setFullscreenButton(this.fullscreen);
    }

    @Override
    public void showVideosLoading() {
        // The related title becomes visible while replays load, even though showLoading hid it.
        relatedTitleBlock.setVisibility(View.VISIBLE);
        loading_videos_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVideosError() {

        // Only the replay error and spinner change; the related title stays as it was.
        error_videos_view.setVisibility(View.VISIBLE);
        loading_videos_view.setVisibility(View.GONE);
    }

    private List<ListItem> buildReplayItems(List<Replay> replays, int replayCount) {
        List<ListItem> items = new ArrayList<>();
        for (int i = 0; i < replays.size(); i++) {
            ListItem item = new ListItem<>(replays.get(i));
            // replay row
            item.setViewType(0);
            items.add(item);
        }
        // Uses the field, not the parameter: with 10 of 25 replays loaded a load-more row is
        // added, and after a page of 15 more, 25 < 25 fails and none is added.
        if (this.replays.size() < replayCount) {
            //add load more button
            ListItem item = new ListItem<>(false);
            item.setViewType(2);
            items.add(item);
        }
        return items;
    }
}

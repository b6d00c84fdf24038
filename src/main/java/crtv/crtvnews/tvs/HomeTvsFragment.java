/*
 * The live TV screen. It loads the TV categories, selects the first one or the one remembered,
 * loads that category's channels and plays a channel in one of three players chosen by its
 * platform: a YouTube fragment, a Dailymotion web player, or a VideoView for anything else. When
 * playback loads or starts, a VIEW event goes to TvsPresenter with the channel's list position.
 * onActionSuccess then updates that row, and LIKE or UNLIKE also reloads the categories. The
 * selection fields are shared by the presenter callbacks and the tap handlers. onCreateView resets
 * them, so each new view starts with the first category and plays its first channel. A single
 * fullscreen flag drives both fullscreen toggles, which hide the lists and ad and lock the
 * orientation.
 */
package crtv.crtvnews.tvs;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dailymotion.android.player.sdk.events.PlayerEvent;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import crtv.crtvnews.R;
import crtv.crtvnews.adapters.TVAdapter;
import crtv.crtvnews.entities.TVCategory;
import crtv.crtvnews.entities.TvChannel;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.models.requests.CategoryRequest;
import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.tv_details.TvDetailsActivity;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.FullscreenMediaController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTvsFragment extends Fragment implements TvsView, TVAdapter.TvChannelListener, YouTubePlayer.OnInitializedListener {
    private TVCategory selectedCategory;
    private TVAdapter channelAdapter;
    private CategoriesAdapter categoryAdapter;
    private CategoryRequest categoryRequest;
    private EventRequest viewRequest;
    private List<TvChannel> channels;
    private List<TVCategory> categories;
    private TvChannel selectedChannel;
    /**
     * Id of the channel last passed to playChannel, or -1 when none. showChannels uses it to
     * choose between auto-playing the first channel and only re-marking the remembered one.
     */
    private int initialChannelId = -1;
    /**
     * -1 until a category is first chosen. It outlives category reloads, so showCategories can
     * select the same category again.
     */
    private int selectedCategoryId = -1;
    /**
     * Index in channels of the playing channel, sent with each VIEW event so the confirmation
     * updates the right row. It is -1 when the playing channel is not in the list shown.
     */
    private int selectedPosition;
    private TvsPresenter presenter;
    private HomeActivity homeActivity;
    /**
     * One flag for both the VideoView and the Dailymotion fullscreen modes.
     */
    private boolean fullscreen;

    @BindView(R.id.recycler_cats)
    RecyclerView recyclerCats;
    @BindView(R.id.tv_channels)
    RecyclerView tv_channels_rv;
    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.loading_tvs_view)
    View loading_tvs_view;
    @BindView(R.id.error_view)
    View error_view;
    @BindView(R.id.error_tvs_view)
    View error_tvs_view;
    @BindView(R.id.youtube_lyt)
    View youtubeLyt;
    @BindView(R.id.videoView)
    VideoView videoView;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.dmPlayerWebView)
    PlayerWebView dmPlayerWebView;

    @Override
    public void showCategories(List<TVCategory> data) {
        // addAll copies references only, so the adapter built from data below shows the same
        // TVCategory objects whose selected flags are set through categories.
        categories = new ArrayList<>();
        categories.addAll(data);

        // First load: the first category is taken, so at least one category is expected here,
        // because get(0) on an empty list throws.
        if (selectedCategoryId == -1) {
            selectedCategory = categories.get(0);
            selectedCategory.setSelected(true);

            selectedCategoryId = selectedCategory.getCatId();

            loading_view.setVisibility(View.GONE);

            categoryRequest = new CategoryRequest();
            categoryRequest.setCategoryId(selectedCategory.getCatId());
            presenter.loadChannels(categoryRequest);

            recyclerCats.setVisibility(View.VISIBLE);
        } else {
            // Reload case: the remembered id is looked up in the fresh list and its new object is
            // marked selected.
            selectedCategory = null;

            for (TVCategory category : categories) {
                if (category.getCatId() == selectedCategoryId) {
                    selectedCategory = category;
                    selectedCategory.setSelected(true);
                }
            }

            // If the remembered category has vanished, the first one is used and its channels are
            // loaded. If it is still present, no channels are reloaded, so the grid and the
            // playing channel stay untouched. An empty list selects and loads nothing.
            if (selectedCategory == null && categories.size() != 0) {
                selectedCategory = categories.get(0);
                selectedCategory.setSelected(true);
                selectedCategoryId = selectedCategory.getCatId();

                categoryRequest = new CategoryRequest();
                categoryRequest.setCategoryId(selectedCategory.getCatId());
                presenter.loadChannels(categoryRequest);
            } else if (selectedCategory != null && selectedCategory.getCatId() != selectedCategoryId) {
                categoryRequest = new CategoryRequest();
                categoryRequest.setCategoryId(selectedCategory.getCatId());
                presenter.loadChannels(categoryRequest);
            }

        }

        // A new adapter each time, with selectCategory as its tap callback.
        categoryAdapter = new CategoriesAdapter(data, this::selectCategory);
        recyclerCats.setAdapter(categoryAdapter);
    }

    /**
     * Tapping the selected category does nothing. initialChannelId is left as it is, so switching
     * category keeps the current channel playing instead of auto-playing the new list's first
     * channel. This relies on selectedCategory having been set by showCategories.
     */
    private void selectCategory(final TVCategory cat) {
        if (cat.isSelected()) return;

        selectedCategory.setSelected(false);
        selectedCategory = cat;
        selectedCategory.setSelected(true);

        selectedCategoryId = selectedCategory.getCatId();

        categoryRequest = new CategoryRequest();
        categoryRequest.setCategoryId(cat.getCatId());

        // A full refresh, because two rows change: the old selection and the new one.
        categoryAdapter.notifyDataSetChanged();

        presenter.loadChannels(categoryRequest);
    }

    @Override
    public void showLoading() {
        // Only acts before any category is chosen, that is, on the first load, so later category
        // reloads do not blank the player and lists.
        if (selectedCategory == null) {
            Log.e("Entered", "Oui Oui");
            error_view.setVisibility(View.GONE);
            youtubeLyt.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            dmPlayerWebView.setVisibility(View.GONE);
            recyclerCats.setVisibility(View.GONE);
            tv_channels_rv.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);

            loading_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String message) {
        // The message is not displayed; only the page-level error view is shown.
        error_view.setVisibility(View.VISIBLE);
        loading_view.setVisibility(View.GONE);
    }

    @Override
    public void onInitializationFailure(final YouTubePlayer.Provider provider, YouTubeInitializationResult error) {

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        // For YouTube channels the link is passed as the video id that loadVideo expects.
        // selectedChannel is the one set before playYoutubeVideo started initialization.
        player.loadVideo(selectedChannel.getLink());
        player.addFullscreenControlFlag(1);

        player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onLoaded(String s) {
                // For YouTube the VIEW is sent once the video has loaded, which mirrors
                // onVideoPrepared for the VideoView and "video_start" for Dailymotion.
                viewRequest = new EventRequest();
                viewRequest.setItemId(selectedChannel.getId());
                viewRequest.setEventType("VIEW");
                presenter.sendEvent(viewRequest, selectedPosition);
            }

            @Override
            public void onAdStarted() {

            }

            @Override
            public void onVideoStarted() {

            }

            @Override
            public void onVideoEnded() {

            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
            }
        });
    }

    @Override
    public void showChannelsLoading() {
        // Only the channel area switches to loading; the categories and the player stay as they
        // are.
        loading_tvs_view.setVisibility(View.VISIBLE);
        error_tvs_view.setVisibility(View.GONE);
        tv_channels_rv.setVisibility(View.GONE);
    }

    @Override
    public void showChannelsError(String message) {
        // A toast appears only for a non-empty message. The grid stays hidden as
        // showChannelsLoading left it.
        if (message != null && !message.isEmpty()) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
        loading_tvs_view.setVisibility(View.GONE);
        error_tvs_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActionError(String msg) {
        // A failed event only shows a toast; no counts or flags change locally.
        if (msg != null && !msg.isEmpty()) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With no remembered channel, the first channel is selected and played at once. With one, that
     * channel is only marked selected again after a reload, so playback does not restart. If it is
     * not in the list, no row is selected and it stays the channel playing, at position -1.
     */
    @Override
    public void showChannels(List<TvChannel> data) {
        // The adapter receives this same list, so positions that onActionSuccess indexes into
        // match the adapter's rows.
        channels = new ArrayList<>();
        channels.addAll(data);

        // Example: on first load initialChannelId is -1, so channels[0] plays at position 0 and
        // playChannel stores its id. The next reload then takes the other branch. An empty list
        // with no remembered channel plays nothing and shows an empty grid.
        if (channels.size() != 0 && initialChannelId == -1) {
            selectedChannel = channels.get(0);
            selectedPosition = 0;
            playChannel();
        } else if (initialChannelId != -1) {
            selectedPosition = -1;

            for (TvChannel channel : channels) {
                if (channel.getId() == initialChannelId) {
                    selectedChannel = channel;
                    selectedChannel.setSelected(true);
                    selectedPosition = channels.indexOf(channel);
                }
            }
        }

        channelAdapter = new TVAdapter(channels, this);
        tv_channels_rv.setAdapter(channelAdapter);

        loading_tvs_view.setVisibility(View.GONE);
        tv_channels_rv.setVisibility(View.VISIBLE);
    }

    /**
     * Tapping the channel already playing does nothing. position is kept so that onActionSuccess can
     * update that row after a VIEW.
     */
    @Override
    public void onItemClick(TvChannel channel, int position) {
        if (channel.isSelected()) return;

        // The old selection may be an object from an earlier list; its flag is cleared either way.
        if (selectedChannel != null) {
            selectedChannel.setSelected(false);
        }

        selectedChannel = channel;
        selectedChannel.setSelected(true);
        selectedPosition = position;

        // A full refresh redraws both the previously selected row and the new one.
        channelAdapter.notifyDataSetChanged();
        playChannel();
    }

    @Override
    public void onProgrammeClick(TvChannel channel, int position) {
        // TvDetailsActivity reads the channel from the "tv" key in its onResume.
        Bundle b = new Bundle();
        b.putParcelable("tv", channel);
        b.putInt("item_position", position);

        Fragment frag = new TvDetailsActivity();
        frag.setArguments(b);

        AppUtils.showFragment((AppCompatActivity) getActivity(), frag, R.id.main_content, true);
    }

    /**
     * type passes through unchanged, so the same sendEvent call that carries VIEW also carries
     * LIKE, UNLIKE or REPORT here.
     */
    @Override
    public void onFavoriteClick(TvChannel channel, int position, String type) {
        viewRequest = new EventRequest();
        viewRequest.setEventType(type);
        viewRequest.setItemId(channel.getId());
        presenter.sendEvent(viewRequest, position);
    }

    /**
     * Applies a confirmed event to the channel at position in channels. VIEW marks it opened and
     * adds one to the open count. LIKE and UNLIKE move likes by one (5 becomes 6 or 4). REPORT
     * adds one report. Other types change nothing but still refresh the row. Position -1 (the
     * channel playing is not in the list shown) changes nothing.
     */
    @Override
    public void onActionSuccess(String type, int position) {
        if (position == -1) return;
        final TvChannel channel = channels.get(position);

        switch (type) {
            case "VIEW":
                channel.setOpened(true);
                channel.setOpenCount(channel.getOpenCount() + 1);
                break;
            case "LIKE":
                channel.setLiked(true);
                channel.setLikes(channel.getLikes() + 1);
                break;
            case "UNLIKE":
                channel.setLiked(false);
                channel.setLikes(channel.getLikes() - 1);
                break;
            case "REPORT":
                channel.setReported(true);
                channel.setReports(channel.getReports() + 1);
                break;
        }

        // Only the affected row is redrawn.
        channelAdapter.notifyItemChanged(position);

        // Reloading the categories keeps the selected category, and while it still exists
        // showCategories does not reload the channels, so playback continues.
        if (type.equals("LIKE") || type.equals("UNLIKE")) {
            presenter.loadCategories();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.home_tvs, viewGroup, false);

        ButterKnife.bind(this, view);

        homeActivity = (HomeActivity) getActivity();

        presenter = new TvsPresenter();
        presenter.attachView(this);

        LinearLayoutManager catsLayoutManager = new LinearLayoutManager(homeActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerCats.setLayoutManager(catsLayoutManager);

        GridLayoutManager tvChannelsLayoutManager = new GridLayoutManager(getContext(), 2);
        tv_channels_rv.setLayoutManager(tvChannelsLayoutManager);
        tv_channels_rv.setHasFixedSize(true);

        // The controller gets this fragment as well as the activity, and is anchored to the
        // VideoView it controls.
        MediaController mediaController = new FullscreenMediaController(getActivity(), this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        // All three are set to -1 every time the view is created, so a returning user starts over
        // with the first category and its first channel.
        initialChannelId = selectedCategoryId = selectedPosition = -1;
        selectedCategory = null;
        selectedChannel = null;

        // Starts the chain showCategories, loadChannels, showChannels, playChannel.
        presenter.loadCategories();

        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad is requested once here; playChannel, the player callbacks and the fullscreen
        // toggles only pause, resume, hide or show it.
        adView.loadAd(adRequest);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        HomeActivity.currentTab = 3;

        homeActivity.setSelectedItemId(R.id.bottom_live);
        homeActivity.backButtonView.setVisibility(View.GONE);

        homeActivity.setHeaderTitle(getString(R.string.live_tv_caps));

        // The host's audio player is stopped whenever this screen resumes, before any stream is
        // played.
        homeActivity.stopAudioPlayer();
    }

    private void startPlayback() {
        // The platform must be non-null, which playChannel ensures. Any value other than "youtube"
        // or "dailymotion", including the "video" set for a missing platform, uses the VideoView.
        switch (selectedChannel.getPlatform()) {
            case "youtube":
                playYoutubeVideo();
                break;
            case "dailymotion":
                startDailymotionPlayer();
                break;
            default:
                playDirectVideo();
                break;
        }
    }

    private void playYoutubeVideo() {
        // The other two players are paused and hidden so only one stream plays.
        dmPlayerWebView.pause();
        videoView.pause();
        videoView.setVisibility(View.GONE);
        dmPlayerWebView.setVisibility(View.GONE);
        youtubeLyt.setVisibility(View.VISIBLE);

        YouTubePlayerSupportFragment youtubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        // Each call puts a new player fragment into youtube_lyt, replacing the previous one.
        getChildFragmentManager().beginTransaction().replace(R.id.youtube_lyt, youtubePlayerFragment).commit();
        // Initialization is asynchronous and ends in onInitializationSuccess or
        // onInitializationFailure on this fragment.
        youtubePlayerFragment.initialize(AppUtils.apiKey, this);
    }

    private void playDirectVideo() {
        dmPlayerWebView.pause();
        dmPlayerWebView.setVisibility(View.GONE);
        youtubeLyt.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);

        // The listener is set before the URI so that preparation of the new source reaches
        // onVideoPrepared, which starts playback.
        videoView.setOnPreparedListener(this::onVideoPrepared);

        if (selectedChannel != null) {
            videoView.setVideoURI(Uri.parse(selectedChannel.getLink()));
        }
    }

    private void startDailymotionPlayer() {
        videoView.pause();
        videoView.setVisibility(View.GONE);
        youtubeLyt.setVisibility(View.GONE);
        dmPlayerWebView.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<>();
        // The channel link is passed to the web player as its "video" parameter.
        params.put("video", selectedChannel.getLink());

        dmPlayerWebView.load(params);
        // Player events such as video start and fullscreen requests are routed to onPlayerEvent.
        dmPlayerWebView.setEventListener(this::onPlayerEvent);
    }

    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        // Playback starts only once the source is prepared; then the VIEW is sent for the current
        // position and the ad is shown.
        videoView.start();

        viewRequest = new EventRequest();
        viewRequest.setItemId(selectedChannel.getId());
        viewRequest.setEventType("VIEW");
        presenter.sendEvent(viewRequest, selectedPosition);

        adView.setVisibility(View.VISIBLE);
    }

    private void onPlayerEvent(final PlayerEvent event) {
        // Event names other than these two are ignored.
        switch (event.getName()) {
            case "video_start":
                viewRequest = new EventRequest();
                viewRequest.setItemId(selectedChannel.getId());
                viewRequest.setEventType("VIEW");
                presenter.sendEvent(viewRequest, selectedPosition);

                adView.setVisibility(View.VISIBLE);
                break;
            case "fullscreen_toggle_requested":
                toggleDailymotionFullscreen(dmPlayerWebView);
                break;
        }
    }

    /**
     * Requires selectedChannel to be set. It is called from showChannels for the first channel and
     * from onItemClick.
     */
    private void playChannel() {
        homeActivity.setHeaderTitle(selectedChannel.getName());

        adView.setVisibility(View.GONE);
        selectedChannel.setSelected(true);

        // A missing platform becomes "video" so that the string comparisons below, in onStart and
        // onPause, and the switch in startPlayback never see null.
        if (selectedChannel.getPlatform() == null) {
            selectedChannel.setPlatform("video");
        }

        // Remembering the id makes later channel reloads re-mark this channel instead of
        // restarting playback from the first one.
        initialChannelId = selectedChannel.getId();

        // With YouTube the ad stays paused and hidden; for the other players it is resumed and
        // shown at once.
        if (selectedChannel.getPlatform().equals("youtube")) {
            adView.pause();
            adView.setVisibility(View.GONE);
        } else {
            adView.resume();
            adView.setVisibility(View.VISIBLE);
        }

        startPlayback();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Mirrors playChannel: the ad is resumed only when the channel is not YouTube, because for
        // YouTube it is kept paused.
        if (selectedChannel != null && selectedChannel.getPlatform() != null && !selectedChannel.getPlatform().equals("youtube")) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (selectedChannel != null && selectedChannel.getPlatform() != null && !selectedChannel.getPlatform().equals("youtube")) {
            adView.pause();
        }
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Clearing the flag makes onItemClick accept a tap on this channel after the user returns,
        // replaying it.
        if (selectedChannel != null && selectedChannel.isSelected()) {
            selectedChannel.setSelected(false);
        }
    }

    public void toggleVideoFullscreen() {
        // setVideoFullscreen also shows the toolbar; the fullscreen branch below hides it again.
        setVideoFullscreen(!fullscreen);

        recyclerCats.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        adView.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        tv_channels_rv.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        // Height is the whole parent in fullscreen, otherwise 220 dp converted to pixels.
        videoView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                fullscreen ? FrameLayout.LayoutParams.MATCH_PARENT : AppUtils.dpToPx(getContext(), 220.0F)
        ));

        if (fullscreen) {
            adView.pause();

            homeActivity.setToolbarVisible(false);
            homeActivity.setBottomNavVisible(false);
            homeActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            adView.resume();

            homeActivity.setToolbarVisible(true);
            homeActivity.setBottomNavVisible(true);
            homeActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    public void toggleDailymotionFullscreen(PlayerWebView view) {
        // Besides flipping the shared flag, this updates the web player's own fullscreen button.
        // Leaving fullscreen, the toolbar comes back through showToolbar in
        // setDailymotionFullscreen.
        setDailymotionFullscreen(!fullscreen, view);

        recyclerCats.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        adView.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        tv_channels_rv.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        // Height is the whole parent in fullscreen, otherwise 220 dp converted to pixels.
        dmPlayerWebView.setLayoutParams(
                new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        fullscreen ? ConstraintLayout.LayoutParams.MATCH_PARENT : AppUtils.dpToPx(getContext(), 220.0F)
                ));

        if (fullscreen) {
            adView.pause();

            homeActivity.setToolbarVisible(false);
            homeActivity.setBottomNavVisible(false);
            homeActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            adView.resume();

            homeActivity.setBottomNavVisible(true);
            homeActivity.setBottomNavVisible(true);
            homeActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    private void setVideoFullscreen(boolean fullscreen) {
        showToolbar();
        this.fullscreen = fullscreen;
    }

    private void setDailymotionFullscreen(boolean fullscreen, PlayerWebView view) {
        showToolbar();
        this.fullscreen = fullscreen;

        // Tells the web player its new state so its button matches the flag.
        view.setFullscreenButton(fullscreen);
    }

    private void showToolbar() {
        homeActivity.setToolbarVisible(true);
    }
}

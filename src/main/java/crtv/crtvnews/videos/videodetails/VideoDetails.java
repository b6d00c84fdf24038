/*
 * An activity that shows one replay video with its title, source, description, like count and a
 * paged comment list, and records viewer interactions through a NewsPresenter. onCreate reads the
 * item id and list position from the intent and asks the presenter for the replay. showReplay then
 * binds the details, requests the first comment page and picks a Dailymotion, YouTube or VideoView
 * player from the replay's platform. Every interaction reuses the single interactionRequest, and
 * confirmed results reach onActionSuccess, which updates the local replay and posts a Bundle on
 * the default EventBus. Comment pages arrive in showItems and showMoreItems, which keep the
 * comments list and the adapter rows in step, with an optional trailing load-more row.
 */
package crtv.crtvnews.videos.videodetails;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

import butterknife.ButterKnife;

import com.dailymotion.android.player.sdk.events.PlayerEvent;

import app.ui.binding.VideoDetailsBinding;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.firebase.auth.FirebaseAuth;

import crtv.crtvnews.R;
import crtv.crtvnews.authentication.AuthResultCode;
import crtv.crtvnews.authentication.AuthenticationFragment;
import crtv.crtvnews.comments.CommentsAdapter;
import crtv.crtvnews.comments.CreateCommentActivity;
import crtv.crtvnews.entities.Replay;
import crtv.crtvnews.models.requests.ArticleRequest;
import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import entities.Comment;
import items.ListItem;

import news.presenter.NewsPresenter;
import news.presenter.NewsView;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the presenter's view, the YouTube fragment's initialization listener, the click
 * listener for the like and share views, and the comments adapter's like listener, so most
 * callbacks land on this one instance.
 */
public class VideoDetails extends AppCompatActivity implements View.OnClickListener, NewsView, YouTubePlayer.OnInitializedListener, CommentsAdapter.OnLikeClickListener {

    private NewsPresenter presenter;
    VideoDetailsBinding binding;
    /**
     * Flipped only through toggleFullscreen and applyFullscreen; it decides whether landscape or
     * portrait orientation is requested.
     */
    private boolean fullscreen;
    /**
     * Created in showReplay and null before it. Its page number is advanced each time a delivered
     * page leaves comments still to fetch, so the next loadItems call asks for the following page.
     */
    private ArticleRequest replayRequest;
    /**
     * Null until showReplay delivers it; loadVideoUri and the more-options menu check for that
     * before using it.
     */
    private Replay replay;
    /**
     * Holds the loaded comments in the same order as the adapter's comment rows, which come before
     * any load-more row, so an adapter position is also an index here.
     */
    private List<Comment> comments;
    /**
     * One shared, mutable request: each sender sets the item id and event type immediately before
     * handing it to the presenter.
     */
    private EventRequest interactionRequest;
    private CommentsAdapter commentsAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Read from the "item_position" extra, or -237 when absent; it is only echoed back in the
     * EventBus bundle.
     */
    private int replayPosition;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
    }

    /**
     * Returns a new list, so callers can append a load-more row without touching the input list.
     */
    private List<ListItem> toCommentItems(List<Comment> comments) {
        List<ListItem> items = new ArrayList<>();
        for (int i = 0; i < comments.size(); i++) {
            ListItem<Comment> listItem = new ListItem<>(comments.get(i));
            // 0 = comment row
            listItem.setViewType(0);
            items.add(listItem);
        }
        return items;
    }

    void onCommentButtonClicked(View view) {
        openCommentEditor();
    }

    /**
     * Callback from the authentication sheet; the result code is not inspected, and the same
     * editor intent as the signed-in path is started.
     */
    private void openCreateComment(AuthResultCode code) {
        Intent intent = new Intent(this, CreateCommentActivity.class);
        intent.putExtra("item_id", replay.getId());
        intent.putExtra("item_type", "REPLAY");
        startActivity(intent);
    }

    /**
     * Returning false tells the media framework the error was not handled, so VideoView falls back
     * to its default error behaviour.
     */
    private static boolean onVideoError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    /**
     * Event names not matched below are ignored.
     */
    private void onPlayerEvent(PlayerEvent playerEvent) {
        switch (playerEvent.getName()) {
            case "video_start":
                interactionRequest.setItemId(replay.getId());
                interactionRequest.setEventType("VIEW");
                presenter.sendEvent(interactionRequest);
                break;
            case "fullscreen_toggle_requested":
                toggleFullscreen(binding.dmPlayerWebView);
                break;
        }
    }

    /**
     * Runs once the VideoView has prepared the URI set in loadVideoUri; it starts playback, swaps
     * which player view is visible and records a VIEW.
     */
    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        binding.videoView.start();
        binding.videoView.setVisibility(View.VISIBLE);
        binding.dmPlayerWebView.setVisibility(View.GONE);
        interactionRequest.setItemId(replay.getId());
        interactionRequest.setEventType("VIEW");
        presenter.sendEvent(interactionRequest);
    }

    private void loadVideoUri() {
        if (replay != null) {
            // Setting the URI starts asynchronous preparation that ends in onVideoPrepared through
            // the listener set in setupHtml5Player.
            binding.videoView.setVideoURI(Uri.parse(replay.getLink()));
        }
    }

    private void onBookmarkOption(BottomSheetDialog sheetDialog, View view) {
        interactionRequest.setItemId(replay.getId());
        // The choice follows the current flag; the flag itself only flips in onActionSuccess once
        // the presenter confirms.
        interactionRequest.setEventType(replay.isBookmarked() ? "UNBOOKMARK" : "BOOKMARK");
        presenter.sendEvent(interactionRequest);
        sheetDialog.dismiss();
    }

    private void onReportOption(BottomSheetDialog sheetDialog, View view) {
        interactionRequest.setItemId(replay.getId());
        interactionRequest.setEventType("REPORT");
        presenter.sendEvent(interactionRequest);
        sheetDialog.dismiss();
    }

    private static void onCloseOption(BottomSheetDialog sheetDialog, View view) {
        sheetDialog.dismiss();
    }

    private void onRetryLoadMore() {
        // The last adapter row is the load-more row; setting its data to true marks it busy before
        // the same request is sent again, its page having been advanced when that row was added.
        ListItem listItem = commentsAdapter.getItems().get(commentsAdapter.getItemCount() - 1);
        listItem.setData(true);
        commentsAdapter.notifyItemChanged(commentsAdapter.getItemCount() - 1);
        presenter.loadItems(replayRequest);
    }

    private void openCommentEditor() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        // Expects a Firebase user to be signed in, at least anonymously, since getCurrentUser is
        // dereferenced directly; anonymous users get the authentication sheet first.
        if (firebaseAuth.getCurrentUser().isAnonymous()) {
            AuthenticationFragment.newInstance(result -> openCreateComment(result))
                    .show(getSupportFragmentManager(), null);
        } else {
            Intent intent = new Intent(this, CreateCommentActivity.class);
            intent.putExtra("item_id", replay.getId());
            intent.putExtra("item_type", "REPLAY");
            startActivity(intent);
        }
    }

    private void setupDailymotionPlayer() {

        binding.videoView.setVisibility(View.GONE);
        binding.dmPlayerWebView.setVisibility(View.VISIBLE);

        Map<String, String> parameters = new HashMap<>();
        // The replay's link is passed as the player's video parameter.
        parameters.put("video", replay.getLink());
        binding.dmPlayerWebView.load(parameters);
        binding.dmPlayerWebView.setEventListener(playerEvent -> onPlayerEvent(playerEvent));

    }

    private void notifyFullscreenChanged() {

    }

    private void selectPlayer(Replay replay) {
        // The platform match is exact and case-sensitive; anything else falls to the VideoView
        // with the link as a URI, and a null platform throws NullPointerException from the string
        // switch.
        switch (replay.getPlatform()) {
            case "dailymotion":
                setupDailymotionPlayer();
                break;
            case "youtube":
                setupYouTubePlayer();
                break;
            default:
                setupHtml5Player();
        }
    }

    private void setupHtml5Player() {
        // Listeners and the media controller are attached before the URI is set, so the prepared
        // and error callbacks are in place when loading finishes.
        binding.videoView.setOnPreparedListener(mediaPlayer -> onVideoPrepared(mediaPlayer));
        binding.videoView.setOnErrorListener((mediaPlayer, what, extra) -> onVideoError(mediaPlayer, what, extra));
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(binding.videoView);
        binding.videoView.setMediaController(mediaController);
        runOnUiThread(() -> loadVideoUri());
    }

    private void setupYouTubePlayer() {
        binding.videoView.setVisibility(View.GONE);
        binding.dmPlayerWebView.setVisibility(View.GONE);
        binding.illustrationLayout.setVisibility(View.VISIBLE);
        YouTubePlayerSupportFragment youTubePlayerSupportFragment = YouTubePlayerSupportFragment.newInstance();
        // The player fragment takes the place of illustrationLayout's content; initialize reports
        // back to onInitializationSuccess or onInitializationFailure on this activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.illustrationLayout, youTubePlayerSupportFragment).commit();
        youTubePlayerSupportFragment.initialize(AppUtils.apiKey, this);
    }

    private void applyFullscreen(boolean fullscreen, PlayerWebView playerView) {
        // State is stored first, then the Dailymotion player's fullscreen button is synced to it.
        this.fullscreen = fullscreen;
        notifyFullscreenChanged();
        playerView.setFullscreenButton(fullscreen);
    }

    private void showMoreOptions() {
        BottomSheetDialog sheetDialog = new BottomSheetDialog(this, R.style.SheetDialog);
        sheetDialog.setContentView(R.layout.more_options_layout);
        sheetDialog.setCanceledOnTouchOutside(true);
        RelativeLayout saveLayout = sheetDialog.findViewById(R.id.saveLayout);
        RelativeLayout reportLayout = sheetDialog.findViewById(R.id.reportLayout);
        RelativeLayout closeLayout = sheetDialog.findViewById(R.id.closeLayout);
        ImageView saveIcon = sheetDialog.findViewById(R.id.saveIcon);
        if (saveIcon != null) {
            // The icon reflects the bookmark state at the moment the sheet opens; each option
            // dismisses the sheet.
            saveIcon.setImageResource(replay.isBookmarked() ? R.drawable.ic_baseline_bookmark_24 : R.drawable.ic_baseline_bookmark_border_24);
        }
        saveLayout.setOnClickListener(view -> onBookmarkOption(sheetDialog, view));
        reportLayout.setOnClickListener(view -> onReportOption(sheetDialog, view));
        closeLayout.setOnClickListener(view -> onCloseOption(sheetDialog, view));
        sheetDialog.show();
    }

    private void updateLikeCount() {
        binding.likes.setCompoundDrawablesWithIntrinsicBounds(replay.isLiked() ? R.drawable.ic_liked_icon : R.drawable.ic_like_icon, 0, 0, 0);
        // With no grouping flag, %d prints plain digits, so 1234 likes show as "1234".
        binding.likes.setText(String.format(Locale.FRANCE, "%d", replay.getLikes()));
    }

    private void bindReplayDetails() {
        // The title is parsed as HTML and used for both the action bar and the title view.
        setTitle(HtmlCompat.fromHtml(replay.getTitle(), HtmlCompat.FROM_HTML_MODE_COMPACT));
        binding.title.setText(HtmlCompat.fromHtml(replay.getTitle(), HtmlCompat.FROM_HTML_MODE_COMPACT));
        binding.source.setText(replay.getChannelName());
        binding.description.setText(replay.getDescription());
        binding.likes.setText(String.format(Locale.FRANCE, "%d", replay.getLikes()));
        binding.likes.setCompoundDrawablesWithIntrinsicBounds(replay.isLiked() ? R.drawable.ic_liked_icon : R.drawable.ic_like_icon, 0, 0, 0);
    }

    @Override
    public void showReplay(Replay replay) {
        // The replay must be stored before binding and before any player or handler reads it.
        this.replay = replay;
        bindReplayDetails();
        replayRequest = new ArticleRequest();
        replayRequest.setItemType("REPLAY");
        replayRequest.setItemId(replay.getId());
        // Comments are requested before the player is chosen, so the list loads while video setup
        // runs.
        presenter.loadItems(replayRequest);
        binding.commentEditText.clearFocus();
        binding.loadingView.getRoot().setVisibility(View.GONE);
        binding.addCommentLayout.setVisibility(View.VISIBLE);
        binding.scrollView.setVisibility(View.VISIBLE);
        selectPlayer(replay);

    }

    /**
     * Applies an event the presenter has confirmed to the local replay. Counters move by one, and
     * only LIKE/UNLIKE refresh the on-screen count.
     */
    @Override
    public void onActionSuccess(String eventType, String newValue) {
        switch (eventType) {
            case "VIEW":
                // Counters are adjusted locally by one rather than reloaded, so the screen
                // reflects the change without another request.
                replay.setViews(replay.getViews() + 1);
                replay.setViewed(true);
                break;
            case "LIKE":
            case "UNLIKE":
                replay.setLiked(eventType.equals("LIKE"));
                replay.setLikes(eventType.equals("LIKE") ? replay.getLikes() + 1 : replay.getLikes() - 1);
                updateLikeCount();
                break;
            case "BOOKMARK":
                replay.setBookmarks(replay.getBookmarks() + 1);
                replay.setBookmarked(true);
                break;
            case "UNBOOKMARK":
                replay.setBookmarks(replay.getBookmarks() - 1);
                replay.setBookmarked(false);
                break;
            case "REPORT":
                replay.setReports(replay.getReports() + 1);
                replay.setReported(true);
                break;
            case "SHARE":
                replay.setShared(true);
                // Shares are stored as a string, so the value is parsed, incremented and written
                // back, e.g. "41" becomes "42"; a non-numeric value throws NumberFormatException.
                replay.setShares(String.valueOf(Integer.parseInt(replay.getShares()) + 1));
                break;
        }
        if (newValue != null && !newValue.isEmpty()) {
            Toast.makeText(this, newValue, Toast.LENGTH_LONG).show();
        }
        // Posted for every event type, including unmatched ones, carrying the intent's list
        // position so an EventBus subscriber can match the change to its row.
        Bundle bundle = new Bundle();
        bundle.putInt("video_position", replayPosition);
        bundle.putString("event_type", eventType);
        EventBus.getDefault().post(bundle);
    }

    @Override
    public void onActionError(String error) {
        if (error != null && !error.isEmpty()) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(String errorMessage) {
        // Swaps the loading view for the error view; the message itself is not displayed.
        binding.loadingView.getRoot().setVisibility(View.GONE);
        binding.errorView.getRoot().setVisibility(View.VISIBLE);
    }

    public void toggleFullscreen(PlayerWebView playerView) {
        applyFullscreen(!fullscreen, playerView);
        // applyFullscreen has already flipped the field, so this branch reads the new state.
        if (fullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        // The replay's link is used as the YouTube video id.
        player.loadVideo(replay.getLink());
        player.addFullscreenControlFlag(1);
        player.addFullscreenControlFlag(2);
        player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onError(YouTubePlayer.ErrorReason error) {
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onLoaded(String videoId) {
                // A VIEW is recorded when the video has loaded, not when playback starts.
                interactionRequest.setItemId(replay.getId());
                interactionRequest.setEventType("VIEW");
                presenter.sendEvent(interactionRequest);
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
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                // The shared URL is always built as a YouTube watch link from the replay's link,
                // whatever the platform, and SHARE is sent right after the share call returns.
                AppUtils.shareText(this, "https://www.youtube.com/watch?v=" + replay.getLink());
                interactionRequest.setItemId(replay.getId());
                interactionRequest.setEventType("SHARE");
                presenter.sendEvent(interactionRequest);
                break;
            case R.id.likes:
                interactionRequest.setItemId(replay.getId());
                // Chooses LIKE or UNLIKE from the current state. The count only changes in
                // onActionSuccess, after the presenter reports back.
                interactionRequest.setEventType(replay.isLiked() ? "UNLIKE" : "LIKE");
                presenter.sendEvent(interactionRequest);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VideoDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The layout comes from the view binding; ButterKnife binding runs afterwards on the same
        // activity.
        ButterKnife.bind(this);
        presenter = new NewsPresenter();
        // The view is attached before loadReplay below, so the presenter can call back into this
        // activity.
        presenter.attachView(this);
        interactionRequest = new EventRequest();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        loadingDialog = new LoadingDialog(this, getString(R.string.message_loading), AppUtils.loaderIndicatorName);
        binding.likes.setOnClickListener(this);
        binding.share.setOnClickListener(this);
        binding.commentEditText.setOnClickListener(this);
        // A view holds one click listener, so this replaces the one set just above and taps on the
        // comment field open the editor instead of reaching onClick.
        binding.commentEditText.setOnClickListener(view -> onCommentButtonClicked(view));
        // A missing extra yields -237, which is passed to loadReplay unchanged.
        int replayId = getIntent().getIntExtra("item_id", -237);
        this.replayPosition = getIntent().getIntExtra("item_position", -237);
        presenter.loadReplay(replayId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.more_options, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
            case R.id.action_more:
                // The menu only works once the replay has loaded; details are re-bound before the
                // sheet is built.
                if (replay != null) {
                    bindReplayDetails();
                    showMoreOptions();
                }
                break;
        }
        // Returns the superclass result rather than true for handled items.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads comments with the current request whenever the activity comes back to the
        // foreground, for instance after the comment editor it starts.
        presenter.loadItems(replayRequest);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void showLoading() {
        // Hides content, comment input and error view so only the loader shows.
        binding.scrollView.setVisibility(View.GONE);
        binding.addCommentLayout.setVisibility(View.GONE);
        binding.errorView.getRoot().setVisibility(View.GONE);
        binding.loadingView.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void showFirstPageError(String message) {
        if (message != null && !message.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        binding.addCommentLayout.setVisibility(View.VISIBLE);
        // The count shown is whatever the replay currently holds, since no page arrived.
        binding.commentCount.setText(String.format(Locale.FRANCE, "%d", replay.getComments()));
    }

    @Override
    public void onCommentActionError(String message) {
        if (message != null && !message.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showItems(List<Comment> items, int totalItems) {
        // An empty first page hides the list and count, shows the empty message and dismisses the
        // loading dialog without building an adapter.
        if (items.isEmpty()) {
            binding.commentLayout.emptyView.setVisibility(View.VISIBLE);
            binding.commentLayout.emptyView.setText(getString(R.string.comments_empty));
            binding.commentLayout.recyclerView.setVisibility(View.GONE);
            binding.commentCount.setVisibility(View.GONE);
            loadingDialog.dismiss();
            return;
        }
        // A fresh list replaces any earlier one, so a reload from onRestart starts over.
        comments = new ArrayList<>();
        comments.addAll(items);
        List<ListItem> commentItems = toCommentItems(items);
        // With 10 comments of 25 total, 10 < 25 adds a load-more row holding false (idle) and
        // advances the page for the next request.
        if (comments.size() < totalItems) {
            ListItem listItem = new ListItem<>(false);
            // 2 = load-more row
            listItem.setViewType(2);
            commentItems.add(listItem);
            replayRequest.setPage(replayRequest.getPage() + 1);
        }
        // A new adapter replaces any previous one on every first page; its retry callback is
        // onRetryLoadMore.
        commentsAdapter = new CommentsAdapter(commentItems, () -> onRetryLoadMore(), this);
        binding.commentLayout.recyclerView.setAdapter(commentsAdapter);
        binding.commentLayout.emptyView.setVisibility(View.GONE);
        binding.commentLayout.recyclerView.setVisibility(View.VISIBLE);
        binding.commentCount.setVisibility(View.VISIBLE);
        // The server total overrides the replay's own comment count.
        replay.setComments(totalItems);
        binding.commentCount.setText(String.format(Locale.FRANCE, "%d", totalItems));
    }

    /**
     * Uses the comment's id, not the replay's. The position is passed through so
     * onCommentActionSuccess can find the same row.
     */
    @Override
    public void onLikeClick(Comment comment, String eventType, int position) {
        interactionRequest.setItemId(comment.getId());
        interactionRequest.setEventType(eventType);
        presenter.sendCommentEvent(position, interactionRequest);
    }

    @Override
    public void onCommentActionSuccess(String eventType, int position, String newValue) {
        switch (eventType) {
            case "LIKE":
            case "UNLIKE":
                // The position indexes both comments and adapter rows because comment rows come
                // before the load-more row.
                Comment comment = comments.get(position);
                comment.setLiked(eventType.equals("LIKE"));
                comment.setLikes(eventType.equals("LIKE") ? comment.getLikes() + 1 : comment.getLikes() - 1);
                break;
        }
        // The row is refreshed for every event type, even those not matched above.
        commentsAdapter.notifyItemChanged(position);
    }

    @Override
    public void showItemsError(String error) {
        if (error != null && !error.isEmpty()) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
        // Resets the trailing load-more row to false so it shows as idle and can be retried.
        ListItem listItem = commentsAdapter.getItems().get(commentsAdapter.getItemCount() - 1);
        listItem.setData(false);
        commentsAdapter.notifyItemChanged(commentsAdapter.getItemCount() - 1);
    }

    @Override
    public void showMoreItems(List<Comment> items, int totalItems) {
        comments.addAll(items);
        ListItem lastItem = commentsAdapter.getItems().get(commentsAdapter.getItemCount() - 1);
        // A Boolean data value marks the load-more row; it is removed before new comments are
        // appended.
        if (lastItem != null && lastItem.getData() instanceof Boolean) {
            commentsAdapter.getItems().remove(commentsAdapter.getItems().size() - 1);
            // After removal the item count equals the removed row's old index, so that index is
            // what gets notified.
            commentsAdapter.notifyItemRemoved(commentsAdapter.getItemCount());
        }
        // New rows start where the load-more row was, or at the end when there was none.
        int startPosition = commentsAdapter.getItemCount();
        List<ListItem> commentItems = toCommentItems(items);
        // For example, after a second page 20 of 25 comments are loaded, so a new load-more row is
        // added and the page advanced again.
        if (comments.size() < totalItems) {
            ListItem listItem = new ListItem<>(false);
            // 2 = load-more row
            listItem.setViewType(2);
            commentItems.add(listItem);
            replayRequest.setPage(replayRequest.getPage() + 1);
        }
        commentsAdapter.getItems().addAll(commentItems);
        // Only the appended range is notified, so existing rows keep their state.
        commentsAdapter.notifyItemRangeInserted(startPosition, commentItems.size());
        replay.setComments(totalItems);
        binding.commentCount.setText(String.format(Locale.FRANCE, "%d", totalItems));
    }
}

/*
 * Plays one replay and lists related replays under the player, acting as the ReplayView that
 * ReplayPresenter drives. The replay either comes as a parcelable intent extra and is bound at
 * once, or is fetched by id through presenter.loadReplay, with showLoading, showReplay and
 * showError switching the screen state. bindReplay picks a player fragment by platform, hands it
 * the replay and puts it in the player container. It then asks the presenter for related replays,
 * whose first page goes through showRelatedVideos and later pages through appendRelatedReplays.
 * Bookmark state is kept both on the Replay object and in BookmarkDatabase through
 * BookmarkManager.
 */
package crtv.crtvnews.activities.replaysPlayer;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dailymotion.android.player.sdk.PlayerWebView;

import crtv.crtvnews.R;
import crtv.crtvnews.adapters.ReplayRecyclerAdapter;
import crtv.crtvnews.database.BookmarkDatabase;
import crtv.crtvnews.database.BookmarkManager;
import items.ListItem;
import crtv.crtvnews.entities.Replay;
import crtv.crtvnews.fragments.player.DailymotionFragment;
import crtv.crtvnews.fragments.player.GenericPlayerFragment;
import crtv.crtvnews.fragments.player.YoutubeFragment;
import crtv.crtvnews.notifications.NotificationController;
import crtv.crtvnews.utilis.CommonUtils;
import crtv.crtvnews.utilis.ItemSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Each ReplayView callback below changes which of the bound loading, error and player views, the
 * related list and its title block are visible.
 */
public class ReplayPlayer extends AppCompatActivity implements View.OnClickListener, ReplayView {

    public ProgressDialog loadingDialog;

    /**
     * Filled by ButterKnife.bind in onCreate through ReplayPlayer_ViewBinding; framPlayer is the
     * R.id.player container that attachPlayerFragment places the player fragment in.
     */
    View loading_view;
    View loading_videos_view;
    View error_view;

    View error_videos_view;
    View framPlayer;

    ReplayPresenter presenter;
    /**
     * Every related replay received so far, across pages; its size is passed to
     * CommonUtils.toListItems as the running count.
     */
    List<Replay> relatedReplays;
    private RecyclerView relatedRecyclerView;
    private LinearLayout relatedTitleBlock;
    private TextView titleView;
    private TextView channelView;
    private TextView dateView;
    private ImageView bookmarkButton;
    private BookmarkDatabase bookmarkDatabase;
    private ReplayRecyclerAdapter relatedAdapter;
    private Fragment playerFragment;
    /**
     * Starts false, and only the two setFullscreen overloads change it.
     */
    private boolean fullscreen;

    // Set when the user leaves with back; an activity restarted afterwards finishes at once.
    private static boolean backPressed;

    Replay replay;

    @Override
    protected void onResume() {
        super.onResume();
        NotificationController.activityResumed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay_player);
        // Must follow setContentView, because binding looks the views up in the inflated layout,
        // and must precede the branch below, which already uses framPlayer and loading_view.
        ButterKnife.bind(this);
        presenter = ReplayPresenter.getInstance();
        // The view is attached before loadReplay or bindReplay starts any request, so the
        // presenter has a view to report to.
        presenter.attachView(this);
        relatedRecyclerView = (RecyclerView) findViewById(R.id.related_videos);
        relatedTitleBlock = (LinearLayout) findViewById(R.id.bloc_title_related_videos);


        titleView = (TextView) findViewById(R.id.titre_video);
        channelView = (TextView) findViewById(R.id.titre_channel);
        dateView = (TextView) findViewById(R.id.date_pub);
        bookmarkButton = (ImageView) findViewById(R.id.bookmarked);

        bookmarkButton.setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.comment).setOnClickListener(this);


        relatedReplays = new ArrayList<>();
        // This one instance serves the bookmark check, the bookmark button and the related
        // adapter.
        bookmarkDatabase = new BookmarkDatabase(this);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("Chargement");
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Veuillez patienter pendant que le système charge les informations ...");


        // A passed Replay is shown straight away; without it only an id is available and the
        // presenter has to fetch the replay.
        replay = getIntent().getParcelableExtra("replay");

        if(replay != null){
            framPlayer.setVisibility(View.VISIBLE);
            relatedTitleBlock.setVisibility(View.VISIBLE);
            loading_view.setVisibility(View.GONE);
            bindReplay();

        }else{
            // If the intent carries no item_id extra, getIntExtra returns -237 and that value goes
            // to loadReplay unchanged.
            int itemId = getIntent().getIntExtra("item_id", -237);
            presenter.loadReplay(itemId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back, so it also sets backPressed; true is returned for every
        // item, including ones not handled here.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        NotificationController.activityPaused();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Android calls onRestart before onStart, so the flag is read here before onStart clears
        // it; after back has set it, a restarted instance finishes instead of showing again.
        if (backPressed) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The field is static, so clearing it here also affects any other instance of this
        // activity.
        backPressed = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        bookmarkDatabase.close();
    }

    private void bindReplay(){

        // A replay bookmarked in the local database shows as bookmarked when the screen opens again.
        replay.setBookmarked(replay.isBookmarked() || new BookmarkManager().isBookmarked(replay.getId(), bookmarkDatabase));
        // Only the liked icon is set here; an unbookmarked replay keeps the icon the layout
        // defines.
        if(replay.isBookmarked()){
            bookmarkButton.setImageResource(R.drawable.ic_like);
        }

        // getPlatform must not return null, since a switch on a null String throws
        // NullPointerException; any other value, including a different letter case of the two
        // names, gets GenericPlayerFragment.
        switch (replay.getPlatform()){
            case "youtube":
                playerFragment =new YoutubeFragment();
                break;
            case "dailymotion":
                playerFragment =new DailymotionFragment();
                break;
            default:
                playerFragment =new GenericPlayerFragment();
                break;
        }
        titleView.setText(replay.getTitle());
        channelView.setText(replay.getChannelName());
        dateView.setText(replay.getDisplayDate());

        // The fragment gets the replay under the key replay, and setArguments has to be called
        // before the fragment is committed.
        Bundle bundle = new Bundle();
        bundle.putParcelable("replay", replay);
        playerFragment.setArguments(bundle);

        // This also starts the related-replays request, so every bind, from the intent or from
        // showReplay, loads related items.
        attachPlayerFragment();
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Takes a Dailymotion PlayerWebView so its own fullscreen button follows the new state; the
     * layout changes first, then orientation is requested: sensor landscape when entering
     * fullscreen, sensor portrait when leaving.
     */
    public void toggleFullscreen(PlayerWebView playerWebView) {
        setFullscreen(!fullscreen, playerWebView);
        if (fullscreen)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    /**
     * Same as the other overload, but no player button is updated.
     */
    public void toggleFullscreen() {
        setFullscreen(!fullscreen);
        if (fullscreen)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    private void setFullscreen(boolean fullscreen, PlayerWebView playerWebView) {
        this.fullscreen = fullscreen;
        updateFullscreenLayout();
        playerWebView.setFullscreenButton(this.fullscreen);
    }

    private void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        updateFullscreenLayout();
    }

    /**
     * Fullscreen hides only the related title block and list; the title, channel and date views
     * keep their visibility.
     */
    private void updateFullscreenLayout() {
        relatedTitleBlock.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        relatedRecyclerView.setVisibility(fullscreen ? View.GONE : View.VISIBLE);


    }

    public void refreshRelatedVideos() {
        // Needs replay to be set, which holds once bindReplay has run.
        presenter.loadMoreRelatedReplays(replay.getId());
    }


    private void attachPlayerFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the player container, so binding another replay
        // swaps the player instead of adding a second one.
        ft.replace(R.id.player, playerFragment);
        ft.commit();

        presenter.loadRelatedReplays(replay.getId());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bookmarked:
                // Both the in-memory flag and the database row change, so the next bindReplay,
                // which also checks the database, shows the same state.
                if(replay.isBookmarked()){
                    replay.setBookmarked(false);
                    new BookmarkManager().removeBookmark(replay.getId(), bookmarkDatabase);
                    bookmarkButton.setImageResource(R.drawable.ic_unlike);
                    Toast.makeText(this, "Vidéo retirée des favoris", Toast.LENGTH_SHORT).show();
                }else{
                    replay.setBookmarked(true);
                    new BookmarkManager().addBookmark(replay, bookmarkDatabase);
                    bookmarkButton.setImageResource(R.drawable.ic_like);
                    Toast.makeText(this, "Vidéo ajoutée aux favoris", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.share:
                CommonUtils.share(this, replay.getLink());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Set before finish so that a later onRestart ends that instance too.
        backPressed = true;
        finish();
    }

    @Override
    public void showLoading() {
        // Hides every part of the screen except the full-page loading view.
        relatedRecyclerView.setVisibility(View.GONE);
        relatedTitleBlock.setVisibility(View.GONE);
        error_view.setVisibility(View.GONE);
        error_videos_view.setVisibility(View.GONE);
        framPlayer.setVisibility(View.GONE);

        loading_videos_view.setVisibility(View.GONE);
        loading_view.setVisibility(View.VISIBLE);

    }

    @Override
    public void showError(String message) {
        loading_view.setVisibility(View.GONE);
        error_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReplay(Replay replay) {
        // Replaces the current replay, then binds it the same way the intent path in onCreate
        // does.
        this.replay = replay;
        loading_view.setVisibility(View.GONE);
        framPlayer.setVisibility(View.VISIBLE);
        relatedTitleBlock.setVisibility(View.VISIBLE);
        bindReplay();
    }

    @Override
    public void showRelatedVideos(List<Replay> replays, int totalResultsCount) {

        // Appends instead of replacing, so the count passed below includes earlier pages; a first
        // page of 10 passes 10, and an appended second page of 10 passes 20.
        relatedReplays.addAll(replays);
        relatedRecyclerView.addItemDecoration(new ItemSpacingDecoration());
        relatedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<ListItem> listItems = CommonUtils.toListItems(replays, totalResultsCount, relatedReplays.size(), false);
        // A new adapter replaces any earlier one; appendRelatedReplays later edits the items of
        // this adapter.
        relatedAdapter = new ReplayRecyclerAdapter(this, listItems, bookmarkDatabase, new OnReplayClickListener(this));
        relatedRecyclerView.setAdapter(relatedAdapter);
        loading_videos_view.setVisibility(View.GONE);
        relatedRecyclerView.setVisibility(View.VISIBLE);

    }

    @Override
    public void showRelatedError() {
        loading_videos_view.setVisibility(View.GONE);
        error_videos_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRelatedLoading() {
        relatedRecyclerView.setVisibility(View.GONE);
        loading_videos_view.setVisibility(View.VISIBLE);

    }

    @Override
    public void appendRelatedReplays(List<Replay> replays, int totalResultsCount) {

        // Must come after showRelatedVideos, since relatedAdapter is null until then, and the item
        // list must not be empty, or remove(size - 1) throws IndexOutOfBoundsException.
        relatedReplays.addAll(replays);
        List<ListItem> listItems = relatedAdapter.getItems();
        // drop the trailing load-more row before appending the new page
        listItems.remove(listItems.size() - 1);
        listItems.addAll(CommonUtils.toListItems(replays, totalResultsCount, relatedReplays.size(), false));
        // The whole list is refreshed, because a row was removed and new rows were added in one
        // step.
        relatedAdapter.notifyDataSetChanged();

    }
}

/*
 * Shows a paged list of video replays, driven by VideosPresenter, and sends user actions on a
 * replay (view, like, bookmark, share, report and so on) to the server, then patches the local
 * item when the server confirms. The first page builds a fresh adapter in showReplays; each later
 * page goes through appendReplays, which drops the trailing loader row and adds the new items.
 * While fewer replays are loaded than the server's total, the list ends with a loader row (view
 * type 2) whose Boolean data marks a load in progress, and the page in pageRequest is advanced
 * each time that row is added. Action updates posted on the event bus as a Bundle are applied to
 * the matching row in the same way.
 */
package crtv.crtvnews.videos;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import crtv.crtvnews.AfrimoovApp;
import crtv.crtvnews.R;
import crtv.crtvnews.adapters.VideosAdapter;
import crtv.crtvnews.entities.Replay;
import crtv.crtvnews.home.HomeActivity;
import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.models.requests.PagedFeedRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.videos.videodetails.VideoDetails;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import items.ListItem;

public class VideosFragment extends Fragment implements VideosView, VideosAdapter.VideoActionListener {
    @BindView(R.id.container)
    RecyclerView container;
    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.error_view)
    View error_view;
    private VideosPresenter presenter;
    private VideosAdapter adapter;
    private HomeActivity homeActivity;
    /**
     * Every replay loaded so far, compared against the server's total; null until showReplays
     * runs.
     */
    private List<Replay> replays;
    /**
     * Its page is advanced whenever a loader row is added, so loadNextPage asks for the next
     * unloaded page.
     */
    private PagedFeedRequest pageRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.videos_news, container, false);
        // Views are bound before the presenter starts, because for the first page loadReplays
        // calls showLoading right away and touches them.
        ButterKnife.bind(this, view);
        presenter = new VideosPresenter();
        presenter.attachView(this);
        // The host must be a HomeActivity or this cast throws.
        homeActivity = (HomeActivity) getActivity();
        pageRequest = new PagedFeedRequest();
        presenter.loadReplays(pageRequest);
        // onCreateView can run again for the same fragment while it stays registered until
        // onDestroy, and EventBus throws on a second registration; the catch absorbs that.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception ex) {

        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void appendReplays(List<Replay> replays, int totalCount) {
        // Requires showReplays to have run first, since it creates this list.
        this.replays.addAll(replays);
        // The last row is the loader row that triggered this page, so it is removed before the new
        // rows go in.
        adapter.getItems().remove(adapter.getItems().size() - 1);
        // After the removal, the count equals the removed row's old index, e.g. 21 rows become 20
        // and position 20 is reported as removed.
        adapter.notifyItemRemoved(adapter.getItemCount());
        // The new count is the index where the first appended row lands.
        int startPosition = adapter.getItemCount();
        List<ListItem> listItems = wrapItems(replays);
        // A new loader row is added only while more remain, e.g. 40 loaded of 45 adds one and
        // bumps the page by one, while 45 of 45 ends the list.
        if (this.replays.size() < totalCount) {
            ListItem loaderItem = new ListItem<>(false);
            loaderItem.setViewType(2);
            listItems.add(loaderItem);
            pageRequest.setPage(pageRequest.getPage() + 1);
        }
        adapter.getItems().addAll(listItems);
        adapter.notifyItemRangeInserted(startPosition, listItems.size());
    }

    @Override
    public void showReplays(List<Replay> replays, int totalCount) {
        this.replays = new ArrayList<>();
        this.replays.addAll(replays);
        List<ListItem> listItems = wrapItems(replays);
        if (this.replays.size() < totalCount) {
            ListItem loaderItem = new ListItem<>(false);
            loaderItem.setViewType(2);
            listItems.add(loaderItem);
            pageRequest.setPage(pageRequest.getPage() + 1);
        }

        // Each first-page load replaces the adapter; loadNextPage is passed as the callback that
        // fetches the next page.
        adapter = new VideosAdapter(listItems, this::loadNextPage, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(homeActivity);
        container.setLayoutManager(layoutManager);
        container.setAdapter(adapter);
        loading_view.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        error_view.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        loading_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        // The message is not displayed; the list stays hidden from showLoading and only the error
        // view shows.
        loading_view.setVisibility(View.GONE);
        error_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActionSuccess(String actionType, int position, final String successMessage) {
        applyEventUpdate(actionType, position);
        if (successMessage != null && !successMessage.isEmpty()) {
            Toast.makeText(getContext(), successMessage, Toast.LENGTH_SHORT).show();
        }
    }

    private void applyEventUpdate(final String actionType, final int position) {
        // The position must hold a replay row; the loader row holds a Boolean and the cast would
        // fail.
        Replay updatedReplay = (Replay) adapter.getItems().get(position).getData();
        switch (actionType) {
            case "VIEW":
                updatedReplay.setViewed(true);
                updatedReplay.setViews(updatedReplay.getViews() + 1);
                break;
            case "LIKE":
                updatedReplay.setLiked(true);
                updatedReplay.setLikes(updatedReplay.getLikes() + 1);
                break;
            case "UNLIKE":
                updatedReplay.setLiked(false);
                updatedReplay.setLikes(updatedReplay.getLikes() - 1);
                break;
            case "BOOKMARK":
                updatedReplay.setBookmarked(true);
                updatedReplay.setBookmarks(updatedReplay.getBookmarks() + 1);
                break;
            case "UNBOOKMARK":
                updatedReplay.setBookmarked(false);
                updatedReplay.setBookmarks(updatedReplay.getBookmarks() - 1);
                break;
            case "DOWNLOAD":
                updatedReplay.setDownloaded(true);
                // Downloads and shares are stored as strings, so they are parsed, incremented and
                // written back, e.g. "12" becomes "13"; a non-numeric string throws
                // NumberFormatException.
                updatedReplay.setDownloads(String.valueOf(Integer.parseInt(updatedReplay.getDownloads()) + 1));
                break;
            case "SHARE":
                updatedReplay.setShared(true);
                updatedReplay.setShares(String.valueOf(Integer.parseInt(updatedReplay.getShares()) + 1));
                break;
            case "REPORT":
                updatedReplay.setReported(true);
                updatedReplay.setReports(updatedReplay.getReports() + 1);
                break;
        }
        // Unknown action types change nothing but the row is still refreshed.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onActionError(String errorMessage) {
        // The presenter calls this when a later page fails, so the trailing loader row is reset to
        // not loading; the last row must be that loader row.
        adapter.getItems().get(adapter.getItemCount() - 1).setData(false);
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
        if (errorMessage != null && !errorMessage.isEmpty()) {
            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCommentClicked(Replay replay, int position) {
        Intent intent = new Intent(getActivity(), VideoDetails.class);
        // The detail screen receives the replay id and its row position under these keys.
        intent.putExtra("item_id", replay.getId());
        intent.putExtra("item_position", position);
        startActivity(intent);
    }

    @Override
    public void onMoreClicked(Replay replay, int position) {
        showMoreOptionsSheet(replay, position);
    }

    @Override
    public void showMessage(String message) {
        if (message == null || message.isEmpty()) {
            return;
        }
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this tab, so the host's shared toolbar, title and selected tab
        // are reset for this screen.
        HomeActivity.currentTab = 2;
        homeActivity.setToolbarVisible(true);
        homeActivity.setSelectedItemId(R.id.bottom_videos);
        homeActivity.setHeaderTitle(getString(R.string.videos_cap));
        homeActivity.backButtonView.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private List<ListItem> wrapItems(List<Replay> replays) {
        List<ListItem> items = new ArrayList<>();
        for (int i = 0; i < replays.size(); i++) {
            // Every replay becomes a type 0 row; the returned list is mutable so callers can
            // append the loader row.
            ListItem item = new ListItem(replays.get(i));
            item.setViewType(0);
            items.add(item);
        }
        return items;
    }

    @Override
    public void onActionClicked(final Replay replay, final int position, final String actionType) {
        final EventRequest eventRequest = new EventRequest();
        eventRequest.setItemId(replay.getId());
        eventRequest.setEventType(actionType);
        if (actionType.equals("SHARE")) {
            // The share sheet opens at once, before the server answers; the link is appended to a
            // YouTube watch URL, and the share counter only rises when the server confirms below.
            AppUtils.shareText(AfrimoovApp.getInstance(), "https://www.youtube.com/watch?v=" + replay.getLink());
        }
        presenter.sendAction(eventRequest, position);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onSuccessUpdatedVideo(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        final String actionType = bundle.getString("event_type");
        final int position = bundle.getInt("video_position", -1);
        if (position >= 0 && position < adapter.getItemCount() && actionType != null) {
            applyEventUpdate(actionType, position);
        }
    }

    private void showMoreOptionsSheet(Replay replay, int position) {
        BottomSheetDialog dialog = new BottomSheetDialog(homeActivity, R.style.SheetDialog);
        dialog.setContentView(R.layout.more_options_layout);
        dialog.setCanceledOnTouchOutside(true);

        RelativeLayout saveLayout = dialog.findViewById(R.id.saveLayout);
        RelativeLayout reportLayout = dialog.findViewById(R.id.reportLayout);
        RelativeLayout closeLayout = dialog.findViewById(R.id.closeLayout);
        ImageView saveImg = dialog.findViewById(R.id.saveIcon);

        // The icon reflects the bookmark state at the moment the sheet opens.
        saveImg.setImageResource(replay.isBookmarked() ? R.drawable.ic_baseline_bookmark_24 : R.drawable.ic_baseline_bookmark_border_24);

        saveLayout.setOnClickListener(v -> toggleBookmark(replay, position, dialog, v));
        reportLayout.setOnClickListener(v -> reportVideo(replay, position, dialog, v));
        closeLayout.setOnClickListener(v -> dismissSheet(dialog, v));

        dialog.show();
    }

    private void toggleBookmark(Replay replay, int position, BottomSheetDialog dialog, View v) {
        // The event is chosen from the current state, so the same entry bookmarks or removes the
        // bookmark.
        String eventType = replay.isBookmarked() ? "UNBOOKMARK" : "BOOKMARK";
        onActionClicked(replay, position, eventType);
        dialog.dismiss();
    }

    private void reportVideo(Replay replay, int position, BottomSheetDialog dialog, View v) {
        // The sheet closes right after the request is sent, without waiting for the server's
        // answer.
        onActionClicked(replay, position, "REPORT");
        dialog.dismiss();
    }

    private static void dismissSheet(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
    }
    /**
     * Relies on the page having been advanced when the loader row was added, and on the last row
     * being that loader row.
     */
    private void loadNextPage() {
        // Show the loader row, then request the next page.
        adapter.getItems().get(adapter.getItemCount() - 1).setData(true);
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
        presenter.loadReplays(pageRequest);
    }
}

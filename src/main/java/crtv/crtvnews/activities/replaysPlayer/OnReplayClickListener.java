package crtv.crtvnews.activities.replaysPlayer;

import crtv.crtvnews.utilis.LoadMoreViewHolder;

/**
 * The load-more button of the related replays: asks the player screen for the next page.
 */
class OnReplayClickListener implements LoadMoreViewHolder.OnLoadMoreListener {

    private final ReplayPlayer replayPlayer;

    OnReplayClickListener(ReplayPlayer replayPlayer) {
        this.replayPlayer = replayPlayer;
    }

    @Override
    public void onLoadMore() {
        replayPlayer.refreshRelatedVideos();
    }
}

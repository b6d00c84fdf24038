package crtv.crtvnews.activities.replaysPlayer;

import crtv.crtvnews.entities.Replay;
import crtv.crtvnews.utilis.BaseView;

import java.util.List;

/**
 * The callbacks ReplayPresenter drives: the replay loaded by id (showLoading, then showReplay or
 * showError) and its related replays, the first page through showRelatedLoading and then
 * showRelatedVideos or showRelatedError, later pages through appendRelatedReplays.
 */
public interface ReplayView extends BaseView {
    void showReplay(Replay replay);

    void showRelatedLoading();

    /**
     * totalResultsCount is how many replays the list holds over all pages.
     */
    void showRelatedVideos(List<Replay> replays, int totalResultsCount);

    void appendRelatedReplays(List<Replay> replays, int totalResultsCount);

    void showRelatedError();
}

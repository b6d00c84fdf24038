/*
 * Callbacks that VideosPresenter drives; showLoading and showError, which the presenter also
 * calls, are inherited from BaseView.
 */
package crtv.crtvnews.videos;

import crtv.crtvnews.entities.Replay;
import crtv.crtvnews.utilis.BaseView;

import java.util.List;

interface VideosView extends BaseView {
    void showReplays(List<Replay> replays, int totalCount);

    void appendReplays(List<Replay> replays, int totalCount);

    void onActionError(String message);

    void showMessage(String message);

    void onActionSuccess(String actionType, int position, String successMessage);
}

package crtv.crtvnews.videos;

import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.models.requests.PagedFeedRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BasePresenter;

import da.b_2;
import da.d_2;
import da.t_2;

import network.ApiClient;
import responses.ActionResponse;
import responses.ReplayListResponse;

/**
 * A page of 1 or lower drives the full-screen loading, error and showReplays path. Later pages use
 * onActionError on the loader row and appendReplays.
 */
public class VideosPresenter extends BasePresenter<VideosView> {
    public void loadReplays(final PagedFeedRequest request) {
        // Callbacks recheck view because a response can arrive after the view is detached.
        if (view == null) return;

        if (request.getPage() <= 1) {
            view.showLoading();
        }
        ApiClient.getApi().getReplays(request).s(new d_2<ReplayListResponse>() {
            @Override
            public void a(b_2<ReplayListResponse> call, t_2<ReplayListResponse> response) {
                if (response.d() && view != null) {
                    final ReplayListResponse activityResponse = response.a();
                    // A null body or a body without success is an error. The server's message is
                    // used when there is a body, and the technical error text otherwise.
                    if (activityResponse == null || !activityResponse.isSuccess()) {
                        if (activityResponse != null) {
                            if (request.getPage() <= 1) {
                                view.showError(activityResponse.getMessage());
                            } else {
                                view.onActionError(activityResponse.getMessage());
                            }
                        } else {
                            if (request.getPage() <= 1) {
                                view.showError(AppUtils.technicalErrorMessage());
                            } else {
                                view.onActionError(AppUtils.technicalErrorMessage());
                            }
                        }
                        return;
                    }
                    if (request.getPage() <= 1) {
                        view.showReplays(activityResponse.getReplays(), activityResponse.getTotal());
                    } else {
                        view.appendReplays(activityResponse.getReplays(), activityResponse.getTotal());
                    }
                }
            }

            @Override
            public void b(b_2<ReplayListResponse> call, Throwable t) {
                t.printStackTrace();
                if (view != null) {
                    if (request.getPage() <= 1) {
                        view.showError(AppUtils.errorMessageFor(t));
                    } else {
                        view.onActionError(AppUtils.errorMessageFor(t));
                    }
                }
            }
        });
    }

    /**
     * Failures only show a message and leave the row's counters untouched. On success, the event
     * type comes from the request, not the response.
     */
    public void sendAction(final EventRequest request, final int position) {
        if (view == null) return;

        ApiClient.getApi().sendEvent(request).s(new d_2<ActionResponse>() {
            @Override
            public void a(b_2<ActionResponse> call, t_2<ActionResponse> response) {
                if (response.d() && view != null) {
                    final ActionResponse activityResponse = response.a();
                    if (activityResponse == null || !activityResponse.isSuccess()) {
                        if (activityResponse != null) {
                            view.showMessage(activityResponse.getMessage());
                        } else {
                            view.showMessage(AppUtils.technicalErrorMessage());
                        }
                        return;
                    }
                    view.onActionSuccess(request.getEventType(), position, activityResponse.getMessage());
                }
            }

            @Override
            public void b(b_2<ActionResponse> call, Throwable t) {
                t.printStackTrace();
                if (view != null) {
                    view.showMessage(AppUtils.errorMessageFor(t));
                }
            }
        });
    }
}

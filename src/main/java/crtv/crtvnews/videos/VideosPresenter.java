/*
 * Makes two asynchronous Retrofit calls and routes their outcome to the attached view, which comes
 * from BasePresenter. The view is checked before each call and again inside each callback, since
 * it may be gone when the response arrives. For replays, a page at or below 1 drives the
 * full-screen loading, list and error states, while later pages append or reset the loader row
 * through onActionError. For actions, success returns the event type and row position so the view
 * can patch that row, and every failure only shows a message.
 */
package crtv.crtvnews.videos;

import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.models.requests.PagedFeedRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BasePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ApiClient;
import responses.ActionResponse;
import responses.ReplayListResponse;

public class VideosPresenter extends BasePresenter<VideosView> {
    public void loadReplays(final PagedFeedRequest request) {
        // Without an attached view the request is never sent.
        if (view == null) return;

        if (request.getPage() <= 1) {
            view.showLoading();
        }
        // enqueue runs the call off the main thread, and on Android Retrofit delivers the
        // callbacks on the main thread, so they may touch views.
        ApiClient.getService().getReplays(request).enqueue(new Callback<ReplayListResponse>() {
            @Override
            public void onResponse(Call<ReplayListResponse> call, Response<ReplayListResponse> response) {
                if (view != null) {
                    final ReplayListResponse activityResponse = response.body();
                    // body() is null for non-2xx responses or an empty body; a parsed body can
                    // still report failure with its own message.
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
            public void onFailure(Call<ReplayListResponse> call, Throwable t) {
                // Network failures arrive here as IOExceptions and map to the connectivity
                // message.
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

    public void sendAction(final EventRequest request, final int position) {
        if (view == null) return;

        ApiClient.getService().sendEvent(request).enqueue(new Callback<ActionResponse>() {
            @Override
            public void onResponse(Call<ActionResponse> call, Response<ActionResponse> response) {
                if (view != null) {
                    final ActionResponse activityResponse = response.body();
                    if (activityResponse == null || !activityResponse.isSuccess()) {
                        if (activityResponse != null) {
                            view.showMessage(activityResponse.getMessage());
                        } else {
                            view.showMessage(AppUtils.technicalErrorMessage());
                        }
                        return;
                    }
                    // The event type comes from the original request, so the view patches the row
                    // with the action it asked for.
                    view.onActionSuccess(request.getEventType(), position, activityResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ActionResponse> call, Throwable t) {
                t.printStackTrace();
                if (view != null) {
                    // A failed action changes no row; only the message is shown.
                    view.showMessage(AppUtils.errorMessageFor(t));
                }
            }
        });
    }
}

/*
 * Sends a like-type event for one channel asynchronously through the ApiClient service and reports
 * the outcome to the attached TvDetailsView. A body whose isSuccess is true leads to
 * onLikeChanged, carrying the request's own event type and the server message. A body that reports
 * failure leads to showError with the server's message. No body or a transport failure leads to
 * showError with a message built by AppUtils.
 */
package crtv.crtvnews.tv_details;

import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BasePresenter;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import api.ApiClient;

import responses.ActionResponse;
import responses.BaseResponse;

public class TvDetailsPresenter extends BasePresenter<TvDetailsView> {
    public void submitAction(final EventRequest req) {
        ApiClient.getService().sendEvent(req).enqueue(new Callback<ActionResponse>() {
            @Override
            public void onResponse(Call<ActionResponse> call, Response<ActionResponse> response) {
                // Nothing is reported unless a view is still attached. A detached view has a null
                // view field, so late replies are dropped.
                if (view != null) {
                    BaseResponse data = response.body();
                    if (data != null && data.isSuccess()) {
                        // req is captured by the callback, so the view learns which direction
                        // (LIKE or UNLIKE) was confirmed without the response naming it.
                        view.onLikeChanged(req.getEventType(), data.getMessage());
                    } else if (data != null) {
                        view.showError(data.getMessage());
                    } else {
                        // Retrofit yields a null body for non-2xx replies, so those end up here
                        // with the generic technical message.
                        view.showError(AppUtils.technicalErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ActionResponse> call, Throwable t) {
                if (view != null) {
                    view.showError(AppUtils.errorMessageFor(t));
                }
            }
        });
    }
}

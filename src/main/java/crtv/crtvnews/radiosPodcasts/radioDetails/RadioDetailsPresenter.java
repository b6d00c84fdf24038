package crtv.crtvnews.radiosPodcasts.radioDetails;

import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BasePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ApiClient;

import responses.ActionResponse;

/**
 * Allows to manage radio details content
 */
public class RadioDetailsPresenter extends BasePresenter<RadioDetailsView> {

    /**
     * Allows to send interaction with a radio to the backend
     */
    public void sendLike(final EventRequest actionRequest) {
        // Nothing is sent while no view is attached.
        if (view == null) return;
        ApiClient.getService().sendEvent(actionRequest).enqueue(new Callback<ActionResponse>() {
            @Override
            public void onResponse(Call<ActionResponse> call, Response<ActionResponse> response) {
                // An HTTP error status has no body and shows the technical message below. The
                // view is checked again because it may have detached while the call ran.
                if (view == null) return;

                ActionResponse body = response.body();
                // A successful body reports the request's own event type. A failed body shows the
                // server message. No body shows the generic technical message.
                if (body != null && body.isSuccess()) {
                    view.onLikeResult(actionRequest.getEventType(), body.getMessage());
                } else if (body != null) {
                    view.showError(body.getMessage());
                } else {
                    view.showError(AppUtils.technicalErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<ActionResponse> call, Throwable t) {
                t.printStackTrace();
                if (view != null)
                    view.showError(AppUtils.errorMessageFor(t));
            }
        });
    }
}

package crtv.crtvnews.radiosPodcasts.radioDetails;

import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BasePresenter;

import da.b_2;
import da.d_2;
import da.t_2;

import network.ApiClient;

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
        b_2<ActionResponse> call = ApiClient.getService().sendEvent(actionRequest);

        call.s(new d_2<ActionResponse>() {
            @Override
            public void a(b_2<ActionResponse> call, t_2<ActionResponse> response) {
                // Responses for which response.d() is false return without calling the view. The
                // view is checked again because it may have detached while the call ran.
                if (!response.d() || view == null) return;

                ActionResponse body = response.a();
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
            public void b(b_2<ActionResponse> call, Throwable t) {
                t.printStackTrace();
                if (view != null)
                    view.showError(AppUtils.errorMessageFor(t));
            }
        });
    }
}

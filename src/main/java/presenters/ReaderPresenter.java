package presenters;

import api.ApiClient;

import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BasePresenter;

import responses.ActionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One shared presenter for the article reader: each reader screen attaches itself as the view
 * when it is created, so replies reach the screen attached last.
 */
public class ReaderPresenter extends BasePresenter<ReaderView> {

    private static ReaderPresenter instance;

    public static ReaderPresenter getInstance() {
        if (instance == null) {
            instance = new ReaderPresenter();
        }
        return instance;
    }

    /**
     * The reader reuses one request for every event, so its type is read when it is sent, not
     * when the reply comes. A refused or failed event only shows a message.
     */
    public void sendEvent(EventRequest request) {
        if (view == null)
            return;
        final String eventType = request.getEventType();
        ApiClient.getService().sendEvent(request).enqueue(new Callback<ActionResponse>() {
            @Override
            public void onResponse(Call<ActionResponse> call, Response<ActionResponse> response) {
                if (view == null)
                    return;
                ActionResponse actionResponse = response.body();
                if (actionResponse != null && actionResponse.isSuccess()) {
                    view.onActionResult(eventType, actionResponse.getMessage());
                } else if (actionResponse != null) {
                    view.showMessage(actionResponse.getMessage());
                } else {
                    view.showMessage(AppUtils.technicalErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<ActionResponse> call, Throwable t) {
                t.printStackTrace();
                if (view != null)
                    view.showMessage(AppUtils.errorMessageFor(t));
            }
        });
    }
}

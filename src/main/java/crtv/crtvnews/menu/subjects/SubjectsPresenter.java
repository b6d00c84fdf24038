/*
 * Runs the two network calls behind the subjects screen through ApiClient's Retrofit service and
 * reports the outcome to the attached SubjectsView. loadCategories uses the request's page to
 * choose between first-page callbacks (showLoading, showCategories, showError) and later-page ones
 * (appendCategories, showLoadMoreError). unsubscribe shows progress, sends an event and ends in
 * either onUnsubscribeSuccess or showUnsubscribeError. Replies arrive asynchronously, so each
 * callback first checks the inherited view field for null.
 */
package crtv.crtvnews.menu.subjects;

import crtv.crtvnews.models.requests.CategoriesRequest;
import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BasePresenter;

import api.ApiClient;

import responses.ActionResponse;
import responses.BaseResponse;
import responses.CategoriesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectsPresenter extends BasePresenter<SubjectsView> {

    public void loadCategories(final CategoriesRequest request) {
        // Any page up to 1, including 0 or a negative value, counts as a first load. Page 1 is the
        // default.
        if(request.getPage() <= 1) {
            view.showLoading();
        }
        ApiClient.getService().getCategories(request).enqueue(new Callback<CategoriesResponse>() {
            @Override
            public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {
                // A reply arriving when no view is attached ends here. A non-2xx reply has no body
                // and takes the null-body branch below.
                if (view == null) {
                    return;
                }

                CategoriesResponse responseData = response.body();
                // There are three outcomes. A success flag delivers the data, a body without
                // success shows the server's message, and no body at all shows a generic technical
                // message.
                if ((responseData != null) && responseData.isSuccess()) {
                    // For example, page 1 goes to showCategories and replaces the list, while page
                    // 2 goes to appendCategories.
                    if(request.getPage() <= 1) {
                        view.showCategories(responseData.getCategories(), responseData.getTotalCount());
                    } else {
                        view.appendCategories(responseData.getCategories(), responseData.getTotalCount());
                    }
                } else if(responseData != null){
                    if(request.getPage() <= 1) {
                        view.showError(responseData.getMessage());
                    } else {
                        view.showLoadMoreError(responseData.getMessage());
                    }
                } else {
                    if(request.getPage() <= 1) {
                        view.showError(AppUtils.technicalErrorMessage());
                    } else {
                        view.showLoadMoreError(AppUtils.technicalErrorMessage());
                    }
                }

            }

            @Override
            public void onFailure(Call<CategoriesResponse> call, Throwable t) {
                if(view == null) {
                    return;
                }

                // This path covers calls that produced no HTTP response, and the message is
                // derived from the throwable.
                if(request.getPage() <= 1) {
                    view.showError(AppUtils.errorMessageFor(t));
                } else {
                    view.showLoadMoreError(AppUtils.errorMessageFor(t));
                }
            }
        });
    }

    void unsubscribe(final EventRequest request, final int position) {
        // Unlike the callbacks, this call has no null check, so unsubscribe needs a view to be
        // attached.
        view.showProgress();
        ApiClient.getService().sendEvent(request).enqueue(new Callback<ActionResponse>() {
            @Override
            public void onResponse(Call<ActionResponse> call, Response<ActionResponse> response) {
                if(view == null) {
                    return;
                }

                // The ActionResponse is read as a BaseResponse because only isSuccess and
                // getMessage are used.
                BaseResponse responseData = response.body();
                if ((responseData != null) && responseData.isSuccess()) {
                    // The position and event type are passed back unchanged, so the view knows
                    // which row to remove.
                    view.onUnsubscribeSuccess(request.getEventType(), position, responseData.getMessage());
                } else if(responseData != null){
                    view.showUnsubscribeError(responseData.getMessage());
                } else {
                    view.showUnsubscribeError(AppUtils.technicalErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<ActionResponse> call, Throwable t) {
                // The stack trace is printed even when no view is attached.
                t.printStackTrace();
                if(view != null) {
                    view.showUnsubscribeError(AppUtils.errorMessageFor(t));
                }
            }
        });
    }

}

/*
 * Runs the two network calls behind the radio list: paged loading of radios and sending a user
 * action about one radio. Both go through Retrofit's enqueue, and each callback checks the
 * attached view again before touching it. For loading, the request's page picks the route: page 1
 * or lower uses the full loading and error states, and later pages use append and load-more error
 * handling.
 */
package crtv.crtvnews.radiosPodcasts.radios;

import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.models.requests.PagedSearchRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BasePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ApiClient;

import responses.ActionResponse;
import responses.RadiosResponse;

public class RadioPresenter extends BasePresenter<RadiosView> {

    void loadRadios(PagedSearchRequest request) {
        if (this.view == null) return;

        // Later pages show a progress row inside the list, so only the first load swaps in the
        // full loading view.
        if (request.getPage() <= 1)
            this.view.showLoading();

        ApiClient.getService().getRadios(request).enqueue(new Callback<RadiosResponse>() {
            @Override
            public void onResponse(Call<RadiosResponse> call, Response<RadiosResponse> response) {
                // The view may be gone by the time the response arrives, so it is checked again
                // here.
                if (view == null)
                    return;


                RadiosResponse fetchRadios = response.body();
                // Three outcomes follow. A successful body is shown or appended. A body whose
                // isSuccess is false reports the server's message. A null body, which Retrofit
                // gives for non-2xx responses, falls back to the generic technical message.
                if (fetchRadios != null && fetchRadios.isSuccess()) {
                    if (request.getPage() <= 1)
                        view.showRadios(fetchRadios.getRadios(), fetchRadios.getTotal());
                    else
                        view.appendRadios(fetchRadios.getRadios(), fetchRadios.getTotal());
                } else {
                    if (fetchRadios != null) {
                        if (request.getPage() <= 1)
                            view.showError(fetchRadios.getMessage());
                        else
                            view.showLoadMoreError(fetchRadios.getMessage());
                    } else {
                        if (request.getPage() <= 1)
                            view.showError(AppUtils.technicalErrorMessage());
                        else
                            view.showLoadMoreError(AppUtils.technicalErrorMessage());
                    }
                }

            }

            @Override
            public void onFailure(Call<RadiosResponse> call, Throwable t) {
                // The trace is printed even when no view is attached; only the UI update is
                // skipped.
                t.printStackTrace();
                if (view == null) return;

                if (request.getPage() <= 1)
                    view.showError(AppUtils.errorMessageFor(t));
                else
                    view.showLoadMoreError(AppUtils.errorMessageFor(t));
            }
        });

    }




    /**
     * position travels unchanged to onRadioActionDone so the view can update that same row; it is
     * not checked again when the response arrives.
     */
    public void sendRadioAction(final EventRequest request, final int position) {
        if (this.view == null)
            return;

        ApiClient.getService().sendEvent(request).enqueue(new Callback<ActionResponse>() {
            @Override
            public void onResponse(Call<ActionResponse> call, Response<ActionResponse> response) {
                if (view != null) {
                    ActionResponse actionResponse = response.body();
                    // Only a successful result reaches onRadioActionDone. Failures just show a
                    // toast and leave the radio's counters untouched.
                    if (actionResponse != null && actionResponse.isSuccess())
                        view.onRadioActionDone(request.getEventType(), position, actionResponse.getMessage());
                    else if (actionResponse != null) {
                            view.showToast(actionResponse.getMessage());
                    } else {
                        view.showToast(AppUtils.technicalErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ActionResponse> call, Throwable t) {
                t.printStackTrace();
                if (view != null)
                    view.showToast(AppUtils.errorMessageFor(t));
            }
        });
    }

}

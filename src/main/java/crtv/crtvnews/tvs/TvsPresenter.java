/*
 * Loads TV categories and channels and reports user events through three asynchronous Retrofit
 * calls, passing each outcome to the attached TvsView. Each call follows one pattern: a successful
 * body goes to the matching show method, a body with isSuccess false shows the server's message, a
 * missing body shows a generic technical message, and a network failure is logged and turned into
 * a message by AppUtils. Callbacks return early when the view is null. attachView must run first,
 * because both load methods call the view before any request is sent.
 */
package crtv.crtvnews.tvs;

import crtv.crtvnews.models.requests.CategoryRequest;
import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.models.requests.SimpleRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BasePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ApiClient;

import responses.ActionResponse;
import responses.BaseResponse;
import responses.CategoriesResponse;
import responses.ChannelsResponse;

public class TvsPresenter extends BasePresenter<TvsView> {

    /**
     * Categories use the shared BaseView pair showLoading and showError, so their loading and
     * error states stay apart from those of channels.
     */
    public void loadCategories(){
        view.showLoading();
        SimpleRequest request = new SimpleRequest();
        request.setCommand("cats");
        ApiClient.getService().fetchCategories(request).enqueue(new Callback<CategoriesResponse>() {
            @Override
            public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {
                // An HTTP error status has no body, so it shows the technical message below.
                    if (view == null){
                        return;
                    }
                    CategoriesResponse resp = response.body();
                    if (resp != null && resp.isSuccess()){
                        view.showCategories(resp.getData());
                    }else if(resp != null){
                        view.showError(resp.getMessage());
                    }else {
                        view.showError(AppUtils.technicalErrorMessage());
                    }
            }

            @Override
            public void onFailure(Call<CategoriesResponse> call, Throwable t) {
                t.printStackTrace();
                if (view != null){
                    view.showError(AppUtils.errorMessageFor(t));
                }
            }
        });
    }

    /**
     * The caller builds the CategoryRequest. The result goes only to showChannels or
     * showChannelsError, never to the category methods, so both lists can load on one screen
     * independently.
     */
    public void loadChannels(final CategoryRequest request){
        view.showChannelsLoading();
        ApiClient.getService().fetchChannels(request).enqueue(new Callback<ChannelsResponse>() {
            @Override
            public void onResponse(Call<ChannelsResponse> call, Response<ChannelsResponse> response) {
                    if (view == null){
                        return;
                    }
                    ChannelsResponse resp = response.body();
                    if (resp != null && resp.isSuccess()){
                        view.showChannels(resp.getData());
                    }else if(resp != null){
                        view.showChannelsError(resp.getMessage());
                    }else {
                        view.showChannelsError(AppUtils.technicalErrorMessage());
                    }
            }

            @Override
            public void onFailure(Call<ChannelsResponse> call, Throwable t) {
                t.printStackTrace();
                if (view != null){
                    view.showChannelsError(AppUtils.errorMessageFor(t));
                }
            }
        });
    }

    /**
     * No loading state is shown before this request. The position is passed through to onActionSuccess
     * unchanged, and only after the server reports success.
     */
    public void sendEvent(final EventRequest request, final int position){
        ApiClient.getService().sendEvent(request).enqueue(new Callback<ActionResponse>() {
            @Override
            public void onResponse(Call<ActionResponse> call, Response<ActionResponse> response) {
                    if (view == null){
                        return;
                    }
                    // This is read as BaseResponse because only isSuccess and getMessage are
                    // needed, and ActionResponse is a subtype of it.
                    BaseResponse resp = response.body();
                    if (resp != null && resp.isSuccess()){
                        // The event type comes from the caller's request, not the response, so the
                        // view learns which action succeeded and at which list position.
                        view.onActionSuccess(request.getEventType(), position);
                    }else if(resp != null){
                        view.onActionError(resp.getMessage());
                    }else {
                        view.onActionError(AppUtils.technicalErrorMessage());
                    }
            }

            @Override
            public void onFailure(Call<ActionResponse> call, Throwable t) {
                t.printStackTrace();
                if (view != null){
                    view.onActionError(AppUtils.errorMessageFor(t));
                }
            }
        });
    }
}

/*
 * Drives a HomeView from three server calls: a paged article load, a category load and an event
 * post. Each method returns at once when no view is attached, enqueues a Retrofit call, and checks
 * the view again inside the callback so a detached view is not touched when the reply arrives.
 * Article results depend on the request page: page one or lower replaces the list or shows a full
 * error screen, and later pages append or show an inline load error. The inherited view field is
 * the only state the methods share.
 */
package crtv.crtvnews.home;

import api.ApiClient;

import crtv.crtvnews.AfrimoovApp;
import crtv.crtvnews.R;
import crtv.crtvnews.models.requests.CategoriesRequest;
import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.models.requests.JournalRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BasePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import responses.ActionResponse;
import responses.ArticlesResponse;
import responses.BaseResponse;
import responses.CategoriesResponse;

public class HomePresenter  extends BasePresenter<HomeView> {
    public void loadArticles(final JournalRequest request){
        if (view==null)
            return;
        // Only a first-page load shows the full loading state; for later pages the current list
        // stays on screen while the next page loads.
        if (request.getPage()<=1)
            view.showArticlesLoading();
        ApiClient.getService().getArticles(request).enqueue(new Callback<ArticlesResponse>() {
            @Override
            public void onResponse(Call<ArticlesResponse> call, Response<ArticlesResponse> response) {
                // A non-2xx reply has no body and takes the null-body branch below.
                if (view==null)
                    return;
                ArticlesResponse articlesResponse=response.body();

                if (articlesResponse!=null&&articlesResponse.isSuccess()){
                    // Example: a successful reply for page 1 calls showArticles and replaces the
                    // list, while a successful reply for page 3 calls appendArticles and adds to
                    // it.
                    if (request.getPage() <= 1) {
                        view.showArticles(articlesResponse.getArticles(),articlesResponse.getTotal());
                    }else{
                        view.appendArticles(articlesResponse.getArticles(),articlesResponse.getTotal());
                    }
                }
                else if (articlesResponse!=null){
                    // The body is present but isSuccess() is false: only later pages show the
                    // server's message, and page one gets the error screen without it.
                    if (request.getPage() <= 1) {
                        view.showErrorScreen();
                    }else{
                        view.showLoadError(articlesResponse.getMessage());
                    }
                }else{
                    // With no body there is no server message to read, so later pages show
                    // AppUtils.technicalErrorMessage() instead.
                    if (request.getPage() <= 1) {
                        view.showErrorScreen();
                    }else{
                        view.showLoadError(AppUtils.technicalErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticlesResponse> call, Throwable t) {
                // The stack trace is printed before the view check, so a failed call is logged
                // even when no view is attached.
                t.printStackTrace();
                if (view==null)
                    return;
                // A transport failure follows the same page split, and errorMessageFor(t) turns
                // the throwable into the text shown.
                if (request.getPage() <= 1) {
                    view.showErrorScreen();
                }else{
                    view.showLoadError(AppUtils.errorMessageFor(t));
                }
            }
        });
    }

    public void loadCategories(CategoriesRequest request){
        if (view==null)
            return;
        // Unlike loadArticles, this method has no page split and uses the general showLoading and
        // showError calls that HomeView inherits.
        view.showLoading();
        ApiClient.getService().getCategories(request).enqueue(new Callback<CategoriesResponse>() {
            @Override
            public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {
                if (view==null)
                    return;
                CategoriesResponse categoriesResponse=response.body();
                if (categoriesResponse!=null&&categoriesResponse.isSuccess()){
                    view.showCategories(categoriesResponse.getCategories());
                }else if (categoriesResponse!=null){
                    view.showError(categoriesResponse.getMessage());
                }else
                    view.showError(AppUtils.technicalErrorMessage());

            }

            @Override
            public void onFailure(Call<CategoriesResponse> call, Throwable t) {
                if (view==null)
                    return;
                view.showError(AppUtils.errorMessageFor(t));
            }
        });
    }

    /**
     * Posts the event request. On success the view gets the request's event type, the position, and
     * the reply's message text.
     */
    public void sendEvent(final int  position,final EventRequest request){
        if (view==null)
            return;
        // No loading state is shown while the event is posted; the view only hears about the
        // outcome.
        ApiClient.getService().sendEvent(request).enqueue(new Callback<ActionResponse>() {
            @Override
            public void onResponse(Call<ActionResponse> call, Response<ActionResponse> response) {
                if (view ==null)
                    return;

                // The reply is read through its BaseResponse type, so only isSuccess() and
                // getMessage() are used.
                BaseResponse entry=response.body();
                if (entry!=null&&entry.isSuccess())
                    view.onActionSuccess(request.getEventType(),position,entry.getMessage());
                else if (entry!=null){
                    view.onActionError(entry.getMessage());
                }else
                    view.onActionError(AfrimoovApp.getInstance().getString(R.string.technical_error));
            }

            @Override
            public void onFailure(Call<ActionResponse> call, Throwable t) {
                t.printStackTrace();
                if (view==null)
                    return;
                view.onActionError(AppUtils.errorMessageFor(t));
            }
        });
    }
}

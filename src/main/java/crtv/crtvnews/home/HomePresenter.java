package crtv.crtvnews.home;

import api.ApiClient;

import crtv.crtvnews.AfrimoovApp;
import crtv.crtvnews.R;
import crtv.crtvnews.models.requests.CategoriesRequest;
import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.models.requests.JournalRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BasePresenter;

import da.b_2;
import da.d_2;
import da.t_2;

import responses.ActionResponse;
import responses.ArticlesResponse;
import responses.BaseResponse;
import responses.CategoriesResponse;

/**
 * Presenter for the home screen. Each callback checks view for null again, since it may have
 * become null between the request and its reply.
 */
public class HomePresenter  extends BasePresenter<HomeView> {
    /**
     * A page of 1 or less counts as a fresh load: it shows the full-screen loader, replaces the
     * list and shows the error screen on failure. Later pages append, and report failures as a
     * message so the list already shown stays.
     */
    public void loadArticles(final JournalRequest request){
        if (view==null)
            return;
        if (request.getPage()<=1)
            view.showLoading2();
        ApiClient.getService().getArticles(request).s(new d_2<ArticlesResponse>() {
            @Override
            public void a(b_2<ArticlesResponse> call, t_2<ArticlesResponse> response) {
                // When d() is false the reply is dropped, so neither the loader nor any error
                // state is updated.
                if (!response.d()||view==null)
                    return;
                ArticlesResponse articlesResponse=response.a();

                if (articlesResponse!=null&&articlesResponse.isSuccessful()){
                    if (request.getPage() <= 1) {
                        view.showArticles(articlesResponse.getArticles(),articlesResponse.getTotal());
                    }else{
                        view.appendArticles(articlesResponse.getArticles(),articlesResponse.getTotal());
                    }
                }
                else if (articlesResponse!=null){
                    if (request.getPage() <= 1) {
                        view.showErrorScreen();
                    }else{
                        view.showLoadError(articlesResponse.getMessage());
                    }
                }else{
                    // A null body falls back to the generic technical message on later pages.
                    if (request.getPage() <= 1) {
                        view.showErrorScreen();
                    }else{
                        view.showLoadError(AppUtils.technicalErrorMessage());
                    }
                }
            }

            @Override
            public void b(b_2<ArticlesResponse> call, Throwable t) {
                t.printStackTrace();
                if (view==null)
                    return;
                if (request.getPage() <= 1) {
                    view.showErrorScreen();
                }else{
                    view.showLoadError(AppUtils.errorMessageFor(t));
                }
            }
        });
    }

    /**
     * Shows the generic loader first. The reply goes to showCategories, or to showError with the
     * server message, or a technical message when the body is null.
     */
    public void loadCategories(CategoriesRequest request){
        if (view==null)
            return;
        view.showLoading();
        ApiClient.getService().getCategories(request).s(new d_2<CategoriesResponse>() {
            @Override
            public void a(b_2<CategoriesResponse> call, t_2<CategoriesResponse> response) {
                if (!response.d()||view==null)
                    return;
                CategoriesResponse categoriesResponse=response.a();
                if (categoriesResponse!=null&&categoriesResponse.isSuccessful()){
                    view.showCategories(categoriesResponse.getCategories());
                }else if (categoriesResponse!=null){
                    view.showError(categoriesResponse.getMessage());
                }else
                    view.showError(AppUtils.technicalErrorMessage());

            }

            @Override
            public void b(b_2<CategoriesResponse> call, Throwable t) {
                if (view==null)
                    return;
                view.showError(AppUtils.errorMessageFor(t));
            }
        });
    }

    /**
     * Posts the event request. On success the view gets the request's event type, the itemId, and
     * the reply's message text as the articles argument.
     */
    public void loadCategoryArticles(final int  itemId,final EventRequest request){
        if (view==null)
            return;
        ApiClient.getService().postEvent(request).s(new d_2<ActionResponse>() {
            @Override
            public void a(b_2<ActionResponse> call, t_2<ActionResponse> response) {
                if (!response.d()||view ==null)
                    return;

                BaseResponse entry=response.a();
                if (entry!=null&&entry.isSuccessful())
                    view.showCategoryArticles(request.getEventType(),itemId,entry.getMessage());
                else if (entry!=null){
                    view.showCategoryArticlesError(entry.getMessage());
                }else
                    view.showCategoryArticlesError(AfrimoovApp.getInstance().getString(R.string.technical_error));
            }

            @Override
            public void b(b_2<ActionResponse> call, Throwable t) {
                t.printStackTrace();
                if (view==null)
                    return;
                view.showCategoryArticlesError(AppUtils.errorMessageFor(t));
            }
        });
    }
}

/*
 * Runs the network calls for the saved articles screen and turns each outcome into a call on the
 * attached SavedItemsView. loadItems fetches one page and picks full-screen or footer callbacks by
 * page number, while updateArticle sends one article event and reports its result. Both enqueue
 * asynchronous Retrofit calls, and every callback drops its result when no view is attached.
 */
package crtv.crtvnews.menu.saveItems;

import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.models.requests.JournalRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BasePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ApiClient;

import responses.ActionResponse;
import responses.ArticlesResponse;

public class SavedItemsPresenter extends BasePresenter<SavedItemsView> {

    /**
     * Page 1 or lower counts as the first load; any later page is treated as load-more, so success
     * and error go to the footer callbacks instead.
     */
    public void loadItems(JournalRequest request) {

        // the first page fills the whole screen, later pages are appended below the list
        if (request.getPage() <= 1) {
            view.showLoading();
        }

        ApiClient.getService().getArticles(request)
            .enqueue(new Callback<ArticlesResponse>() {
                @Override
                public void onResponse(Call<ArticlesResponse> call, Response<ArticlesResponse> response) {
                    // With no view attached the response is ignored.
                    if (view != null) {
                        ArticlesResponse result = response.body();
                        // A body with success false carries a server message; a null body falls
                        // back to the generic technical error text.
                        if (result != null && result.isSuccess()) {
                            // The page is read when the response arrives, so it reflects the
                            // request object at that moment.
                            if (request.getPage() <= 1) {
                                view.showArticles(result.getArticles(), result.getTotal());
                            } else {
                                view.appendArticles(result.getArticles(), result.getTotal());
                            }
                        } else if (result != null) {
                            if (request.getPage() <= 1) {
                                view.showError(result.getMessage());
                            } else {
                                view.onLoadMoreError(result.getMessage());
                            }
                        } else {
                            if (request.getPage() <= 1) {
                                view.showError(AppUtils.technicalErrorMessage());
                            } else {
                                view.onLoadMoreError(AppUtils.technicalErrorMessage());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ArticlesResponse> call, Throwable t) {
                    // Transport failures are logged, then reported through the same first-page or
                    // footer split as a server error.
                    t.printStackTrace();
                    if (view != null) {
                        if (request.getPage() <= 1) {
                            view.showError(AppUtils.errorMessageFor(t));
                        } else {
                            view.onLoadMoreError(AppUtils.errorMessageFor(t));
                        }
                    }
                }
            });
    }

    /**
     * The position is not used by the request itself; it is handed back unchanged to
     * onActionResult so the view can update that row.
     */
    public void updateArticle(EventRequest request, int position) {
        ApiClient.getService().sendEvent(request)
            .enqueue(new Callback<ActionResponse>() {
                @Override
                public void onResponse(Call<ActionResponse> call, Response<ActionResponse> response) {
                    if (view != null) {
                        ActionResponse result = response.body();
                        if (result != null && result.isSuccess()) {
                            // The event type is read back from the request, so the view applies
                            // the same action that was sent.
                            view.onActionResult(request.getEventType(), position, result.getMessage());
                        } else if (result != null) {
                            // A failed event only shows a message; the view's article is left
                            // unchanged.
                            view.showMessage(result.getMessage());
                        } else {
                            view.showMessage(AppUtils.technicalErrorMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ActionResponse> call, Throwable t) {
                    t.printStackTrace();
                    if (view != null) {
                        view.showMessage(AppUtils.errorMessageFor(t));
                    }
                }
            });
    }
}

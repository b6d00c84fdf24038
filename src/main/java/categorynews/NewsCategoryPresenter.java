package categorynews;

import api.ApiClient;

import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.models.requests.JournalRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BasePresenter;

import responses.ActionResponse;
import responses.ArticlesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a category's articles page by page and sends the events of its screen (follow, like,
 * share, bookmark, report). Each callback checks view for null again, since it may have become
 * null between the request and its reply.
 */
public class NewsCategoryPresenter extends BasePresenter<NewsCategoryView> {

    /**
     * A page of 1 or less is a fresh load: the loader is shown, the list replaced and a failure
     * shows the error screen. Later pages append, and a failure goes to onLoadMoreFailed so the list
     * already shown stays.
     */
    public void loadArticles(final JournalRequest request) {
        if (view == null)
            return;
        final int page = request.getPage();
        if (page <= 1)
            view.showLoading();
        ApiClient.getService().getArticles(request).enqueue(new Callback<ArticlesResponse>() {
            @Override
            public void onResponse(Call<ArticlesResponse> call, Response<ArticlesResponse> response) {
                if (view == null)
                    return;
                ArticlesResponse articlesResponse = response.body();
                if (articlesResponse != null && articlesResponse.isSuccess()) {
                    if (page <= 1) {
                        view.showArticles(articlesResponse.getArticles(), articlesResponse.getTotal());
                    } else {
                        view.appendArticles(articlesResponse.getArticles(), articlesResponse.getTotal());
                    }
                } else {
                    String message = articlesResponse != null ? articlesResponse.getMessage() : AppUtils.technicalErrorMessage();
                    if (page <= 1) {
                        view.showError(message);
                    } else {
                        view.onLoadMoreFailed(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArticlesResponse> call, Throwable t) {
                t.printStackTrace();
                if (view == null)
                    return;
                if (page <= 1) {
                    view.showError(AppUtils.errorMessageFor(t));
                } else {
                    view.onLoadMoreFailed(AppUtils.errorMessageFor(t));
                }
            }
        });
    }

    /**
     * The event type handed to the view is the request's own, read when the event is sent.
     */
    public void sendEvent(final EventRequest request, final int position) {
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
                    view.onActionSuccess(eventType, actionResponse.getMessage(), position);
                } else if (actionResponse != null) {
                    view.showToast(actionResponse.getMessage());
                } else {
                    view.showToast(AppUtils.technicalErrorMessage());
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

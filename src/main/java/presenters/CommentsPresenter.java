package presenters;

import api.ApiClient;

import crtv.crtvnews.models.requests.ArticleRequest;
import crtv.crtvnews.models.requests.EventRequest;
import crtv.crtvnews.models.requests.ItemDetailRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BasePresenter;

import responses.ActionResponse;
import responses.ArticleResponse;
import responses.CommentsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads one article and its comments, and sends the events on the article and on its comments.
 * Each callback checks view for null again, since it may have become null between the request and
 * its reply.
 */
public class CommentsPresenter extends BasePresenter<CommentsView> {

    /**
     * Shows the loader, then hands the article to onArticleLoaded, or the reason to showError.
     */
    public void loadArticle(int articleId) {
        if (view == null)
            return;
        view.showLoading();
        ItemDetailRequest request = new ItemDetailRequest();
        request.setItemId(articleId);
        ApiClient.getService().getArticle(request).enqueue(new Callback<ArticleResponse>() {
            @Override
            public void onResponse(Call<ArticleResponse> call, Response<ArticleResponse> response) {
                if (view == null)
                    return;
                ArticleResponse articleResponse = response.body();
                if (articleResponse != null && articleResponse.isSuccess()) {
                    view.onArticleLoaded(articleResponse.getArticle());
                } else if (articleResponse != null) {
                    view.showError(articleResponse.getMessage());
                } else {
                    view.showError(AppUtils.technicalErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<ArticleResponse> call, Throwable t) {
                t.printStackTrace();
                if (view != null)
                    view.showError(AppUtils.errorMessageFor(t));
            }
        });
    }

    /**
     * A page of 1 or less replaces the comments and reports a failure with showCommentError. Later
     * pages append, and report a failure with onCommentsFailed. The request is null while no
     * article has loaded, and nothing is asked then.
     */
    public void loadComments(final ArticleRequest request) {
        if (view == null || request == null)
            return;
        final int page = request.getPage();
        ApiClient.getService().getComments(request).enqueue(new Callback<CommentsResponse>() {
            @Override
            public void onResponse(Call<CommentsResponse> call, Response<CommentsResponse> response) {
                if (view == null)
                    return;
                CommentsResponse commentsResponse = response.body();
                if (commentsResponse != null && commentsResponse.isSuccess()) {
                    if (page <= 1) {
                        view.showComments(commentsResponse.getComments(), commentsResponse.getNextPage());
                    } else {
                        view.appendComments(commentsResponse.getComments(), commentsResponse.getNextPage());
                    }
                } else {
                    String message = commentsResponse != null ? commentsResponse.getMessage() : AppUtils.technicalErrorMessage();
                    if (page <= 1) {
                        view.showCommentError(message);
                    } else {
                        view.onCommentsFailed(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<CommentsResponse> call, Throwable t) {
                t.printStackTrace();
                if (view == null)
                    return;
                if (page <= 1) {
                    view.showCommentError(AppUtils.errorMessageFor(t));
                } else {
                    view.onCommentsFailed(AppUtils.errorMessageFor(t));
                }
            }
        });
    }

    /**
     * An event on the article. The screen reuses one request for every event, so its type is read
     * when it is sent, not when the reply comes.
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

    /**
     * An event on the comment at position in the list, such as LIKE or UNLIKE.
     */
    public void sendCommentEvent(final int position, EventRequest request) {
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
                    view.onLikeResult(eventType, position, actionResponse.getMessage());
                } else if (actionResponse != null) {
                    view.showCommentError(actionResponse.getMessage());
                } else {
                    view.showCommentError(AppUtils.technicalErrorMessage());
                }
            }

            @Override
            public void onFailure(Call<ActionResponse> call, Throwable t) {
                t.printStackTrace();
                if (view != null)
                    view.showCommentError(AppUtils.errorMessageFor(t));
            }
        });
    }
}

/*
 * Sends a user's comment to the API and reports the outcome to the attached CommentView.
 * postComment shows the loading indicator, enqueues the request so it runs off the calling thread,
 * and on completion calls either onCommentPosted or showError. The view field comes from
 * BasePresenter, so a view must be attached before postComment is called.
 */
package crtv.crtvnews.comments;

import api.ApiClient;

import crtv.crtvnews.models.requests.CommentRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BasePresenter;

import responses.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentPresenter extends BasePresenter<CommentView> {

    /**
     * Post user comment
     */
    public void postComment(CommentRequest request) {
        view.showLoading();
        ApiClient.getService().postComment(request).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // The callback runs later, so this check skips all UI work if view is null by the
                // time the response arrives.
                if (view != null) {
                    ApiResponse apiResponse = response.body();
                    if (apiResponse != null && apiResponse.isSuccess()) {
                        view.onCommentPosted(apiResponse.getData());
                    } else if (apiResponse != null) {
                        view.showError(apiResponse.getMessage());
                    } else {
                        // A null body, which Retrofit returns for non-2xx responses, falls back to
                        // a generic message.
                        view.showError(AppUtils.technicalErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                t.printStackTrace();
                if (view != null) {
                    view.showError(AppUtils.errorMessageFor(t));
                }
            }
        });
    }
}

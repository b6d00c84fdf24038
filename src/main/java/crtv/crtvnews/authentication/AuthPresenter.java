/*
 * Sends a user profile request to the backend through Retrofit and reports the answer to the
 * attached AuthView. submitUser shows loading and enqueues updateUser; the callback turns a
 * successful body into onUserLoaded and every other outcome into onAuthError with a message.
 */
package crtv.crtvnews.authentication;

import api.ApiClient;

import crtv.crtvnews.models.requests.UserProfileRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BasePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import responses.UserResponse;

public class AuthPresenter extends BasePresenter<AuthView> {

    public AuthPresenter() {
    }

    public static AuthPresenter create() {
        return new AuthPresenter();
    }

    void submitUser(UserProfileRequest request) {
        // view is used here without a check, so one must be attached before calling; the callbacks
        // check it again because they run asynchronously.
        view.showLoading();
        ApiClient.getService().updateUser(request).enqueue(new Callback<UserResponse>() {
            @Override
            @SuppressWarnings("all")
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (view!=null) {
                    UserResponse userResponse =  response.body();
                    // Three outcomes: a successful body gives the user, a body with isSuccess
                    // false gives its own message, and no body, which Retrofit returns for a
                    // non-2xx status, gives the technical error text.
                    if (userResponse != null && userResponse.isSuccess()) {
                        view.onUserLoaded(userResponse.getUser());
                    } else {
                        if (userResponse!=null)
                            view.onAuthError(userResponse.getMessage());
                        else view.onAuthError(AppUtils.technicalErrorMessage());
                    }
                }
            }

            @Override
            @SuppressWarnings("all")
            public void onFailure(Call<UserResponse> call, Throwable t) {
                if (view!= null) {
                    // Network and conversion failures are turned into a message by
                    // errorMessageFor.
                    view.onAuthError(AppUtils.errorMessageFor(t));
                }
            }
        });
    }
}

package crtv.crtvnews.authentication;

import api.ApiClient;

import crtv.crtvnews.models.requests.UserProfileRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BasePresenter;

import da.b_2;
import da.d_2;
import da.t_2;

import responses.UserResponse;

public class AuthPresenter extends BasePresenter<AuthView> {

    public AuthPresenter() {
    }

    public static AuthPresenter create() {
        return new AuthPresenter();
    }

    /**
     * view must already be attached, because showLoading is called without the null check the
     * callbacks use.
     */
    void submitUser(UserProfileRequest request) {
        view.showLoading();
        ApiClient.getService().postUserProfile(request).s(new d_2<UserResponse>() {
            @Override
            @SuppressWarnings("all")
            public void a(b_2<UserResponse> call, t_2<UserResponse> response) {
                // The result is dropped when view is null. A body with isSuccess reaches
                // onUserLoaded, a failed body shows its own message, and a missing body gets the
                // generic technical error.
                if (response.d() && view!=null) {
                    UserResponse userResponse =  response.a();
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
            public void b(b_2<UserResponse> call, Throwable t) {
                if (view!= null) {
                    // Transport failures are turned into text by errorMessageFor.
                    view.onAuthError(AppUtils.errorMessageFor(t));
                }
            }
        });
    }
}

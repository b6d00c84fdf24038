package crtv.crtvnews.menu.editProfile;

import api.ApiClient;

import crtv.crtvnews.models.requests.UserProfileRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BasePresenter;

import da.b_2;
import da.d_2;
import da.t_2;

import responses.UserResponse;

public class EditProfilePresenter extends BasePresenter<EditProfileView> {

    /**
     * One call serves both update and delete; the request's command picks the callback on success.
     * Any command other than "update" is treated as deletion.
     */
    void updateOrDeleteProfile(UserProfileRequest request) {
        // Shown before the call. Every completion path below ends in a view callback that
        // dismisses it, unless view is null by then.
        view.showLoading();
        ApiClient.getService()
                .updateProfile(request)
                .s(new d_2<UserResponse>() {
                    @Override
                    public void a(b_2<UserResponse> call, t_2<UserResponse> response) {
                        // view is checked again because the response arrives later and view may be
                        // null by then.
                        if (response.d() && view != null) {
                            UserResponse result = response.a();
                            if (result != null && result.isSuccess()) {
                                if (request.getCommand().equals("update"))
                                    view.onProfileUpdated(result.getUser());
                                else
                                    view.onAccountDeleted();
                            }
                            else if (result != null) {
                                // A body with success false shows the server's message. A missing
                                // body or an unsuccessful response shows the generic technical
                                // message.
                                view.showError(result.getMessage());
                            }
                            else {
                                view.showError(AppUtils.technicalErrorMessage());
                            }
                        }
                        else if (view != null) {
                            view.showError(AppUtils.technicalErrorMessage());
                        }
                    }

                    @Override
                    public void b(b_2<UserResponse> call, Throwable t) {
                        if (view != null) {
                            view.showError(AppUtils.errorMessageFor(t));
                        }
                    }
                });
    }
}

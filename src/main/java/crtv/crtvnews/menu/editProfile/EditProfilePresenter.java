/*
 * Sends a profile update or delete through the Retrofit service and reports the outcome to
 * EditProfileView.
 */
package crtv.crtvnews.menu.editProfile;

import api.ApiClient;

import crtv.crtvnews.models.requests.UserProfileRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BasePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import responses.UserResponse;

public class EditProfilePresenter extends BasePresenter<EditProfileView> {

    /**
     * The view must be attached before this is called, because showLoading is used without a null
     * check. The reply arrives asynchronously, and each callback checks view first. If the call
     * and the body both report success, the command selects the callback: "update" calls
     * onProfileUpdated, and any other command calls onAccountDeleted. A body with success false
     * shows the server's message. An HTTP error or an empty body shows the technical message. A
     * network failure shows a message derived from the throwable.
     */
    void updateOrDeleteProfile(UserProfileRequest request) {
        view.showLoading();
        ApiClient.getService()
                .updateUser(request)
                .enqueue(new Callback<UserResponse>() {
                    @Override
                    public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                        if (response.isSuccessful() && view != null) {
                            UserResponse result = response.body();
                            if (result != null && result.isSuccess()) {
                                if (request.getCommand().equals("update"))
                                    view.onProfileUpdated(result.getUser());
                                else
                                    view.onAccountDeleted();
                            }
                            else if (result != null) {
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
                    public void onFailure(Call<UserResponse> call, Throwable t) {
                        if (view != null) {
                            view.showError(AppUtils.errorMessageFor(t));
                        }
                    }
                });
    }
}

/*
 * Makes two server calls for the start-up screen. fetchCategories uses no view: after a successful
 * reply it stores the category list in AppUtils.categories, and it ignores any other result.
 * loadUser reports to the attached LoadingView and does nothing when no view is attached.
 */
package crtv.crtvnews.load;

import api.ApiClient;

import crtv.crtvnews.models.requests.CategoriesRequest;
import crtv.crtvnews.models.requests.UserProfileRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BasePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import responses.CategoriesResponse;
import responses.UserResponse;

public class LoadingPresenter extends BasePresenter<LoadingView> {

    public void fetchCategories() {
        CategoriesRequest request = new CategoriesRequest();
        request.setCommand("cats");
        request.setType("BOTTOM");
        ApiClient.getService().getCategories(request).enqueue(new Callback<CategoriesResponse>() {
            @Override
            public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {
                // A non-2xx status, or a body whose isSuccess() is false, leaves
                // AppUtils.categories as it was.
                if (!response.isSuccessful())
                    return;
                CategoriesResponse categoriesResponse = response.body();
                if (categoriesResponse != null && categoriesResponse.isSuccess()) {
                    AppUtils.categories = categoriesResponse.getCategories();
                }
            }

            // A failed call changes nothing, and the earlier categories stay in place.
            @Override
            public void onFailure(Call<CategoriesResponse> call, Throwable t) {

            }
        });
    }


    /**
     * Sends through updateUser with the command the caller set ("get" from LoadingFragment).
     * Success goes to onUserLoaded. Otherwise showError gets the server message, or a technical
     * message for a null body (as an HTTP error status gives).
     */
    public void loadUser(UserProfileRequest request) {
        if (view == null)
            return;
        ApiClient.getService().updateUser(request).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (view == null)
                    return;
                UserResponse userResponse = response.body();
                if (userResponse != null && userResponse.isSuccess()) {
                    view.onUserLoaded(userResponse.getUser());
                } else if (userResponse != null)
                    view.showError(userResponse.getMessage());
                else
                    view.showError(AppUtils.technicalErrorMessage());
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                // The trace is printed before the view check, so the failure is logged even with
                // no view attached.
                t.printStackTrace();
                if (view == null)
                    return;
                view.showError(AppUtils.errorMessageFor(t));
            }
        });
    }

}

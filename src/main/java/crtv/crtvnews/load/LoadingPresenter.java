package crtv.crtvnews.load;

import api.ApiClient;

import crtv.crtvnews.models.requests.CategoriesRequest;
import crtv.crtvnews.models.requests.UserProfileRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BasePresenter;

import da.b_2;
import da.d_2;
import da.t_2;

import responses.CategoriesResponse;
import responses.UserResponse;

public class LoadingPresenter extends BasePresenter<LoadingView> {

    /**
     * Caches categories in AppUtils.categories without using the view, using command "cats" and
     * type "BOTTOM". Failed or unsuccessful replies leave the previous value.
     */
    public void fetchCategories() {
        CategoriesRequest request = new CategoriesRequest();
        request.setCommand("cats");
        request.setType("BOTTOM");
        ApiClient.getService().getCategories(request).s(new d_2<CategoriesResponse>() {
            @Override
            public void a(b_2<CategoriesResponse> call, t_2<CategoriesResponse> response) {
                // No view check is needed here, since this callback never touches the view.
                if (!response.d())
                    return;
                CategoriesResponse categoriesResponse = response.a();
                if (categoriesResponse != null && categoriesResponse.isSuccessful()) {
                    AppUtils.categories = categoriesResponse.getCategories();
                }
            }

            @Override
            public void b(b_2<CategoriesResponse> call, Throwable t) {

            }
        });
    }


    /**
     * Sends through updateUser with the command the caller set ("get" from LoadingFragment).
     * Success goes to onUserLoaded. Otherwise showError gets the server message, or a technical
     * message for a null body.
     */
    public void loadUser(UserProfileRequest request) {
        if (view == null)
            return;
        ApiClient.getService().updateUser(request).s(new d_2<UserResponse>() {
            @Override
            public void a(b_2<UserResponse> call, t_2<UserResponse> response) {
                if (!response.d() || view == null)
                    return;
                UserResponse userResponse = response.a();
                if (userResponse != null && userResponse.isSuccessful()) {
                    view.onUserLoaded(userResponse.getUser());
                } else if (userResponse != null)
                    view.showError(userResponse.getMessage());
                else
                    view.showError(AppUtils.technicalErrorMessage());
            }

            @Override
            public void b(b_2<UserResponse> call, Throwable t) {
                t.printStackTrace();
                if (view == null)
                    return;
                view.showError(AppUtils.errorMessageFor(t));
            }
        });
    }

}

package categories;

import api.ApiClient;

import crtv.crtvnews.models.requests.CategoriesRequest;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.utilis.BasePresenter;

import responses.CategoriesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the categories of a list type, reporting results to the attached CategoriesView.
 */
public class CategoriesPresenter extends BasePresenter<CategoriesView> {

    /**
     * Page 1 or lower counts as a fresh load: the loading view is shown, and the reply goes to
     * showCategories or showError. Later pages go to onCategoriesChanged or showMessage.
     */
    public void loadCategories(final CategoriesRequest request) {
        if (view == null)
            return;
        final int page = request.getPage();
        if (page <= 1)
            view.showLoading();
        ApiClient.getService().getCategories(request).enqueue(new Callback<CategoriesResponse>() {
            @Override
            public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {
                // The view is checked again, since it may have gone while the request was out.
                if (view == null)
                    return;
                CategoriesResponse categoriesResponse = response.body();
                if (categoriesResponse != null && categoriesResponse.isSuccess()) {
                    if (page <= 1) {
                        view.showCategories(categoriesResponse.getCategories(), categoriesResponse.getTotalCount());
                    } else {
                        view.onCategoriesChanged(categoriesResponse.getCategories(), categoriesResponse.getTotalCount());
                    }
                } else {
                    String message = categoriesResponse != null ? categoriesResponse.getMessage() : AppUtils.technicalErrorMessage();
                    if (page <= 1) {
                        view.showError(message);
                    } else {
                        view.showMessage(message);
                    }
                }
            }

            @Override
            public void onFailure(Call<CategoriesResponse> call, Throwable t) {
                t.printStackTrace();
                if (view == null)
                    return;
                if (page <= 1) {
                    view.showError(AppUtils.errorMessageFor(t));
                } else {
                    view.showMessage(AppUtils.errorMessageFor(t));
                }
            }
        });
    }
}

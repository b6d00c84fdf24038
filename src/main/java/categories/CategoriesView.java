package categories;

import crtv.crtvnews.entities.NewsCategory;
import crtv.crtvnews.utilis.BaseView;

import java.util.List;

/**
 * The callbacks CategoriesPresenter drives. First-page results go to showCategories and later
 * pages to onCategoriesChanged; a later page that fails goes to showMessage.
 */
public interface CategoriesView extends BaseView {
    void showMessage(String message);

    void showCategories(List<NewsCategory> categories, int totalCount);

    void onCategoriesChanged(List<NewsCategory> categories, int totalCount);
}

package categorynews;

import crtv.crtvnews.entities.Article;
import crtv.crtvnews.utilis.BaseView;

import java.util.List;

/**
 * The callbacks NewsCategoryPresenter drives for a category's articles and the events sent on
 * them or on the category.
 */
public interface NewsCategoryView extends BaseView {
    /**
     * total is how many articles the category holds over all pages.
     */
    void showArticles(List<Article> articles, int total);

    void appendArticles(List<Article> articles, int total);

    /**
     * A later page of articles failed; the list already shown stays.
     */
    void onLoadMoreFailed(String message);

    /**
     * position is the row the event was sent for, or -1 for the category itself.
     */
    void onActionSuccess(String eventType, String message, int position);

    void showToast(String message);
}

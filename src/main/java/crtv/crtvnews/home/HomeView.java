/*
 * Callbacks through which HomePresenter updates the home screen with article pages, categories and
 * event outcomes; showLoading and showError come through BaseView.
 */
package crtv.crtvnews.home;

import crtv.crtvnews.entities.Article;
import crtv.crtvnews.entities.NewsCategory;
import crtv.crtvnews.utilis.BaseView;

import java.util.List;

public interface HomeView extends BaseView {
    void showLoadError(String message);
    void showErrorScreen();
    void showCategories( List<NewsCategory> categories);
    void onActionSuccess( String eventType, int position,String message);
    void showArticlesLoading();
    /**
     * totalPages receives the value of the reply's getTotal().
     */
    void showArticles(List<Article> articles, int totalPages);
    void appendArticles(List<Article> articles, int totalPages);
    void onActionError(String message);
}

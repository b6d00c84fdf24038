/*
 * Callbacks the presenter drives: first page shown full screen, later pages appended, footer
 * errors, and the outcome of one article event.
 */
package crtv.crtvnews.menu.saveItems;

import crtv.crtvnews.entities.Article;
import crtv.crtvnews.utilis.BaseView;

import java.util.List;

public interface SavedItemsView extends BaseView {

    void showArticles(List<Article> articles, int totalItems);

    void appendArticles(List<Article> articles, int totalItems);

    void onLoadMoreError(String message);

    void onActionResult(String actionType, int position, String result);

    void showMessage(String message);
}

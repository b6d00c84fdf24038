/*
 * Callbacks that SubjectsPresenter uses to drive the subjects screen: results and errors for the
 * first page and for later pages, plus progress, success and error for unsubscribing.
 */
package crtv.crtvnews.menu.subjects;

import crtv.crtvnews.entities.NewsCategory;
import crtv.crtvnews.utilis.BaseView;

import java.util.List;

public interface SubjectsView extends BaseView {
    void showCategories(List<NewsCategory> categoryList, int totalCount);

    void appendCategories(List<NewsCategory> categoryList, int totalCount);

    void showLoadMoreError(String errorMessage);

    void showProgress();

    void onUnsubscribeSuccess(String type, int position, String successMessage);

    void showUnsubscribeError(String errorMessage);
}

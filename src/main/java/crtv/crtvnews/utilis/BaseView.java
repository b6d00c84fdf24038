/*
 * Loading and error callbacks that screen contracts extend and presenters call.
 */
package crtv.crtvnews.utilis;

public interface BaseView {
    void showError(String errorMessage);
    void showLoading();
}

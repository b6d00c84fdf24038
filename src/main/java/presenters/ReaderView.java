package presenters;

import crtv.crtvnews.utilis.BaseView;

/**
 * The callbacks ReaderPresenter drives for the events sent from the article reader. The reader
 * shows its own progress while the page loads, so loading needs nothing here, and an error is a
 * message like any other.
 */
public interface ReaderView extends BaseView {
    void onActionResult(String eventType, String message);

    void showMessage(String message);

    @Override
    default void showError(String errorMessage) {
        showMessage(errorMessage);
    }

    @Override
    default void showLoading() {
    }
}

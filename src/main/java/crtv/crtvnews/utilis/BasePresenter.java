/*
 * Keeps the view a presenter reports to; attachView replaces it, and passing null clears it.
 */
package crtv.crtvnews.utilis;

public class BasePresenter<K extends BaseView> {

    protected K view;

    public void attachView(final K view) {
        this.view = view;
    }

}

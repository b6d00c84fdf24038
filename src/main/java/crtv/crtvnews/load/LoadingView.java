/*
 * Lets LoadingPresenter hand the fetched user to the loading screen.
 */
package crtv.crtvnews.load;

import crtv.crtvnews.entities.User;
import crtv.crtvnews.utilis.BaseView;

public interface LoadingView extends BaseView {
    void onUserLoaded(User user);
}

/*
 * Callbacks AuthPresenter uses to deliver a loaded user or an error message to the screen.
 */
package crtv.crtvnews.authentication;

import crtv.crtvnews.entities.User;
import crtv.crtvnews.utilis.BaseView;

public interface AuthView extends BaseView {
    void onUserLoaded(User user);
    void onAuthError(String error);
}

/*
 * Adds update and deletion callbacks to BaseView for EditProfilePresenter.
 */
package crtv.crtvnews.menu.editProfile;

import crtv.crtvnews.entities.User;
import crtv.crtvnews.utilis.BaseView;

public interface EditProfileView extends BaseView {
    void onProfileUpdated(User user);
    void onAccountDeleted();
}

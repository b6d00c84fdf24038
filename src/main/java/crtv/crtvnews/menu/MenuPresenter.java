/*
 * Presenter for MenuFragment that takes attachView and its view field from BasePresenter and adds
 * nothing.
 */
package crtv.crtvnews.menu;

import crtv.crtvnews.utilis.BasePresenter;
import crtv.crtvnews.utilis.BaseView;

public class MenuPresenter extends BasePresenter<BaseView> {

}

package crtv.crtvnews.menu;

import crtv.crtvnews.utilis.BasePresenter;

/**
 * Has no logic of its own; it gives MenuFragment something to attach to.
 */
public class MenuPresenter extends BasePresenter<Object> {

}

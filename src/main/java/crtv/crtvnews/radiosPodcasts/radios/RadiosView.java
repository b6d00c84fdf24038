/*
 * Callbacks RadioPresenter uses to hand lists, errors and action results to its screen. The int
 * passed with each list is the response total.
 */
package crtv.crtvnews.radiosPodcasts.radios;

import crtv.crtvnews.entities.Radio;
import crtv.crtvnews.utilis.BaseView;

import java.util.List;

public interface RadiosView extends BaseView {
    void showRadios(List<Radio> radios, int total);
    void appendRadios(List<Radio> fetchedRadios, int total);
    void showToast(String message);
    void showLoadMoreError(String message);
    void onRadioActionDone(String type,int position, String message);
}

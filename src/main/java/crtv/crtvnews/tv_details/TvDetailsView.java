/*
 * Callbacks the details presenter uses, including onLikeChanged with the confirmed event type and
 * the server message.
 */
package crtv.crtvnews.tv_details;

import crtv.crtvnews.utilis.BaseView;

public interface TvDetailsView extends BaseView {
    void onLikeChanged(String type, String message);
}

/*
 * View contract for radio details, adding the like or unlike result callback.
 */
package crtv.crtvnews.radiosPodcasts.radioDetails;

import crtv.crtvnews.utilis.BaseView;

public interface RadioDetailsView extends BaseView {

  void onLikeResult(String eventType, String response);

}

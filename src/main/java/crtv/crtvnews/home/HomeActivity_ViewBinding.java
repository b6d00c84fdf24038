/*
 * Assigns HomeActivity's adView from the R.id.adView view under source, and fails when that view
 * is missing or is not an AdView.
 */
package crtv.crtvnews.home;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;

import crtv.crtvnews.R;

import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
  }
}

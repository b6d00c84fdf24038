package crtv.crtvnews.home;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;

import crtv.crtvnews.R;

import y1.c_2;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Looks up the view with id adView in source and assigns it to the activity's adView field.
   */
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    target.adView = c_2.c(source, R.id.adView, "field 'adView'", AdView.class);
  }
}

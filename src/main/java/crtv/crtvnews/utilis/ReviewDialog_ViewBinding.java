/*
 * Wires the annuler and review buttons to ReviewDialog's annuler and goToPlayStore, and fails at
 * construction if either id is missing. DebouncingOnClickListener drops taps that follow in quick
 * succession, so a double tap runs the action once. unbind clears nothing.
 */
package crtv.crtvnews.utilis;

import android.view.View;

import butterknife.Unbinder;

import crtv.crtvnews.R;

public class ReviewDialog_ViewBinding implements Unbinder {
  private View annulerButton;
  private View reviewButton;

  public ReviewDialog_ViewBinding(final ReviewDialog target, View source) {
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.annuler, "method 'annuler'");
    annulerButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.annuler();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.review, "method 'goToPlayStore'");
    reviewButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPlayStore();
      }
    });
  }

  @Override
  public void unbind() {
  }
}

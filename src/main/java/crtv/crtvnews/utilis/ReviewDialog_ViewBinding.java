package crtv.crtvnews.utilis;

import android.view.View;

import butterknife.Unbinder;

import crtv.crtvnews.R;

public class ReviewDialog_ViewBinding implements Unbinder {
  private View annulerButton;
  private View reviewButton;

  /**
   * Wires R.id.annuler to annuler() and R.id.review to goToPlayStore(). Both views are kept in
   * fields.
   */
  public ReviewDialog_ViewBinding(final ReviewDialog target, View source) {
    View view;
    view = y1.c_2.b(source, R.id.annuler, "method 'annuler'");
    annulerButton = view;
    // Each click is forwarded to the dialog method named in the lookup message.
    view.setOnClickListener(new y1.b_2() {
      @Override
      public void b(View p0) {
        target.annuler();
      }
    });
    view = y1.c_2.b(source, R.id.review, "method 'goToPlayStore'");
    reviewButton = view;
    view.setOnClickListener(new y1.b_2() {
      @Override
      public void b(View p0) {
        target.goToPlayStore();
      }
    });
  }
}

package crtv.crtvnews.authentication;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import crtv.crtvnews.R;

import y1.b_2;
import y1.c_2;

/**
 * Wires the dialog's views and click handlers by id. It reads fields and calls methods on the
 * fragment directly, so those must not become private.
 */
public class AuthenticationFragment_ViewBinding implements Unbinder {
  private View continueButtonView;

  private View googleView;

  private View inscriptionView;

  private View closeView;

  /**
   * continueButton, googletText and inscription are bound fields as well as click targets. close
   * has a click handler but no field.
   */
  public AuthenticationFragment_ViewBinding(final AuthenticationFragment target, View source) {
    target.title = c_2.c(source, R.id.title, "field 'title'", TextView.class);
    target.emailEditText = c_2.c(source, R.id.emailEditText, "field 'emailEditText'", TextView.class);
    target.passEditText = c_2.c(source, R.id.passEditText, "field 'passEditText'", TextView.class);
    target.userNameEditText = c_2.c(source, R.id.userNameEditText, "field 'userNameEditText'", TextView.class);
    View view = c_2.b(source, R.id.continueButton, "field 'continueButton' and method 'connexion'");
    target.continueButton = c_2.a(view, R.id.continueButton, "field 'continueButton'", TextView.class);
    continueButtonView = view;
    // Each listener forwards straight to the fragment method named in the message string of its
    // lookup.
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.connexion();
      }
    });
    view = c_2.b(source, R.id.googletText, "field 'googletText' and method 'getGoogleAccount'");
    target.googletText = c_2.a(view, R.id.googletText, "field 'googletText'", TextView.class);
    googleView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.getGoogleAccount();
      }
    });
    view = c_2.b(source, R.id.inscription, "field 'inscription' and method 'toggleMode'");
    target.inscription = c_2.a(view, R.id.inscription, "field 'inscription'", TextView.class);
    inscriptionView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.toggleMode();
      }
    });
    view = c_2.b(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.close();
      }
    });
  }
}

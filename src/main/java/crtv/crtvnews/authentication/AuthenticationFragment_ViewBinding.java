/*
 * Binds AuthenticationFragment's text fields and click handlers to the views of its layout. Each
 * lookup fails at once with a message naming the field or method if the id is missing or the view
 * has the wrong type. Four views get debouncing click listeners that call connexion,
 * getGoogleAccount, toggleMode and close on the fragment, and each of those views is kept in a
 * field.
 */
package crtv.crtvnews.authentication;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import crtv.crtvnews.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AuthenticationFragment_ViewBinding implements Unbinder {
  /**
   * One field per view that received a click listener.
   */
  private View continueButtonView;

  private View googleView;

  private View inscriptionView;

  private View closeView;

  public AuthenticationFragment_ViewBinding(final AuthenticationFragment target, View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", TextView.class);
    target.passEditText = Utils.findRequiredViewAsType(source, R.id.passEditText, "field 'passEditText'", TextView.class);
    target.userNameEditText = Utils.findRequiredViewAsType(source, R.id.userNameEditText, "field 'userNameEditText'", TextView.class);
    // continueButton is both a field and a click target, so one lookup serves both and the message
    // names both.
    View view = Utils.findRequiredView(source, R.id.continueButton, "field 'continueButton' and method 'connexion'");
    target.continueButton = Utils.castView(view, R.id.continueButton, "field 'continueButton'", TextView.class);
    continueButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls connexion
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connexion();
      }
    });
    view = Utils.findRequiredView(source, R.id.googletText, "field 'googletText' and method 'getGoogleAccount'");
    target.googletText = Utils.castView(view, R.id.googletText, "field 'googletText'", TextView.class);
    googleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getGoogleAccount();
      }
    });
    // Tapping inscription flips the form between sign-in and sign-up.
    view = Utils.findRequiredView(source, R.id.inscription, "field 'inscription' and method 'toggleMode'");
    target.inscription = Utils.castView(view, R.id.inscription, "field 'inscription'", TextView.class);
    inscriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleMode();
      }
    });
    // close has no field, only a click handler, so the message names only the method.
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
  }
}

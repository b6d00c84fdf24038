/*
 * Wires a RadioPlayer to its inflated layout for ButterKnife. The constructor fills the player's
 * view fields and routes three clicks to its methods, and unbind later detaches those clicks. Each
 * lookup is required, so the layout must hold every id used here or construction fails.
 */
package crtv.crtvnews.commons.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import crtv.crtvnews.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RadioPlayer_ViewBinding implements Unbinder {
  /**
   * The clickable views are kept so unbind can clear their listeners. closeButtonView also marks
   * whether the bindings are still live.
   */
  private View closeButtonView;

  private View stopButtonView;

  private View containerLayoutView;

  public RadioPlayer_ViewBinding(final RadioPlayer target, View source) {
    // The view variable is reused for each clickable view, and each one is both cast into a field
    // and stored for unbind.
    View view;
    target.illustration = Utils.findRequiredViewAsType(source, R.id.illustration, "field 'illustration'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'closePlayer'");
    target.closeButton = Utils.castView(view, R.id.closeButton, "field 'closeButton'", ImageView.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePlayer();
      }
    });
    view = Utils.findRequiredView(source, R.id.stopButton, "field 'stopButton' and method 'playPause'");
    target.stopButton = Utils.castView(view, R.id.stopButton, "field 'stopButton'", ImageView.class);
    stopButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playPause();
      }
    });
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.txt_loading = Utils.findRequiredViewAsType(source, R.id.txt_loading, "field 'txt_loading'", TextView.class);
    target.loading_view = Utils.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    // containerLayout has no field on the player. It is looked up only so that taps on the whole
    // bar reach goToFullScreen.
    view = Utils.findRequiredView(source, R.id.containerLayout, "method 'goToFullScreen'");
    containerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToFullScreen();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call finds the marker null and throws. Only the listeners and the saved views are
    // cleared; the player's view fields keep their views.
    if (closeButtonView == null) throw new IllegalStateException("Bindings already cleared.");

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    stopButtonView.setOnClickListener(null);
    stopButtonView = null;
    containerLayoutView.setOnClickListener(null);
    containerLayoutView = null;
  }
}

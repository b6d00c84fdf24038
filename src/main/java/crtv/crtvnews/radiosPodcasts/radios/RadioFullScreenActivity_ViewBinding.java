/*
 * Finds each view the full-screen radio activity uses by its id inside the given root and stores
 * it in the matching field, checking the view's type. ButterKnife's required lookups throw when an
 * id is absent or the type differs, so the activity layout must keep these ids and view classes.
 */
package crtv.crtvnews.radiosPodcasts.radios;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import crtv.crtvnews.R;

public class RadioFullScreenActivity_ViewBinding implements Unbinder {
  /**
   * For an activity, ButterKnife passes the window's decor view as source, which is why binding
   * must follow setContentView.
   */
  public RadioFullScreenActivity_ViewBinding(RadioFullScreenActivity target, View source) {
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.closeButton, "field 'closeButton'", ImageView.class);
    target.illustration = Utils.findRequiredViewAsType(source, R.id.stationImageView, "field 'illustration'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.audioController = Utils.findRequiredViewAsType(source, R.id.audioController, "field 'audioController'", SeekBar.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.playButton, "field 'playButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
  }
}

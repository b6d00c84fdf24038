/*
 * Fills the seven annotated view fields of RadioDetailsFragment by looking each id up under the
 * source view and checking its type.
 */
package crtv.crtvnews.radiosPodcasts.radioDetails;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;

import crtv.crtvnews.R;

import butterknife.internal.Utils;

public class RadioDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Each lookup stops with an error if the id is missing under source or the view has another
   * type.
   */
  public RadioDetailsFragment_ViewBinding(RadioDetailsFragment target, View source) {
    target.cardView = Utils.findRequiredViewAsType(source, R.id.radioCardView, "field 'cardView'", CardView.class);
    target.illustration = Utils.findRequiredViewAsType(source, R.id.radioIllustration, "field 'illustration'", ImageView.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.radioPlayButton, "field 'playButton'", ImageButton.class);
    target.favButton = Utils.findRequiredViewAsType(source, R.id.radioFavButton, "field 'favButton'", Button.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.readOn = Utils.findRequiredViewAsType(source, R.id.readOn, "field 'readOn'", TextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  /**
   * Clears nothing, so the fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}

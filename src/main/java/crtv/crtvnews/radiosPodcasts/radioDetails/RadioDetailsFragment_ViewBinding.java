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

import y1.c_2;

public class RadioDetailsFragment_ViewBinding implements Unbinder {
  public RadioDetailsFragment_ViewBinding(RadioDetailsFragment target, View source) {
    target.cardView = c_2.c(source, R.id.radioCardView, "field 'cardView'", CardView.class);
    target.illustration = c_2.c(source, R.id.radioIllustration, "field 'illustration'", ImageView.class);
    target.playButton = c_2.c(source, R.id.radioPlayButton, "field 'playButton'", ImageButton.class);
    target.favButton = c_2.c(source, R.id.radioFavButton, "field 'favButton'", Button.class);
    target.description = c_2.c(source, R.id.description, "field 'description'", TextView.class);
    target.readOn = c_2.c(source, R.id.readOn, "field 'readOn'", TextView.class);
    target.adView = c_2.c(source, R.id.adView, "field 'adView'", AdView.class);
  }
}

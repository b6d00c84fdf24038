/*
 * Settings screen with one switch for the compact (data usage) mode. onCreate reads the saved
 * value and sets the switch from it. Each change writes the value back to default shared
 * preferences and mirrors it into AppUtils.isPremium. ArticleDetails reads that flag to load
 * bundled images instead of network images.
 */
package crtv.crtvnews.activities;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import crtv.crtvnews.R;
import crtv.crtvnews.utilis.AppUtils;

public class ModeCompact extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

  private SharedPreferences prefs;

  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    prefs.edit().putBoolean(AppUtils.compactModeKey, isChecked).apply();
    // Also updates the in-memory flag, so screens opened afterwards use the new setting without
    // waiting for the next app start.
    AppUtils.isPremium = isChecked;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mode_compact);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    TextView modeCompact = findViewById(R.id.modeCompact);
    TextView compactMessage = findViewById(R.id.compactMessage);
    Switch modeCompactSwitch = findViewById(R.id.compactSwitch);

    modeCompactSwitch.setOnCheckedChangeListener(this);

    prefs = PreferenceManager.getDefaultSharedPreferences(this);
    boolean checked = prefs.getBoolean(AppUtils.compactModeKey, false);

    // The listener is already attached, so if this call changes the switch state, onCheckedChanged
    // runs and stores the same value again. prefs is assigned above, so that call can use it.
    modeCompactSwitch.setChecked(checked);
    final ActionBar ab = getSupportActionBar();
    if (ab != null) {
      ab.setDisplayHomeAsUpEnabled(true);
      ab.setTitle(getString(R.string.data_usage));
    }

    //Set font
    Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/opensans_regular.ttf");
    modeCompact.setTypeface(typeface);
    compactMessage.setTypeface(typeface);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        super.onBackPressed();
        return true;
    }
    return true;
  }
}

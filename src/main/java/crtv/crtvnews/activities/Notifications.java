/*
 * Settings screen with one switch for notifications. The saved value, which defaults to on, sets
 * the switch. Each change stores the value in default shared preferences and subscribes to or
 * unsubscribes from the topic through AppUtils, matching what AfrimoovApp applies at launch.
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

public class Notifications extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

  private SharedPreferences prefs;

  /**
   * Persists the value first and then changes the subscription, so the stored setting and the
   * topic state move together.
   */
  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    prefs.edit().putBoolean(AppUtils.notificationsKey, isChecked).apply();
    if (isChecked) {
      AppUtils.subscribeToTestTopic();
    } else {
      AppUtils.unsubscribeFromTestTopic();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notifications);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    TextView notifTitle = findViewById(R.id.notifTitle);
    TextView notifMessage = findViewById(R.id.notifMessage);
    Switch notifSwitch = findViewById(R.id.notifSwitch);

    notifSwitch.setOnCheckedChangeListener(this);
    prefs = PreferenceManager.getDefaultSharedPreferences(this);

    final ActionBar ab    = getSupportActionBar();

    // The listener is attached before this call. If it changes the switch state, onCheckedChanged
    // repeats the store and subscribe or unsubscribe steps. prefs is set just above, so that call
    // can use it.
    notifSwitch.setChecked(prefs.getBoolean(AppUtils.notificationsKey, true));
    if (ab != null) {
      ab.setDisplayHomeAsUpEnabled(true);
      ab.setTitle(getString(R.string.notifications));
    }

    //Set font
    Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/opensans_regular.ttf");
    notifTitle.setTypeface(typeface);
    notifMessage.setTypeface(typeface);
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

/*
 * Shows the disclaimer layout under a toolbar whose up arrow returns to the previous screen.
 */
package crtv.crtvnews.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import crtv.crtvnews.R;

public class Disclaimer extends AppCompatActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_disclaimer);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    final ActionBar ab = getSupportActionBar();
    if (ab != null) {
      ab.setDisplayHomeAsUpEnabled(true);
      ab.setTitle(getString(R.string.disclaimer_title));
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow acts as back. Every other item also returns true, so no item reaches the
    // superclass handler.
    switch (item.getItemId()) {
      case android.R.id.home:
        super.onBackPressed();
        return true;
    }
    return true;
  }
}

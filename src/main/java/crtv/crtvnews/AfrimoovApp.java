/*
 * Application entry point that runs once per process start. It sets up the debugging and ad SDKs,
 * counts launches in default shared preferences and creates the notification channel. It then
 * restores the compact-mode flag into AppUtils.isPremium, applies the saved notification topic
 * subscription and starts the ad and API helpers. It also keeps a static reference to itself that
 * other classes reach through getInstance; for example, ArticleDetails uses it as the context when
 * sharing.
 */
package crtv.crtvnews;

import com.google.android.gms.ads.initialization.InitializationStatus;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.facebook.stetho.Stetho;

import crtv.crtvnews.utilis.AdPreferences;
import crtv.crtvnews.utilis.AppUtils;
import crtv.crtvnews.load.AppOpenManager;

import api.ApiClient;

import com.google.android.gms.ads.MobileAds;

public class AfrimoovApp extends Application {

  /**
   * Assigned in onCreate, so after onCreate has run, getInstance returns the framework-created
   * object.
   */
  private static AfrimoovApp instance;

  private void createNotifChannel() {
    // Create the NotificationChannel, but only on API 26+ because
    // the NotificationChannel class is new and not in the support library
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      CharSequence name = getString(R.string.channel_name);
      String description = getString(R.string.channel_description);
      int importance = NotificationManager.IMPORTANCE_DEFAULT;
      NotificationChannel channel = new NotificationChannel(getString(R.string.notif_channel_id), name, importance);
      channel.setDescription(description);
      // Register the channel with the system; you can't change the importance
      // or other notification behaviors after this
      NotificationManager notificationManager = getSystemService(NotificationManager.class);
      notificationManager.createNotificationChannel(channel);
    }
  }

  @Override public void onCreate() {
    super.onCreate();
    Stetho.initializeWithDefaults(this);
    instance = this;

    MobileAds.initialize(this, info -> onStartupInfo(info));

    AppUtils.isSyncing = true;

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

    // Increments the stored launch counter. The read starts at 0 when the key is absent, so the
    // first launch stores 1.
    prefs.edit().putInt(AppUtils.numberOpenKey, (prefs.getInt(AppUtils.numberOpenKey, 0) + 1)).apply();

    // On every 50th launch (50, 100, ...) the flag is cleared so that the first-comment dialog in
    // ArticleDetails can appear once more.
    if (prefs.getInt(AppUtils.numberOpenKey, 0) % 50 == 0) {
      prefs.edit().putBoolean(AdPreferences.popupCommentShownKey, false).apply();
    }
    createNotifChannel();

    //Restore the compact mode setting from the preferences.
    AppUtils.isPremium = prefs.getBoolean(AppUtils.compactModeKey, false);
    // Notifications default to on, so a fresh install subscribes to the topic.
    if (prefs.getBoolean(AppUtils.notificationsKey, true))
      AppUtils.subscribeToTestTopic();
    AdPreferences.loadAdActionCount(this);
    ApiClient.getInstance().initialize();
    new AppOpenManager(this);
  }

  private static void onStartupInfo(InitializationStatus info) {

  }

  public static AfrimoovApp getInstance() {
    if (instance == null) {
      instance = new AfrimoovApp();
    }
    return instance;
  }
}

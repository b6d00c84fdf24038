/*
 * Checks what the application does at start: it counts each launch in the default preferences,
 * creates the notification channel, sets up the API service, and clears the comment prompt flag at
 * the fiftieth launch.
 */
package crtv.crtvnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import api.ApiClient;

import crtv.crtvnews.utilis.AdPreferences;
import crtv.crtvnews.utilis.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AfrimoovAppTest {

    @Test
    public void startCountsLaunchesAndReArmsTheCommentPromptEveryFiftieth() {
        AfrimoovApp app = (AfrimoovApp) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Robolectric has already run onCreate once, so the count starts at 1.
        assertEquals(1, prefs.getInt(AppUtils.numberOpenKey, 0));
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(app.getString(R.string.notif_channel_id)));
        assertNotNull(ApiClient.getService());

        // This starts from 48 with the prompt marked as shown. The next start gives 49 and keeps
        // the flag; the one after gives 50 and clears it.
        prefs.edit().putInt(AppUtils.numberOpenKey, 48).putBoolean(AdPreferences.popupCommentShownKey, true)
                .putBoolean(AppUtils.compactModeKey, true).apply();
        app.onCreate();
        assertEquals(49, prefs.getInt(AppUtils.numberOpenKey, 0));
        assertTrue(prefs.getBoolean(AdPreferences.popupCommentShownKey, false));
        // With compactModeKey stored as true, the start leaves AppUtils.isPremium set.
        assertTrue(AppUtils.isPremium);

        app.onCreate();
        assertEquals(50, prefs.getInt(AppUtils.numberOpenKey, 0));
        assertFalse(prefs.getBoolean(AdPreferences.popupCommentShownKey, true));
    }
}

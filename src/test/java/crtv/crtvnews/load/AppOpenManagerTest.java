/*
 * Checks that starting the app fetches an app-open ad and that LoadingActivity.AdState events on
 * the default EventBus report how it went. AdStates collects those events. startAndStop runs the
 * launcher until an event arrives, then destroys it and lets the main looper run on so the app
 * counts as stopped. One test compares a failed ad with a served one; the other calls fetchAd
 * directly with only a Disclaimer screen left open.
 */
package crtv.crtvnews.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdServing;

import crtv.crtvnews.AfrimoovApp;
import crtv.crtvnews.NewsServerRule;
import crtv.crtvnews.activities.Disclaimer;
import crtv.crtvnews.utilis.AppUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @Rule
    public NewsServerRule server = new NewsServerRule();

    public static class AdStates {
        final List<LoadingActivity.AdState> states = new ArrayList<>();

        @Subscribe
        public void on(LoadingActivity.AdState state) {
            states.add(state);
        }
    }

    private final AdStates posted = new AdStates();

    @After
    public void noAds() {
        AdServing.setServing(false);
        // Unregistering keeps this collector from receiving events posted in later tests.
        EventBus.getDefault().unregister(posted);
    }

    private void startAndStop() {
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class, new Intent()).setup();
        NewsServerRule.idleUntil(() -> !posted.states.isEmpty());
        controller.pause().stop().destroy();
        // The app counts as stopped once its last activity has been gone for a moment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void eachStartOfTheAppFetchesAnAdAndPostsWhatBecameOfIt() {
        // The privacy flag is stored as accepted before the launcher starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(AppUtils.privacyOkKey, true).apply();
        EventBus.getDefault().register(posted);
        startAndStop();
        assertTrue(posted.states.toString(), posted.states.contains(LoadingActivity.AdState.ADD_ERROR));

        posted.states.clear();
        // With ads served, the next start must post ADD_SHOWN where the first posted ADD_ERROR.
        AdServing.setServing(true);
        startAndStop();
        assertTrue(posted.states.toString(), posted.states.contains(LoadingActivity.AdState.ADD_SHOWN));
    }

    @Test
    public void anAdLoadedOnceTheLauncherIsGoneShowsOverTheScreenOnTop() {
        AppOpenManager manager = new AppOpenManager((AfrimoovApp) RuntimeEnvironment.getApplication());
        ActivityController<LoadingActivity> launcher = Robolectric.buildActivity(LoadingActivity.class, new Intent()).setup();
        ActivityController<Disclaimer> next = Robolectric.buildActivity(Disclaimer.class).setup();
        // The launcher is destroyed before the ad is fetched, so only Disclaimer is open when the
        // ad loads.
        launcher.pause().stop().destroy();
        EventBus.getDefault().register(posted);
        AdServing.setServing(true);
        manager.fetchAd();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one event, ADD_SHOWN, is posted.
        assertEquals(Collections.singletonList(LoadingActivity.AdState.ADD_SHOWN), posted.states);
        next.pause().stop().destroy();
    }
}

package crtv.crtvnews.load;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import crtv.crtvnews.AfrimoovApp;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Holds at most one loaded app-open ad and the activity it would be shown over. Outcomes are
 * posted as AdState values through EventBus.getDefault().post(...).
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private AppOpenAd appAd;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;
    private long loadTime;
    private AfrimoovApp application;
    /**
     * Static, so the flag is shared by all instances. It is set true in
     * onAdShowedFullScreenContent() and reset in onAdDismissedFullScreenContent().
     */
    private static boolean isShowingAd = false;

    /**
     * Registers the manager for the activities' lifecycle (the activity an ad is shown over) and
     * for the process lifecycle (a fetch on every start of the app).
     */
    public AppOpenManager(AfrimoovApp application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /** Check if ad was loaded less than n hours ago. */
    private  boolean wasLoadedWithinHours(long nbHours) {
        // Example: an ad loaded 3 h ago with nbHours 4 gives 10,800,000 < 14,400,000 ms, so true.
        // Before any load, loadTime is 0, the difference is the whole epoch time, and the check
        // fails.
        long dateDifference = (new Date()).getTime() - this.loadTime;

        return dateDifference < (DateUtils.HOUR_IN_MILLIS * nbHours);
    }

    /**
     * An ad younger than four hours is kept rather than refetched. Each real fetch builds a new
     * callback.
     */
    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appAd = ad;
                        loadTime = (new Date()).getTime();
                        // The ad is shown as soon as it loads, not held back for a later start.
                        showAdIfAvailable();
                        Log.e("AppOpenManager", "Ad Loaded");

                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("AppOpenManager", loadAdError.getMessage());
                        // Load failure is posted as ADD_ERROR so LoadingActivity can move on once
                        // its own load state has arrived.
                        EventBus.getDefault().post(LoadingActivity.AdState.ADD_ERROR);

                    }
                };
        AdRequest request = createAdRequest();
        AppOpenAd.load(
                application, "", request,  1, loadCallback);
    }

    private AdRequest createAdRequest(){
        return  new AdRequest.Builder().build();
    }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        // Four hours is the reuse window. appAd is cleared after dismissal, so a shown ad is never
        // shown again.
        return appAd != null && wasLoadedWithinHours(4);
    }


    public void showAdIfAvailable() {
        // Both branches end in an AdState post. isShowingAd blocks a second show while one is on
        // screen.
        if (!isShowingAd&& isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appAd = null;
                            isShowingAd = false;
                            EventBus.getDefault().post(LoadingActivity.AdState.ADD_SHOWN);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            EventBus.getDefault().post(LoadingActivity.AdState.ADD_ERROR);

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };

            // The callback is attached before appAd.show(currentActivity). currentActivity is null
            // once the activity it names is destroyed, until another activity starts or resumes.
            appAd.setFullScreenContentCallback(fullScreenContentCallback);
            appAd.show(currentActivity);

        } else  {
            Log.e("AppOpenManager", "Can not show Ad.");
            EventBus.getDefault().post(LoadingActivity.AdState.ADD_ERROR);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.e("AppOpenManager", "Activity Started");
        // Every ON_START calls fetchAd, which returns at once while a fresh ad is held.
        fetchAd();

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Tracks the latest started or resumed activity as the target for the ad.
        currentActivity = activity;

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) currentActivity = null;
    }

}

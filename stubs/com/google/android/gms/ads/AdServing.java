package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Switch of the stand-in for the Google Mobile Ads SDK (no class of the SDK itself): while it is
 * off, the default, every load answers "no ad" through its failure callback; a test turns it on to
 * have loads serve an ad, so the app's show paths can be tried.
 */
public final class AdServing {

    private static volatile boolean serving;

    private AdServing() {
    }

    public static void setServing(boolean serve) {
        serving = serve;
    }

    public static boolean isServing() {
        return serving;
    }

    /** Answers come later on the main thread, as the SDK's own do. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** The error a load gets when no ad is served (the SDK's code 3, no fill). */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }
}

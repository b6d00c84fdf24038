package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Stand-in for the Google Mobile Ads SDK's AdLoader for native ads: loadAd answers on the main
 * thread, with the AdListener's onAdFailedToLoad (no fill) unless AdServing serves ads; then the
 * native listener gets an ad with plain texts.
 */
public class AdLoader {

    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        boolean served = AdServing.isServing();
        AdServing.post(() -> {
            if (!served) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdServing.noFill());
                }
            } else if (nativeListener != null) {
                nativeListener.onNativeAdLoaded(new ServedNativeAd());
            }
        });
    }

    public static class Builder {

        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        /**
         * The context and ad unit id are dropped here, whereas the SDK's builder keeps them and
         * loads ads for that unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are ignored in this stub, unlike the SDK, which applies them to the native
         * ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    /** The icon of a served ad: a plain colour. */
    private static class PlainIcon extends NativeAd.Image {

        @Override
        public Drawable getDrawable() {
            return new ColorDrawable(Color.GRAY);
        }
    }

    private static class ServedNativeAd extends NativeAd {

        @Override
        public String getHeadline() {
            return "Test ad";
        }

        @Override
        public String getBody() {
            return "Test ad body";
        }

        @Override
        public String getCallToAction() {
            return "Install";
        }

        @Override
        public Image getIcon() {
            return new PlainIcon();
        }

        @Override
        public Double getStarRating() {
            return 4.5;
        }

        @Override
        public String getAdvertiser() {
            return "Test advertiser";
        }

        @Override
        public String getStore() {
            return "Google Play";
        }

        @Override
        public MediaContent getMediaContent() {
            return new MediaContent() {
            };
        }
    }
}

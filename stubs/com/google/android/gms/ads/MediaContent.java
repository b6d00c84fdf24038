package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's MediaContent: the media of a native ad, handed to its
 * MediaView.
 */
public interface MediaContent {
}

package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdListener.
 */
public abstract class AdListener {

    /** The ad has loaded. */
    public void onAdLoaded() {
    }

    /** The shown ad was closed. */
    public void onAdClosed() {
    }

    /** The load failed; 3 is no fill. */
    public void onAdFailedToLoad(int errorCode) {
    }
}

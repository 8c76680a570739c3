package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdListener, under the names the app calls.
 */
public abstract class AdListener {

    /** The ad has loaded. */
    public void a() {
    }

    /** The shown ad was closed. */
    public void b() {
    }

    /** The load failed; 3 is no fill. */
    public void onAdFailedToLoad(int errorCode) {
    }
}

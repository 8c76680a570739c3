package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd: no ad server exists here, so a load
 * answers later on the main looper with no fill (code 3), unless a test called
 * MobileAds.setTestFill(true). Showing a loaded ad only logs it under the tag "Ads", and the ad
 * then closes at once.
 */
public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        final boolean filled = MobileAds.testFill;
        MobileAds.answer(new Runnable() {
            @Override
            public void run() {
                loaded = filled;
                if (filled) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(3);
                }
            }
        });
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad, which then closes. */
    public void show() {
        // This closes at once without onAdOpened; the SDK calls onAdClosed only when the user
        // closes the ad.
        if (loaded) {
            loaded = false;
            Log.i("Ads", "Interstitial shown: " + adUnitId);
            adListener.onAdClosed();
        }
    }
}

package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the Google Mobile Ads SDK's RewardedVideoAd; the
 * instance comes from MobileAds.getRewardedVideoAdInstance.
 */
public interface RewardedVideoAd {

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest adRequest);

    /** Whether a video is loaded and not yet shown. */
    boolean isLoaded();

    /** Shows the loaded video. */
    void show();
}

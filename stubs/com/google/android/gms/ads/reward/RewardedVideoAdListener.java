package com.google.android.gms.ads.reward;

/**
 * Stand-in for the Google Mobile Ads SDK's RewardedVideoAdListener.
 */
public interface RewardedVideoAdListener {

    void onRewarded(RewardItem rewardItem);

    /** The video opened. */
    void onRewardedVideoAdOpened();

    /** The load failed; 3 is no fill. */
    void onRewardedVideoAdFailedToLoad(int errorCode);

    /** The video loaded. */
    void onRewardedVideoAdLoaded();

    /** The video started. */
    void onRewardedVideoStarted();

    /** The video closed. */
    void onRewardedVideoAdClosed();

    /** The user left the application. */
    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoCompleted();
}

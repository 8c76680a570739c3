package com.google.android.gms.ads.reward;

/**
 * Stand-in for the Google Mobile Ads SDK's RewardedVideoAdListener, under the names the app calls.
 */
public interface RewardedVideoAdListener {

    void onRewarded(RewardItem rewardItem);

    /** The video opened. */
    void b();

    /** The load failed; 3 is no fill. */
    void onRewardedVideoAdFailedToLoad(int errorCode);

    /** The video loaded. */
    void a();

    /** The video started. */
    void c();

    /** The video closed. */
    void d();

    /** The user left the application. */
    void e();

    void f();
}

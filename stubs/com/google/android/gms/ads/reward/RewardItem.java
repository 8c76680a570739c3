package com.google.android.gms.ads.reward;

/**
 * Stand-in for the Google Mobile Ads SDK's RewardItem, under the names the app calls.
 */
public interface RewardItem {

    /** The reward type. */
    String a();

    /** The reward amount. */
    int b();
}

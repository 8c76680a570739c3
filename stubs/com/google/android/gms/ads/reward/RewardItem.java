package com.google.android.gms.ads.reward;

/**
 * Stand-in for the Google Mobile Ads SDK's RewardItem.
 */
public interface RewardItem {

    /** The reward type. */
    String getType();

    /** The reward amount. */
    int getAmount();
}

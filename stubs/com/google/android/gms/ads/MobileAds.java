package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Stand-in for the Google Mobile Ads SDK's MobileAds: no ad server exists here, so every load
 * answers later on the main looper with no fill (code 3), unless a test called setTestFill(true).
 */
public class MobileAds {
    static boolean testFill;

    /** For tests only: makes later loads fill. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd() {
            private RewardedVideoAdListener listener;
            private boolean loaded;

            @Override
            public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
                this.listener = listener;
            }

            @Override
            public void loadAd(String adUnitId, AdRequest adRequest) {
                final boolean filled = testFill;
                answer(new Runnable() {
                    @Override
                    public void run() {
                        loaded = filled;
                        if (filled) {
                            listener.onRewardedVideoAdLoaded();
                        } else {
                            listener.onRewardedVideoAdFailedToLoad(3);
                        }
                    }
                });
            }

            @Override
            public boolean isLoaded() {
                return loaded;
            }

            @Override
            public void show() {
                if (!loaded) {
                    return;
                }
                loaded = false;
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                // The real SDK plays a video and grants the reward set up for the ad unit. This
                // stub instead fires every callback at once inside show() and always grants 10
                // "coins".
                listener.onRewarded(new RewardItem() {
                    @Override
                    public String getType() {
                        return "coins";
                    }

                    @Override
                    public int getAmount() {
                        return 10;
                    }
                });
                listener.onRewardedVideoAdClosed();
            }
        };
    }
}

/*
 * Keeps a non-cancelable dialog on screen while a rewarded video ad loads, with the dialog acting
 * as the ad's listener. The constructor sets the listener before starting the load, so every
 * callback reaches this dialog. A loaded ad is shown at once, and a failed load or a closed ad
 * dismisses the dialog. The other callbacks only log or do nothing.
 */
package com.lanlenor.pencilsketchart;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardedAdDialog extends Dialog implements RewardedVideoAdListener {
    private Context context;
    RewardedVideoAd rewardedVideoAd;

    public RewardedAdDialog(Context context2) {
        super(context2);
        this.context = context2;
        this.setCancelable(false);
        this.setContentView(R.layout.ad_dialog_box);
        this.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context2);
        this.rewardedVideoAd.setRewardedVideoAdListener(this);
        this.loadAd();
    }

    private void loadAd() {
        this.rewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The reward is only logged with its type and amount; this method grants nothing.
        Log.i("Constraints", "Rewarded:  onRewarded! currency: " + rewardItem.getType() + "  amount: " + rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.i("Constraints", "Rewarded: onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int n) {
        // n is the SDK's error code; dismissing here means the user is not left behind a dialog
        // that can't be cancelled.
        Log.i("Constraints", "Rewarded: onRewardedVideoAdFailedToLoad: "+n);
        dismiss();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.i("Constraints", "Rewarded: onRewardedVideoAdLoaded");
        try {
            // If isLoaded or show throws a NullPointerException, the trace is printed and the
            // dialog stays open, because only the failure and close callbacks dismiss it.
            if (this.rewardedVideoAd.isLoaded()) {
                this.rewardedVideoAd.show();
            }
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.i("Constraints", "Rewarded: onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.i("Constraints", "Rewarded: onRewardedVideoAdClosed");
        dismiss();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.i("Constraints", "Rewarded: onRewardedVideoAdLeftApplication ");
    }


    @Override
    public void onRewardedVideoCompleted() {

    }
}

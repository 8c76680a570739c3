/*
 * Shows a non-cancelable dialog while one interstitial ad loads, then lets the ad take over the
 * screen. The dialog is dismissed once the ad fails to load or is closed. The constructor never
 * calls show() on the dialog itself.
 */
package com.lanlenor.pencilsketchart;

import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdDialog extends Dialog{
    private Context context;

    public InterstitialAdDialog(Context context){
        super(context);

        this.context = context;
        // With cancel disabled, back presses and outside touches cannot close the dialog, so only
        // the ad callbacks below dismiss it.
        setCancelable(false);
        setContentView(R.layout.ad_dialog_box);

        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {

                dismiss();
            }

            @Override
            public void onAdClosed() {

                // The ad was closed.
                dismiss();
            }
        });
    }
}

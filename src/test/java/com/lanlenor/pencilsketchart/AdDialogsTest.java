/*
 * Robolectric tests that each ad dialog dismisses itself in two cases: when MobileAds has no test
 * fill, and after the ad has run with fill. Log lines serve as the proof that the ad ran. The main
 * looper is idled after show() so that posted work finishes before the asserts.
 */
package com.lanlenor.pencilsketchart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdDialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Turns off the fill that a test switched on, so it does not carry into the next test.
     */
    @After
    public void unfill() {
        MobileAds.setTestFill(false);
    }

    /**
     * True when any message logged under tag starts with start. ShadowLog holds what was logged
     * during the test.
     */
    private static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void interstitialDialogClosesWithoutFillAndAfterTheAd() {
        InterstitialAdDialog dialog = new InterstitialAdDialog(activity);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        MobileAds.setTestFill(true);
        dialog = new InterstitialAdDialog(activity);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The log line is the evidence that the interstitial was actually shown before the dialog
        // closed.
        assertTrue(logged("Ads", "Interstitial shown"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardedDialogClosesWithoutFillAndAfterTheRewardedVideo() {
        RewardedAdDialog dialog = new RewardedAdDialog(activity);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        MobileAds.setTestFill(true);
        dialog = new RewardedAdDialog(activity);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // Matches the exact prefix, including the double space, logged under the "Constraints"
        // tag.
        assertTrue(logged("Constraints", "Rewarded:  onRewarded! currency: coins  amount: 10"));
        assertFalse(dialog.isShowing());
    }
}

/*
 * Robolectric tests in two parts. The first checks how NativeAdViewHolder registers holders per
 * view and what setNativeAd forwards to the delegate. The second round-trips j through a Parcel.
 * The fields build the fakes: a delegate that records what it receives, and two distinct objects
 * returned by the fake ads.
 */
package com.google.android.gms.ads.formats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import android.view.View;

import com.google.android.gms.internal.ads.avr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewHolderTest {
    /**
     * Filled by the delegate below in call order, so assertions can check which objects reached it
     * and in what order.
     */
    private final List<com.google.android.gms.a.a> received = new ArrayList<>();
    private final avr delegate = new avr() {
        @Override
        public void a(com.google.android.gms.a.a nativeAd) {
            received.add(nativeAd);
        }
    };
    /**
     * Two distinct empty objects, so assertSame and list equality can tell which fake ad's value
     * was forwarded.
     */
    private final com.google.android.gms.a.a w1 = new com.google.android.gms.a.a() { };
    private final com.google.android.gms.a.a w2 = new com.google.android.gms.a.a() { };
    private final k ad = new k() {
        @Override
        protected Object k() {
            return w1;
        }
    };

    @Test
    public void setNativeAdRegistersFirstHolderAndForwardsWrapper() {
        View view = new View(RuntimeEnvironment.getApplication());
        NativeAdViewHolder first = new NativeAdViewHolder(view, delegate);
        first.setNativeAd(ad);
        new NativeAdViewHolder(view, delegate).setNativeAd(new c() {
            @Override
            protected Object a() {
                return w2;
            }
        });
        // With two holders on the same view, the first stays stored under that view in
        // NativeAdViewHolder.a, yet both w1 and w2 still reach the delegate in order.
        assertSame(first, NativeAdViewHolder.a.get(view));
        assertEquals(Arrays.asList(w1, w2), received);

        View other = new View(RuntimeEnvironment.getApplication());
        // A null delegate still lets the holder be registered under its view; nothing is added to
        // received.
        NativeAdViewHolder noDelegate = new NativeAdViewHolder(other, null);
        noDelegate.setNativeAd(ad);
        assertSame(noDelegate, NativeAdViewHolder.a.get(other));

        // A holder made with no view is not among a's values, and the count staying at 2 shows it
        // forwarded nothing.
        NativeAdViewHolder gone = new NativeAdViewHolder(null, delegate);
        gone.setNativeAd(ad);
        assertFalse(NativeAdViewHolder.a.containsValue(gone));
        assertEquals(2, received.size());
    }

    @Test
    public void jKeepsFlagAndBinderThroughParcel() {
        Binder binder = new Binder();
        Parcel parcel = Parcel.obtain();
        new j(true, binder).writeToParcel(parcel, 0);
        new j(false, null).writeToParcel(parcel, 0);
        // The trailing 7 is read last, so reading it back checks that the two reads took exactly
        // what the two writes put in.
        parcel.writeInt(7);
        parcel.setDataPosition(0);
        j full = j.CREATOR.createFromParcel(parcel);
        j empty = j.CREATOR.createFromParcel(parcel);
        assertTrue(full.a());
        assertSame(binder, full.b().asBinder());
        assertFalse(empty.a());
        assertNull(empty.b());
        assertEquals(7, parcel.readInt());
        parcel.recycle();
    }
}

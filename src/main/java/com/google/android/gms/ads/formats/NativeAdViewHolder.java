/*
 * Forwards a native ad to a delegate on behalf of a container view. Both public setNativeAd
 * overloads cast the result of k() or a() to com.google.android.gms.a.a and pass it to the private
 * overload. If the weakly held view has been collected, that overload logs and returns. Otherwise
 * it registers this holder in the static map under the view and calls the delegate.
 */
package com.google.android.gms.ads.formats;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.ads.avr;
import com.google.android.gms.internal.ads.mt;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class NativeAdViewHolder {
    /**
     * Keyed weakly by container view, so an entry does not keep its view alive; one map is shared
     * by all holders.
     */
    public static WeakHashMap<View, NativeAdViewHolder> a = new WeakHashMap<>();
    private WeakReference<View> containerViewRef;
    private avr delegate;

    /**
     * Keeps the container view weakly and the delegate that receives the ad.
     */
    public NativeAdViewHolder(View containerView, avr delegate) {
        this.containerViewRef = new WeakReference<>(containerView);
        this.delegate = delegate;
    }

    private final void setNativeAd(com.google.android.gms.a.a wrappedAd) {
        View containerView = null;
        if (this.containerViewRef != null) {
            containerView = this.containerViewRef.get();
        }
        if (containerView == null) {
            mt.e("NativeAdViewHolder.setNativeAd containerView doesn't exist, returning");
            return;
        }
        // The first holder registered for a view stays; a later holder for the same view does not
        // replace it.
        if (!a.containsKey(containerView)) {
            a.put(containerView, this);
        }
        if (this.delegate != null) {
            try {
                // A RemoteException is logged and swallowed, so callers never see the failure.
                this.delegate.a(wrappedAd);
            } catch (RemoteException e) {
                mt.b("Unable to call setNativeAd on delegate", e);
            }
        }
    }

    public final void setNativeAd(k nativeAd) {
        setNativeAd((com.google.android.gms.a.a) nativeAd.k());
    }

    public final void setNativeAd(c adContainer) {
        setNativeAd((com.google.android.gms.a.a) adContainer.a());
    }
}

package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/**
 * Stand-in for the Google Mobile Ads SDK's native ad view holder delegate.
 */
public interface avr {

    /** Receives the wrapped native ad. */
    void a(com.google.android.gms.a.a nativeAd) throws RemoteException;
}

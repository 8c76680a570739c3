package com.google.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Stand-in for the Google Mobile Ads SDK's internal binder stub: wraps a binder as an aqi.
 */
public final class aqj {

    public static aqi a(final IBinder binder) {
        return new aqi() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}

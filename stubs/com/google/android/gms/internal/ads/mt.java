package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads SDK's internal logger, writing to android.util.Log.
 */
public final class mt {

    public static void e(String message) {
        Log.e("Ads", message);
    }

    public static void b(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}

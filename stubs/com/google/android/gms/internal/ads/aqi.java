package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Stand-in for the Google Mobile Ads SDK's internal binder interface that j carries.
 */
public interface aqi extends IInterface {
}

package com.google.android.gms.internal.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's internal marker annotation.
 */
public @interface cm {
}

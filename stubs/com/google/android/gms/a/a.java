package com.google.android.gms.a;

/**
 * Stand-in for the Google Mobile Ads SDK's wrapped-object type, the wrapper a native ad hands to
 * its view holder.
 */
public interface a {
}

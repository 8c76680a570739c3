package com.google.android.gms.ads.formats;

/**
 * Stand-in for the Google Mobile Ads SDK's native ad type; a() gives the ad's wrapper.
 */
public abstract class c {

    protected abstract Object a();
}

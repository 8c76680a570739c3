package com.google.android.gms.ads.formats;

/**
 * Stand-in for the Google Mobile Ads SDK's unified native ad type; k() gives the ad's wrapper.
 */
public abstract class k {

    protected abstract Object k();
}

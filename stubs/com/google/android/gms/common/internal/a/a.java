package com.google.android.gms.common.internal.a;

import android.os.Parcelable;

/**
 * Stand-in for the Google Play services base of safe-parcelable classes; subclasses write
 * themselves with c.
 */
public abstract class a implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}

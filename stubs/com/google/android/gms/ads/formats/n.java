package com.google.android.gms.ads.formats;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Google Mobile Ads SDK's creator of j: reads back fields 1 (the flag) and 2 (the
 * binder) as com.google.android.gms.common.internal.a.c wrote them; a field not written stays
 * false or null.
 */
final class n implements Parcelable.Creator<j> {

    /** Reads a header and returns the size of what follows it. */
    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    @Override
    public j createFromParcel(Parcel parcel) {
        // Play services throws on an object header id other than 0x4F45; this stub reads on
        // regardless.
        int end = size(parcel, parcel.readInt()) + parcel.dataPosition();
        boolean enabled = false;
        IBinder binder = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int fieldEnd = size(parcel, header) + parcel.dataPosition();
            if ((header & 0xFFFF) == 1) {
                enabled = parcel.readInt() != 0;
            } else if ((header & 0xFFFF) == 2 && fieldEnd > parcel.dataPosition()) {
                binder = parcel.readStrongBinder();
            }
            parcel.setDataPosition(fieldEnd);
        }
        return new j(enabled, binder);
    }

    @Override
    public j[] newArray(int size) {
        return new j[size];
    }
}

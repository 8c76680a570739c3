package com.google.android.gms.common.internal.a;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Stand-in for the Google Play services safe-parcel writer: each field is an int header (field id
 * in the low 16 bits, size in the high 16 bits, or 0xFFFF and a separate int size) before its data.
 */
public final class c {

    private static int open(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Opens the object header and returns its start for the closing call. */
    public static int a(Parcel parcel) {
        return open(parcel, 0x4F45);
    }

    /** Closes the header or field opened at start by filling in its size. */
    public static void a(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void a(Parcel parcel, int id, boolean value) {
        parcel.writeInt(4 << 16 | id);
        parcel.writeInt(value ? 1 : 0);
    }

    /** A null binder is written as an empty field only when writeNull is set. */
    public static void a(Parcel parcel, int id, IBinder binder, boolean writeNull) {
        if (binder == null) {
            if (writeNull) {
                parcel.writeInt(id);
            }
            return;
        }
        int start = open(parcel, id);
        parcel.writeStrongBinder(binder);
        a(parcel, start);
    }
}

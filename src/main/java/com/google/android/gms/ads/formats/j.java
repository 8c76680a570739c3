/*
 * Parcelable value holding a boolean flag and an optional binder interface, with CREATOR supplied
 * by n. writeToParcel writes the flag as field 1 and the binder as field 2.
 */
package com.google.android.gms.ads.formats;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.aqi;
import com.google.android.gms.internal.ads.aqj;
import com.google.android.gms.internal.ads.cm;

@cm
public final class j extends com.google.android.gms.common.internal.a.a {
    public static final Parcelable.Creator<j> CREATOR = new n();
    private final boolean enabled;
    private final aqi binderInterface;

    /**
     * A null binder leaves binderInterface null; otherwise the binder is wrapped through aqj.
     */
    j(boolean enabled, IBinder iBinder) {
        this.enabled = enabled;
        this.binderInterface = iBinder != null ? aqj.a(iBinder) : null;
    }

    public final boolean a() {
        return this.enabled;
    }

    public final aqi b() {
        return this.binderInterface;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value returned here is handed to the closing call at the end, so both field writes
        // must stay between these two calls.
        int start = com.google.android.gms.common.internal.a.c.a(parcel);
        com.google.android.gms.common.internal.a.c.a(parcel, 1, a());
        // A null binderInterface writes a null binder under id 2.
        com.google.android.gms.common.internal.a.c.a(parcel, 2, this.binderInterface == null ? null : this.binderInterface.asBinder(), false);
        com.google.android.gms.common.internal.a.c.a(parcel, start);
    }
}

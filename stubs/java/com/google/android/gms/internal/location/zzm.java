// Stand-in for a Play services location internal (not in the build); only the members the recovered
// app/bridge Parcelable creators call.
package com.google.android.gms.internal.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.zzj;

import java.util.Collections;
import java.util.List;

public class zzm implements Parcelable {
    public static final List<Object> F = Collections.emptyList();
    public static final zzj G = new zzj();
    public static final Parcelable.Creator<zzm> CREATOR = new Parcelable.Creator<zzm>() {
        @Override
        public zzm createFromParcel(Parcel parcel) {
            return new zzm(G, F, null);
        }

        @Override
        public zzm[] newArray(int size) {
            return new zzm[size];
        }
    };

    public zzm(zzj request, List<?> clients, String tag) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}

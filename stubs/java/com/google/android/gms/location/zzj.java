// Stand-in for a Play services location internal (not in the build); only the members the recovered
// app/bridge Parcelable creators call.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

public class zzj implements Parcelable {
    public static final Parcelable.Creator<zzj> CREATOR = new Parcelable.Creator<zzj>() {
        @Override
        public zzj createFromParcel(Parcel parcel) {
            return new zzj();
        }

        @Override
        public zzj[] newArray(int size) {
            return new zzj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}

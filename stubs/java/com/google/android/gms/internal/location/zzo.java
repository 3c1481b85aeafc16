// Stand-in for a Play services location internal (not in the build); only the members the recovered
// app/bridge Parcelable creators call.
package com.google.android.gms.internal.location;

import android.os.IBinder;

public class zzo {
    public zzo(int version, zzm request, IBinder listener, IBinder callback) {
    }
}

// Stand-in for a Firebase Auth internal (not served); only the members this project calls.
package com.google.android.gms.internal.firebase_auth_api;

public class zzwq {
    public String b;
}

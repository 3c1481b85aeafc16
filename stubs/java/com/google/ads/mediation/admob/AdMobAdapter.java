// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationNativeAdapter;

public class AdMobAdapter implements MediationNativeAdapter {
}

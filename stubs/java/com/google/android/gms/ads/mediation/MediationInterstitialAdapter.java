// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdapter {
}

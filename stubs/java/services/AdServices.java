// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package services;

import adtools.AdUtil;

public class AdServices {
    public static final AdServices instance = new AdServices();
    public final AdUtil adUtil = new AdUtil();
}

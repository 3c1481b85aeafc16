// Stand-in for an AdColony SDK internal (the SDK is not served); only the members this project calls.
package com.adcolony.sdk;

public class h_2 {
    public Object h;
}

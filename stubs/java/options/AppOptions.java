// Stand-in for AdColony's AdColonyAppOptions (the SDK is not served); only the members this project calls.
// The controller stand-in (com.adcolony.sdk.u_2.s()) hands these options back: a is the app id,
// b the zone ids and F the options JSON.
package options;

import app.view.bridge.JsonDict;

public class AppOptions {
    public String a;
    public String[] b;
    public final JsonDict F = new JsonDict();

    public AppOptions(int kind) {
    }

    public AppOptions setAppId(String appId) {
        this.a = appId;
        return this;
    }

    public AppOptions setZoneIds(String... zones) {
        this.b = zones;
        return this;
    }
}

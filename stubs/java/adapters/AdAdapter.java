// Stand-in for an AdColony adapter internal (the SDK is not served); only the members this project calls.
package adapters;

import app.view.bridge.AdListener;

public class AdAdapter {
    public static class Selection extends AdListener {
    }
}

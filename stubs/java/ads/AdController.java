// Stand-in for a Unity Ads interstitial controller of an older app code path (a dead branch); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package ads;

import android.content.Context;

public class AdController {
    public static Runnable pendingCallback;
    public Host host = new Host();
    public Context context;

    public static class Host {
        public com.unity3d.ads.UnityAds unityAds;
    }
}

// Stand-in for a Unity Ads interstitial request of an older app code path (a dead branch); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package ads;

public class AdRequest {
    public Settings settings = new Settings();

    public static class Settings {
        public String unit;
    }
}

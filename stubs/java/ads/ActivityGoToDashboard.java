// Stand-in for the dashboard step after a Unity Ads interstitial of an older app code path (a dead branch); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package ads;

public class ActivityGoToDashboard implements Runnable {
    public ActivityGoToDashboard(AdController controller) {
    }

    @Override
    public void run() {
    }
}

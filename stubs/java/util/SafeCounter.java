// Stand-in for ExoPlayer's NetworkTypeObserver (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package util;

public class SafeCounter {
    public final Object lock = new Object();
    public int value;

    public interface CounterListener {
        void onCountChanged(int value);
    }
}

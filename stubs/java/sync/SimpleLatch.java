// Stand-in for ExoPlayer's AsynchronousMediaCodecCallback (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package sync;

public class SimpleLatch {
    public final Object lock = new Object();
    public boolean stopped;
    public long pendingCount;

    public void reset() {
    }

    public void reportError(IllegalStateException error) {
    }
}

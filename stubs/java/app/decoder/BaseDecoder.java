// Stand-in for ExoPlayer's SimpleDecoder (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.decoder;

public abstract class BaseDecoder {
    public final Object lock = new Object();
    public OutputBuffer[] freeBuffers = new OutputBuffer[0];
    public int freeBufferCount;

    public void signalWork() {
    }
}

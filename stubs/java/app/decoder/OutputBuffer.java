// Stand-in for ExoPlayer's decoder OutputBuffer (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.decoder;

public abstract class OutputBuffer {
    public void clear() {
    }

    public interface Owner {
        void recycle(OutputBuffer buffer);
    }
}

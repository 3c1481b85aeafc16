// Stand-in for an ExoPlayer buffer pool (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.buffers;

import java.util.ArrayDeque;

public class BufferPool {
    public final ArrayDeque<Entry> available = new ArrayDeque<>();

    public static class Entry extends app.decoder.OutputBuffer {
        public long position;
        public Object data;
    }
}

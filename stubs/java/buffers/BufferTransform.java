// Stand-in for an audio remixer of a video-transcoding library (not served); only the members called.
package buffers;

import app.audio.ShortTransform;

import java.nio.ShortBuffer;

public class BufferTransform implements ShortTransform {
    public BufferTransform(int kind) {
    }

    @Override
    public void process(ShortBuffer input, int inputStartIndex, ShortBuffer output, int outputStartIndex, int numSamples) {
    }
}

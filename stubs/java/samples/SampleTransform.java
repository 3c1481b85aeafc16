// Stand-in for an audio remixer of a video-transcoding library (not served); only the members called.
package samples;

import app.audio.ShortTransform;

import java.nio.ShortBuffer;

public class SampleTransform implements ShortTransform {
    public SampleTransform(int kind) {
    }

    @Override
    public void process(ShortBuffer input, int inputStartIndex, ShortBuffer output, int outputStartIndex, int numSamples) {
    }
}

// Stand-in for an audio remixer of a video-transcoding library (not served); only the members called.
package ads.bridge;

import app.audio.ShortTransform;

import java.nio.ShortBuffer;

public class BridgeTransform implements ShortTransform {
    public BridgeTransform(int kind) {
    }

    @Override
    public void process(ShortBuffer input, int inputStartIndex, ShortBuffer output, int outputStartIndex, int numSamples) {
    }
}

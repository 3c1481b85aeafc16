// Replacement for the Transcoder library (com.otaliastudios:transcoder, MediaCodec and EGL, which
// do not run off a device): the same builder, doing its work through the `ffmpeg` program. Only
// the members this project calls.
package com.otaliastudios.transcoder;

public class Transcoder {
    public static final int SUCCESS_TRANSCODED = 0;

    public static TranscoderOptions.Builder into(String outPath) {
        return new TranscoderOptions.Builder(outPath);
    }
}

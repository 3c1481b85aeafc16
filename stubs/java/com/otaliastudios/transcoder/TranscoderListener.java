// Replacement for the Transcoder library's listener (see Transcoder).
package com.otaliastudios.transcoder;

public interface TranscoderListener {
    void onTranscodeProgress(double progress);

    void onTranscodeCompleted(int successCode);

    void onTranscodeCanceled();

    void onTranscodeFailed(Throwable exception);
}

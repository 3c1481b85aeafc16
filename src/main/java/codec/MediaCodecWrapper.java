package codec;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * A lightweight wrapper for Android's MediaCodec.
 */
public class MediaCodecWrapper {

  public final MediaCodec codec;

  public MediaCodecWrapper(MediaCodec codec) {
    this.codec = codec;
  }

  /**
   * @see MediaCodec#getInputBuffer(int)
   */
  public ByteBuffer getInputBuffer(int index) {
    // Index must be one returned by dequeueInputBuffer and not yet queued back.
    return codec.getInputBuffer(index);
  }
}

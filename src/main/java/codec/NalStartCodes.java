package codec;

/**
 * NAL start codes class containing short
 * and long start codes.
 */
public class NalStartCodes {
  /**
   * Three-byte form; the four-byte form below adds one leading zero.
   */
  public static final byte[] shortStartCode = new byte[]{0, 0, 1};
  public static final byte[] longStartCode = new byte[]{0, 0, 0, 1};
}

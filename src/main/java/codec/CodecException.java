package codec;

/**
 * Generic runtime exception indicating codec
 * errors.
 */
public class CodecException extends RuntimeException {

  /**
   * Unchecked, so codec failures propagate without throws clauses on callers.
   */
  public CodecException(String message) {
    super(message);
  }
}

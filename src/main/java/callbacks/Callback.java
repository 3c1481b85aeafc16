package callbacks;

/**
 * Takes one value: the clip slider's page events (runner.CallbackDispatcher kind 20).
 */
public interface Callback {
    void accept(Object value);
}

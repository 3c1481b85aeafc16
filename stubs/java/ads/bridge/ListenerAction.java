// Stand-in for a listener-set event interface copied from a library (not served); only the member called.
package ads.bridge;

public interface ListenerAction {
    void apply(Object listener);
}

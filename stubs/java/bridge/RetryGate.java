// Stand-in for AdColony's configure throttle (the SDK is not served); only the member this project calls.
package bridge;

public final class RetryGate {
    /** Never throttled: the stand-in keeps no timing. */
    public static boolean isThrottled(int kind, Object key) {
        return false;
    }
}

// Stand-in for a library listener interface (not served); only the members called.
package ads.bridge;

public interface StateListener {
    void onStateChanged(boolean state);

    void onFlagChanged(boolean flag);
}

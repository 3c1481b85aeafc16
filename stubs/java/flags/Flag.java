// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package flags;

public class Flag<T> {
    public final String key;
    public final T defaultValue;

    private Flag(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static <T> Flag<T> define(String key, T defaultValue) {
        return new Flag<>(key, defaultValue);
    }
}

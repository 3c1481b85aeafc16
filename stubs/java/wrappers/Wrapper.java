// Stand-in for Google Mobile Ads internals, which are not served; only the members this project calls.
package wrappers;

public class Wrapper<T> {
    public final T value;

    public Wrapper(T value) {
        this.value = value;
    }
}

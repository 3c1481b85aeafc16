// Stand-in for Google Mobile Ads internals, which are not served; only the members this project calls.
package ads;

public class Setting<T> {
}

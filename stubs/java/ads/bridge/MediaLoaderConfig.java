// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

public class MediaLoaderConfig {
    public Object source;
    public int connectTimeout;
    public int readTimeout;
}

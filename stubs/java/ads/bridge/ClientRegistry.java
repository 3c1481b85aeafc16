// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

public class ClientRegistry {
    public static final ClientRegistry instance = new ClientRegistry();
    public final FlagReader flagReader = new FlagReader();

    public static class FlagReader {
        public <T> T get(ConfigFlag<T> flag) {
            return flag.value();
        }
    }
}

// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

public class TimingLogger {
    public void begin(String label) {
    }

    public void end(String label, String suffix) {
    }
}

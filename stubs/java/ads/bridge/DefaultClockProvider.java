// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

public class DefaultClockProvider implements ClockProvider {
}

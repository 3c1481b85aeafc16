// Stand-in for Play Billing's BillingClientStateListener (not served), under the machine-made name the
// recovered code uses: a = onBillingSetupFinished.
package n2;

public interface c_2 {
    void a(e_2 result);
}

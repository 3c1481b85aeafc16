// Stand-in for Play Billing's BillingResult (not served), under the machine-made name the recovered code
// uses: a = the response code (0 OK, 1 USER_CANCELED, 3 BILLING_UNAVAILABLE, -1 SERVICE_DISCONNECTED ...).
package n2;

public class e_2 extends purchases.PurchaseResult {
    public int a;

    public e_2(int responseCode) {
        this.a = responseCode;
        this.responseCode = responseCode;
    }
}

// Stand-in for Play Billing's BillingResult under the made-up name the recovered billing code uses (not
// served): responseCode 0 is OK.
package purchases;

public class PurchaseResult {
    public int responseCode;
    public String debugMessage = "";
}

// Stand-in for Play Billing's fixed results under the made-up name the recovered billing code uses (not served).
package purchases;

public final class PurchaseResults {
    public static final PurchaseResult OK = of(0);
    public static final PurchaseResult DISCONNECTED = of(-1);
    public static final PurchaseResult TIMED_OUT = of(-3);
    public static final PurchaseResult SUBSCRIPTIONS_NOT_SUPPORTED = of(-2);
    public static final PurchaseResult EXTRA_PARAMS_NOT_SUPPORTED = of(-2);
    public static final PurchaseResult MULTI_SKU_NOT_SUPPORTED = of(-2);
    public static final PurchaseResult OFFER_TOKEN_NOT_SUPPORTED = of(-2);

    private static PurchaseResult of(int code) {
        return new n2.e_2(code);
    }
}

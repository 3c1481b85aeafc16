// Stand-in for a Play Billing internal (not served): one product id of a SKU query.
package app.play;

public final class p_2 {
    public final String a;

    public p_2(String sku) {
        this.a = sku;
    }
}

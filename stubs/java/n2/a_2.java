// Stand-in for Play Billing's BillingClient (com.android.billingclient, not served), under the machine-made
// name the recovered code uses. Billing is never available here: a connection answers BILLING_UNAVAILABLE
// and nothing is ever bought.
package n2;

import android.content.Context;

public abstract class a_2 {

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract boolean a();

    public abstract void startConnection(c_2 listener);

    public abstract void endConnection();

    public static final class Builder {
        private final Context context;
        private g_2 listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(g_2 listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public a_2 build() {
            return new purchases.PurchaseClientImpl(context, listener);
        }
    }
}

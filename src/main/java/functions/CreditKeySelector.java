/*
 * Stateless singleton: extractKey returns the credit's id, so items with equal ids count as the
 * same row when diffing.
 */
package functions;

import com.rendarix.janu_status.data.models.Credit;

import app.widget.KeyedDiffCallback;

/**
 * Keys credit packs by id (WalletFragment).
 */
public final class CreditKeySelector implements KeyedDiffCallback.KeyExtractor<Credit> {

    public static final CreditKeySelector INSTANCE = new CreditKeySelector();

    @Override
    public Object extractKey(final Credit item) {
        return item.id;
    }
}

package zj;

import app.widget.KeyedDiffCallback;

/**
 * The app's key extractor (KeyedDiffCallback.KeyExtractor) under the name the merged registries
 * (LoaderRegistry, TabRegistry, QueryRegistry, MapperRegistry) implement: their b gives the key.
 */
public final class a_2 {

    @SuppressWarnings("rawtypes")
    public interface a_3 extends KeyedDiffCallback.KeyExtractor {
        Object b(Object item);

        @Override
        default Object extractKey(Object item) {
            return b(item);
        }
    }

    private a_2() {
    }
}

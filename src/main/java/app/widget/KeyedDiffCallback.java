/*
 * Lets DiffUtil compare list items only through a key that a KeyExtractor takes from each item.
 * areItemsTheSame compares the keys with equals, and areContentsTheSame compares them as Integer
 * values or as strings. Because both checks use the same key, items with the same key also count
 * as unchanged.
 */
package app.widget;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class KeyedDiffCallback<T> extends DiffUtil.ItemCallback<T> {

    public final KeyExtractor<T> keyExtractor;

    public KeyedDiffCallback(final KeyExtractor<T> keyExtractor) {
        this.keyExtractor = keyExtractor;
    }

    @Override
    public boolean areContentsTheSame(final T oldItem, final T newItem) {
        final Object oldKey = keyExtractor.extractKey(oldItem);
        final Object newKey = keyExtractor.extractKey(newItem);

        // Keys must be Integer, String or null: a key of any other type reaches the String cast
        // and throws ClassCastException. Old 5 and new "5" give false, and two null keys give
        // true.
        if(oldKey instanceof Integer) {
            return newKey instanceof Integer && (int)oldKey == (int)newKey;
        } else {
            return TextUtils.equals((String) oldKey, (String) newKey);
        }
    }

    @Override
    public boolean areItemsTheSame(final T oldItem, final T newItem) {
        // Compares keys by equals(), so equal keys boxed or built apart still match.
        return Objects.equals(keyExtractor.extractKey(oldItem), keyExtractor.extractKey(newItem));
    }

    public interface KeyExtractor<T> {
        Object extractKey(T item);
    }
}

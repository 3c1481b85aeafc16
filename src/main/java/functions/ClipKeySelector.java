package functions;

import com.rendarix.janu_status.data.models.Clip;

import app.widget.KeyedDiffCallback;

/**
 * Keys clips by id for the clip grid's diffing (ClipGridFragment).
 */
public final class ClipKeySelector implements KeyedDiffCallback.KeyExtractor<Clip> {

    public static final ClipKeySelector INSTANCE = new ClipKeySelector();

    @Override
    public Object extractKey(final Clip item) {
        return item.id;
    }
}

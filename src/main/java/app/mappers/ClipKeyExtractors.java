/*
 * A stateless key extractor shared through one static instance, letting a diff callback match the
 * same clip across list updates by its id.
 */
package app.mappers;

import com.rendarix.janu_status.data.models.Clip;

import app.widget.KeyedDiffCallback;

/**
 * Keys clips by id (DiscoverFragment's section rows).
 */
public final class ClipKeyExtractors implements KeyedDiffCallback.KeyExtractor<Clip> {

    public static final ClipKeyExtractors CLIP_KEY = new ClipKeyExtractors();

    @Override
    public Object extractKey(final Clip item) {
        return item.id;
    }
}

package runner;

import androidx.arch.core.util.Function;

import app.paging.SectionListSource;
import app.paging.SongSectionDataSource;

/**
 * The load state of a section list's current source: song sections (SongPickerActivity) or
 * article sections (NewsFragment). Raw, as both screens hand it their own source type.
 */
@SuppressWarnings("rawtypes")
public final class SectionStateMapper implements Function {

    public static final SectionStateMapper INSTANCE = new SectionStateMapper();

    @Override
    public Object apply(final Object source) {
        if (source instanceof SectionListSource) {
            return ((SectionListSource) source).loadState;
        }
        return ((SongSectionDataSource) source).state;
    }
}

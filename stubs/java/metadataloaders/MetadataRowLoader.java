// Stand-in for a datatransport event metadata loader (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package metadataloaders;

import java.util.Map;

public final class MetadataRowLoader implements eventstore.EventStore.RowMapper {
    public MetadataRowLoader(Map<?, ?> metadata) {
    }

    @Override
    public Object apply(Object input) {
        return null;
    }
}

// Stand-in for datatransport's EventInternal (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package transport;

import java.util.HashMap;
import java.util.Map;

public class EventRecord {
    private final Map<String, String> metadata = new HashMap<>();

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.metadata.putAll(metadata);
        return builder;
    }

    public static final class Builder {
        final Map<String, String> metadata = new HashMap<>();

        public Builder addMetadata(String key, String value) {
            metadata.put(key, value);
            return this;
        }

        public EventRecord build() {
            EventRecord record = new EventRecord();
            record.metadata.putAll(metadata);
            return record;
        }
    }
}

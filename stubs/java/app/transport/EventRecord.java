// Stand-in for datatransport's EventInternal (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.transport;

import java.util.Map;

public abstract class EventRecord {
    public abstract EncodedPayload getEncodedPayload();

    public abstract String getTransportName();

    public abstract long getEventMillis();

    public abstract long getUptimeMillis();

    public abstract Integer getCode();

    public abstract Map<String, String> getMetadata();
}

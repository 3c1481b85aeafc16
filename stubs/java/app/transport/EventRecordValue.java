// Stand-in for datatransport's AutoValue_EventInternal (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.transport;

import java.util.Map;

public final class EventRecordValue extends EventRecord {
    private final Builder builder;

    private EventRecordValue(Builder builder) {
        this.builder = builder;
    }

    @Override
    public EncodedPayload getEncodedPayload() {
        return builder.payload;
    }

    @Override
    public String getTransportName() {
        return builder.transportName;
    }

    @Override
    public long getEventMillis() {
        return builder.eventMillis;
    }

    @Override
    public long getUptimeMillis() {
        return builder.uptimeMillis;
    }

    @Override
    public Integer getCode() {
        return builder.code;
    }

    @Override
    public Map<String, String> getMetadata() {
        return builder.metadata;
    }

    public static final class Builder {
        public Map<String, String> metadata;
        public Integer code;
        String transportName;
        long eventMillis;
        long uptimeMillis;
        EncodedPayload payload;

        public Builder setTransportName(String name) {
            transportName = name;
            return this;
        }

        public Builder setEventMillis(long millis) {
            eventMillis = millis;
            return this;
        }

        public Builder setUptimeMillis(long millis) {
            uptimeMillis = millis;
            return this;
        }

        public Builder setPayload(EncodedPayload payload) {
            this.payload = payload;
            return this;
        }

        public EventRecord build() {
            return new EventRecordValue(this);
        }
    }
}

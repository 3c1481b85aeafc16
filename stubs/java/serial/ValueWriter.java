// Stand-in for a JSON-serializer internal that the recovered app/net/bridge/BridgeHolder copy uses; only the members it calls.
package serial;

import output.JsonOutput;

public class ValueWriter {
    public void write(Object value, JsonOutput output, SerializationContext context) {
    }
}

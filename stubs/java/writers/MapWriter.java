// Stand-in for a JSON-serializer internal that the recovered app/net/bridge/BridgeHolder copy uses; only the members it calls.
package writers;

import java.util.Map;

import output.JsonOutput;

import serial.SerializationContext;
import serial.ValueWriter;

public class MapWriter extends ValueWriter {
    public void writeFields(Map<?, ?> map, JsonOutput output, SerializationContext context) {
    }
}

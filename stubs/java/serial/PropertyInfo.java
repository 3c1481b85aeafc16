// Stand-in for a JSON-serializer internal that the recovered app/net/bridge/BridgeHolder copy uses; only the members it calls.
package serial;

public interface PropertyInfo {
    Object getType();
}

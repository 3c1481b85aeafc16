// Stand-in for a script-engine internal that the recovered app/net/bridge/BridgeHolder copy uses; only the members it calls.
package script;

public class Value {
    public static final Value NONE = new Value();
}

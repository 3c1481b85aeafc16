// Stand-in for a script-engine internal that the recovered app/net/bridge/BridgeHolder copy uses; only the members it calls.
package script;

public class ControlValue extends Value {
}

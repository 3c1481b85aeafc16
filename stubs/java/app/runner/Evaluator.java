// Stand-in for a script-engine internal that the recovered app/net/bridge/BridgeHolder copy uses; only the members it calls.
package app.runner;

import app.net.bridge.BridgeHolder;

import script.Value;

public interface Evaluator {
    Value evaluate(BridgeHolder scope, Value expression);
}

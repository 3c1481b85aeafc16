// Stand-in for a script-engine internal that the recovered app/net/bridge/BridgeHolder copy uses; only the members it calls.
package script;

import java.util.Collections;
import java.util.Iterator;

public class ListValue extends Value {
    public Iterator<Integer> indices() {
        return Collections.emptyIterator();
    }

    public Value get(int index) {
        return NONE;
    }
}

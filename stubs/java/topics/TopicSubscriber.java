// Stand-in for a Firebase Cloud Messaging internal that the recovered app/play copies use (not served); only the members they call.
package topics;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public class TopicSubscriber {
    public final TopicStore store = new TopicStore();
    public final Map<String, ArrayDeque> pendingOperations = new HashMap<>();

    public void scheduleSync() {
    }
}

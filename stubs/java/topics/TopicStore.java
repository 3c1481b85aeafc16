// Stand-in for a Firebase Cloud Messaging internal that the recovered app/play copies use (not served); only the members they call.
package topics;

import java.util.ArrayDeque;

public class TopicStore {
    public final ArrayDeque<String> queue = new ArrayDeque<>();
}

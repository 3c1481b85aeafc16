// Stand-in for a Firebase Cloud Messaging internal that the recovered app/play copies use (not served); only the members they call.
package topics;

public class TopicOperation {
    public final String serialized;

    public TopicOperation(String action, String topic) {
        this.serialized = action + "!" + topic;
    }
}

/*
 * Holds one string whose role depends on the caller. It can be a prefix for "PlayCore" log lines,
 * the value of the appSignatureHash or idToken JSON field, or a topic name passed to then(). The
 * constructor decides how the string is stored from kind. Kind 3 prepends the process UID and PID.
 * Kinds 4 and 5 accept the string as given, and every other kind requires it to be non-empty.
 * then() queues a subscribe operation for the topic, records a completion for it, schedules a sync
 * and hands back the completion's task.
 */
package app.play;

import android.text.TextUtils;
import android.util.Log;

import auth.JsonRequest;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayDeque;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import tasks.CancellableTask;
import com.google.android.gms.tasks.Task;
import tasks.TaskContinuation;
import tasks.TaskImpl;

import topics.TopicOperation;
import topics.TopicStore;
import topics.TopicSubscriber;

import util.Checks;

public final class TokenRequest implements JsonRequest, TaskContinuation {

    public final int kind;
    public String token;

    public TokenRequest(String token, int kind) {
        this.kind = kind;
        // For kind 3 the stored value looks like "UID: [10123]  PID: [4567] abc" for token "abc".
        // A null token becomes the text "null" through String.valueOf.
        if (kind == 3) {
            // Prefix the value with the current process UID and PID
            String prefix = IntStringBuilder.build(39, "UID: [", android.os.Process.myUid(), "]  PID: [", android.os.Process.myPid())
                    .append("] ").toString();
            String value = String.valueOf(token);
            this.token = value.length() != 0 ? prefix.concat(value) : new String(prefix);
            return;
        }
        // Kinds 4 and 5 skip the emptiness check, so they may hold null or an empty string.
        if (kind != 4 && kind != 5) {
            Checks.checkNotEmpty(token);
            this.token = token;
            return;
        }
        this.token = token;
    }

    /**
     * Formats with the US locale only when arguments are given, then prefixes the tag and " : ".
     * For example, tag "T", "%d items" and 2 give "T : 2 items". If the format does not match its
     * arguments, the raw format is kept with the joined arguments appended, so "%d" with "x" gives
     * "T : %d [x]".
     */
    public static String formatMessage(String tag, String format, Object... args) {
        if (args.length > 0) {
            try {
                format = String.format(Locale.US, format, args);
            } catch (IllegalFormatException e) {
                String original = String.valueOf(format);
                if (original.length() != 0) {
                    "Unable to format ".concat(original);
                }
                String join = TextUtils.join(", ", args);
                StringBuilder builder = new StringBuilder(join.length() + 3 + String.valueOf(format).length());
                builder.append(format);
                builder.append(" [");
                builder.append(join);
                builder.append("]");
                format = builder.toString();
            }
        }
        StringBuilder result = new StringBuilder(String.valueOf(format).length() + 3 + String.valueOf(tag).length());
        result.append(tag);
        result.append(" : ");
        result.append(format);
        return result.toString();
    }

    public int logDebug(String format, Object... args) {
        // Level 3 is Log.DEBUG. Each log method returns 0 when its level is not loggable for the
        // tag, and otherwise returns the result of the Log call.
        if (Log.isLoggable("PlayCore", 3)) {
            return Log.d("PlayCore", formatMessage(this.token, format, args));
        }
        return 0;
    }

    public JSONObject toHashJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("appSignatureHash", this.token);
        return json;
    }

    public int logError(String format, Object... args) {
        if (Log.isLoggable("PlayCore", 6)) {
            return Log.e("PlayCore", formatMessage(this.token, format, args));
        }
        return 0;
    }

    public int logErrorWithThrowable(Throwable throwable, String format, Object... args) {
        if (Log.isLoggable("PlayCore", 6)) {
            return Log.e("PlayCore", formatMessage(this.token, format, args), throwable);
        }
        return 0;
    }

    public int logInfo(String format, Object... args) {
        if (Log.isLoggable("PlayCore", 4)) {
            return Log.i("PlayCore", formatMessage(this.token, format, args));
        }
        return 0;
    }

    public int logWarning(String format, Object... args) {
        if (Log.isLoggable("PlayCore", 5)) {
            return Log.w("PlayCore", formatMessage(this.token, format, args));
        }
        return 0;
    }

    @Override
    public Task then(Object obj) {
        String topic = this.token;
        TopicSubscriber subscriber = (TopicSubscriber) obj;
        com.google.firebase.messaging.a_2 messagingState = FirebaseMessaging.n;
        Objects.requireNonNull(subscriber);
        // The "S" operation for this topic is first stored in the topic store's queue, under the
        // store's lock.
        TopicOperation operation = new TopicOperation("S", topic);
        TopicStore store = subscriber.store;
        synchronized (store) {
            store.queue.add(operation.serialized);
        }
        CancellableTask completion = new CancellableTask<>();
        synchronized (subscriber.pendingOperations) {
            String key = operation.serialized;
            // Calls for the same serialized operation share one deque, so each caller's completion
            // is kept and none replaces another.
            ArrayDeque pending = subscriber.pendingOperations.containsKey(key) ? (ArrayDeque) subscriber.pendingOperations.get(key) : new ArrayDeque();
            subscriber.pendingOperations.put(key, pending);
            pending.add(completion);
        }
        TaskImpl task = completion.task;
        // The sync is scheduled only after the completion is registered, so the completion is
        // already in place when the sync runs.
        subscriber.scheduleSync();
        return task;
    }

    @Override
    public String toString() {
        int i = this.kind;
        // Only kind 5 has a custom text form, the token wrapped in angle brackets such as "<abc>";
        // other kinds use Object's default.
        if (i == 5) {
            return CharStringBuilder.build('<').append(this.token).append('>').toString();
        }
        return super.toString();
    }

    @Override
    public String toJsonString() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("idToken", this.token);
        return json.toString();
    }
}

// Stand-in for a WorkManager constraint-tracker internal that the recovered app/net/bridge/BridgeHolder copy uses; only the members it calls.
package app.net.bridge;

import android.content.Context;

import tasks.TaskRunner;

public class StorageTracker {
    public StorageTracker(Context context, TaskRunner executor) {
    }
}

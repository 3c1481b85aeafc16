/*
 * Adds a row to a live stream's user feed whenever a user change is reported. The mode given at
 * construction picks the message: mode 0 uses the left string, and any other mode uses the joined
 * string. Each new entry is inserted at index 0 of the model list, so the newest entry comes
 * first.
 */
package app.listeners;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.BaseLiveStreamActivity;
import com.rendarix.janu_status.data.models.User;

public final class LiveStreamUserListener implements BaseLiveStreamActivity.LiveStreamUserCallback {
    public final int mode;
    public final BaseLiveStreamActivity activity;

    public LiveStreamUserListener(BaseLiveStreamActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onUserChanged(User user) {
        switch (mode) {
            case 0: {
                BaseLiveStreamActivity taskActivity = this.activity;
                String username = user.username;

                taskActivity.model.entries.add(0,
                        new BaseLiveStreamActivity.LiveStreamUserEntry(user,
                        taskActivity.getString(R.string.live_stream_user_left)));
                // Only position 0 is announced to the adapter, matching the insert above; the list
                // and this notification must change together to keep the rows in step.
                taskActivity.adapter.notifyItemInserted(0);
                return;
            }
            default: {
                BaseLiveStreamActivity taskActivity = this.activity;
                String username = user.username;

                taskActivity.model.entries.add(0,
                        new BaseLiveStreamActivity.LiveStreamUserEntry(user,
                        taskActivity.getString(R.string.live_stream_user_joined)));
                taskActivity.adapter.notifyItemInserted(0);
                return;
            }
        }
    }
}

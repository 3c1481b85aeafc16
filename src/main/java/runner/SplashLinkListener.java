package runner;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.rendarix.janu_status.activities.SplashActivity;
import com.rendarix.janu_status.data.models.User;

import app.runner.CallbackDispatcher;

/**
 * Leaves the splash screen once the dynamic link of the start intent is resolved (or not): to the
 * language screen on the first run, else to the main screen with the link. The work is
 * CallbackDispatcher's (kind 13).
 */
@SuppressWarnings("rawtypes")
public final class SplashLinkListener implements OnCompleteListener {

    public final CallbackDispatcher dispatcher;

    public SplashLinkListener(SplashActivity activity, User user) {
        this.dispatcher = new CallbackDispatcher(activity, user);
    }

    @Override
    public void onComplete(Task task) {
        dispatcher.onComplete(task);
    }
}

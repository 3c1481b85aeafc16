package app.runner;

import app.listeners.AdjustAudioObserver;
import com.rendarix.janu_status.activities.AdjustAudioActivity;

public final class ObserverHelper {
    /**
     * The observer is bound to the lifecycle of lifecycleOwner. activity and mode go to the
     * observer, mode telling apart the values observed.
     */
    public static void observeActivity(AdjustAudioActivity activity, int mode, androidx.lifecycle.MutableLiveData liveData,
                                       AdjustAudioActivity lifecycleOwner) {
        liveData.observe(lifecycleOwner, new AdjustAudioObserver(activity, mode));
    }
}

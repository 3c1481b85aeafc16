package app.runner;

import app.listeners.AdjustAudioObserver;
import com.rendarix.janu_status.activities.AdjustAudioActivity;

public final class ObserverHelper {
    /**
     * The observer is bound to the lifecycle of lifecycleOwner. mode and i go to the observer, i
     * telling apart the values observed.
     */
    public static void observeActivity(AdjustAudioActivity mode, int i, androidx.lifecycle.MutableLiveData t,
                                       AdjustAudioActivity lifecycleOwner) {
        t.observe(lifecycleOwner, new AdjustAudioObserver(mode, i));
    }
}

package app.listeners;

import com.rendarix.janu_status.activities.AdjustAudioActivity;

/**
 * Runnable posted by {@link AdjustAudioActivity}
 */
public final class AdjustAudioTask implements Runnable {

    public final int kind;
    public final AdjustAudioActivity activity;

    /**
     * Constructor
     *
     * @param activity activity
     * @param kind kind of task
     */
    public AdjustAudioTask(AdjustAudioActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Run the task
     */
    @Override
    public final void run() {
        // Kind 0 refreshes playback and 1 starts the primary player; every other value, negatives
        // included, starts the secondary player.
        switch (kind) {
            case 0:
                activity.refreshPlayback();
                break;
            case 1:
                activity.songPlayer.start();
                break;
            
            default:
                activity.voicePlayer.start();
                break;
        }
    }
}

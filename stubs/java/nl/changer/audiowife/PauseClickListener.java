// Stand-in for an AudioWife internal (not served): a click on the pause view pauses, then runs the pause listeners.
package nl.changer.audiowife;

import android.view.View;

import java.util.ArrayList;

public final class PauseClickListener implements View.OnClickListener {
    private final AudioWife wife;

    public PauseClickListener(AudioWife wife) {
        this.wife = wife;
    }

    @Override
    public void onClick(View view) {
        wife.pause();
        for (View.OnClickListener listener : new ArrayList<>(wife.pauseListeners)) {
            listener.onClick(view);
        }
    }
}

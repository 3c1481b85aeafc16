// Stand-in for an AudioWife internal (not served): a click on the play view plays, then runs the play listeners.
package nl.changer.audiowife;

import android.view.View;

import java.util.ArrayList;

public final class PlayClickListener implements View.OnClickListener {
    private final AudioWife wife;

    public PlayClickListener(AudioWife wife) {
        this.wife = wife;
    }

    @Override
    public void onClick(View view) {
        wife.play();
        for (View.OnClickListener listener : new ArrayList<>(wife.playListeners)) {
            listener.onClick(view);
        }
    }
}

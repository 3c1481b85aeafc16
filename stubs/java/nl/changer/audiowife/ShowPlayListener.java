// Stand-in for an AudioWife internal (not served): once paused, the play view shows instead of pause.
package nl.changer.audiowife;

import android.view.View;

public final class ShowPlayListener implements View.OnClickListener {
    private final AudioWife wife;

    public ShowPlayListener(AudioWife wife) {
        this.wife = wife;
    }

    @Override
    public void onClick(View view) {
        wife.showPlay(true);
    }
}

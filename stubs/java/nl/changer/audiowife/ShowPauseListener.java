// Stand-in for an AudioWife internal (not served): once playing, the pause view shows instead of play.
package nl.changer.audiowife;

import android.view.View;

public final class ShowPauseListener implements View.OnClickListener {
    private final AudioWife wife;

    public ShowPauseListener(AudioWife wife) {
        this.wife = wife;
    }

    @Override
    public void onClick(View view) {
        wife.showPlay(false);
    }
}

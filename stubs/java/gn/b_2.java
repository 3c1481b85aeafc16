// Stand-in for an AudioWife internal (not served): once playing, the pause view shows instead of play.
package gn;

import android.view.View;

public final class b_2 implements View.OnClickListener {
    private final a_2 wife;

    public b_2(a_2 wife) {
        this.wife = wife;
    }

    @Override
    public void onClick(View view) {
        wife.showPlay(false);
    }
}

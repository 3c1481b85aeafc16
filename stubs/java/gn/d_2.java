// Stand-in for an AudioWife internal (not served): once paused, the play view shows instead of pause.
package gn;

import android.view.View;

public final class d_2 implements View.OnClickListener {
    private final a_2 wife;

    public d_2(a_2 wife) {
        this.wife = wife;
    }

    @Override
    public void onClick(View view) {
        wife.showPlay(true);
    }
}

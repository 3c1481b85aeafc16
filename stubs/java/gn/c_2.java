// Stand-in for an AudioWife internal (not served): a click on the play view plays, then runs the play listeners.
package gn;

import android.view.View;

import java.util.ArrayList;

public final class c_2 implements View.OnClickListener {
    private final a_2 wife;

    public c_2(a_2 wife) {
        this.wife = wife;
    }

    @Override
    public void onClick(View view) {
        wife.play();
        for (View.OnClickListener listener : new ArrayList<>(wife.i)) {
            listener.onClick(view);
        }
    }
}

// Stand-in for an AudioWife internal (not served): a click on the pause view pauses, then runs the pause listeners.
package gn;

import android.view.View;

import java.util.ArrayList;

public final class e_2 implements View.OnClickListener {
    private final a_2 wife;

    public e_2(a_2 wife) {
        this.wife = wife;
    }

    @Override
    public void onClick(View view) {
        wife.b();
        for (View.OnClickListener listener : new ArrayList<>(wife.j)) {
            listener.onClick(view);
        }
    }
}

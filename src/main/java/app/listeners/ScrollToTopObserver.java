package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.rendarix.janu_status.activities.BaseTaskActivity;

public class ScrollToTopObserver extends RecyclerView.h_2 {
    public final RecyclerView recyclerView;

    @Override
    public void d(int positionStart, int itemCount) {
        // Whatever range d reports, the list goes back to position 0.
        recyclerView.h0(0);
    }

    public ScrollToTopObserver(BaseTaskActivity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}

/*
 * Scrolls a RecyclerView smoothly back to its first item whenever its adapter reports an
 * insertion, wherever the inserted range starts.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.rendarix.janu_status.activities.BaseLiveStreamActivity;

public class ScrollToTopObserver extends RecyclerView.AdapterDataObserver {
    public final RecyclerView recyclerView;

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        recyclerView.smoothScrollToPosition(0);
    }

    public ScrollToTopObserver(BaseLiveStreamActivity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}

/*
 * Shows one of two views according to a LoadState. Mode 0 shows the first view when loaded and the
 * second while loading, and any other mode swaps those roles.
 */
package app.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.rendarix.janu_status.common.LoadState;

public final class VisibilityObserver implements Observer<LoadState> {
    public final View secondView;
    public final View firstView;
    public final int mode;

    @Override
    public final void onChanged(LoadState loadState) {
        // For example, mode 0 with LOADING hides the first view and shows the second. A state that
        // is neither LOADED nor LOADING hides both views.
        switch (mode) {
            case 0:
                this.firstView.setVisibility(loadState == LoadState.LOADED ? View.VISIBLE : View.GONE);
                this.secondView.setVisibility(loadState == LoadState.LOADING ? View.VISIBLE : View.GONE);
                break;
            default:
                this.firstView.setVisibility(loadState == LoadState.LOADING ? View.VISIBLE : View.GONE);
                this.secondView.setVisibility(loadState == LoadState.LOADED ? View.VISIBLE : View.GONE);
        }
    }

    public VisibilityObserver(View firstView, View secondView, int mode) {
        this.mode = mode;
        this.firstView = firstView;
        this.secondView = secondView;
    }
}

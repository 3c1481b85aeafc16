/*
 * Gives every RecyclerView item the same left and right inset, from a margin rounded to whole
 * pixels; top and bottom offsets stay unchanged.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rendarix.janu_status.fragments.DiscoverFragment;

public class ChallengeSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int currentMargin;

    public ChallengeSpacingDecoration(DiscoverFragment fragment, float margin) {
        // For example, 12.6 rounds to 13.
        this.currentMargin = Math.round(margin);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        rect.left = this.currentMargin;
        rect.right = this.currentMargin;
    }
}

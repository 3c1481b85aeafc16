/*
 * Keeps the adapter and the tapped clip. On a tap it locates the owning grid fragment from the
 * view and asks its host activity to open the player.
 */
package listeners;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.data.models.Clip;
import com.rendarix.janu_status.fragments.ClipGridFragment;

/**
 * A clip of the grid tapped: plays the grid's clips from this one on (MainActivity.showPlayer).
 */
public final class ClipClickListener implements View.OnClickListener {

    public final ClipGridFragment.ClipAdapter adapter;
    public final Clip clip;

    public ClipClickListener(ClipGridFragment.ClipAdapter adapter, Clip clip) {
        this.adapter = adapter;
        this.clip = clip;
    }

    @Override
    public void onClick(View view) {
        // FragmentManager.findFragment throws IllegalStateException when the view belongs to no
        // fragment. The cast below also requires the host activity to be a MainActivity.
        ClipGridFragment fragment = FragmentManager.findFragment(view);
        ((MainActivity) fragment.requireActivity()).showPlayer(clip.id, fragment.params);
    }
}

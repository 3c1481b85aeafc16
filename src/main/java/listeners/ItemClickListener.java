/*
 * Wraps one app.listeners.ItemClickListener built from an adapter and its row item. The
 * constructor that is called fixes which of the three screens the tap belongs to.
 */
package listeners;

import android.view.View;

import com.rendarix.janu_status.data.models.Credit;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.fragments.FollowersFragment;
import com.rendarix.janu_status.fragments.ThreadsFragment;
import com.rendarix.janu_status.fragments.WalletFragment;

/**
 * Tap on a row of the conversations, followers or credit packs; app.listeners.ItemClickListener
 * does the work.
 */
public final class ItemClickListener implements View.OnClickListener {

    /**
     * Set once in whichever constructor runs, and never replaced.
     */
    public final app.listeners.ItemClickListener listener;

    public ItemClickListener(ThreadsFragment.ThreadsAdapter adapter, com.rendarix.janu_status.data.models.Thread thread) {
        this.listener = new app.listeners.ItemClickListener(adapter, thread);
    }

    public ItemClickListener(FollowersFragment.FollowersAdapter adapter, User user) {
        this.listener = new app.listeners.ItemClickListener(adapter, user);
    }

    public ItemClickListener(WalletFragment.CreditsAdapter adapter, Credit credit) {
        this.listener = new app.listeners.ItemClickListener(adapter, credit);
    }

    @Override
    public void onClick(View view) {
        // Each tap is passed on with the same view, so the inner listener alone decides what
        // opens.
        listener.onClick(view);
    }
}

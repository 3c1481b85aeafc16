/*
 * Holds one profile link and, on a tap, passes its url to the hosting screen's openLink with a
 * null second argument and false.
 */
package app.listeners;

import android.view.View;

import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.fragments.ProfileFragment;

/**
 * A social link icon of the profile tapped: opens the link.
 */
public final class UserLinkClickListener implements View.OnClickListener {

    public final ProfileFragment fragment;
    public final User.UserLink link;

    public UserLinkClickListener(ProfileFragment fragment, User.UserLink link) {
        this.fragment = fragment;
        this.link = link;
    }

    /**
     * The cast requires the fragment to sit in a MainActivity, and requireActivity throws if the
     * fragment is not attached when the tap comes.
     */
    @Override
    public void onClick(View view) {
        ((MainActivity) fragment.requireActivity()).openLink(link.url, null, false);
    }
}

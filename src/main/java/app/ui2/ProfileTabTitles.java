/*
 * Gives each tab its text by position when a TabLayoutMediator links the profile's tab bar to its
 * pager.
 */
package app.ui2;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.fragments.ProfileFragment;

/**
 * Titles of the profile's tabs, in ProfilePagerAdapter's order: clips, liked, saved, drafts.
 */
public final class ProfileTabTitles implements TabLayoutMediator.TabConfigurationStrategy {

    public static final int[] TITLES = {R.string.clips_label, R.string.liked_label, R.string.saved_label, R.string.drafts_label};

    public final ProfileFragment fragment;
    public final int kind;

    public ProfileTabTitles(ProfileFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // The position indexes TITLES directly, so position 3 gets drafts_label, and the pager
        // must not have more pages than TITLES holds.
        tab.setText(TITLES[position]);
    }
}

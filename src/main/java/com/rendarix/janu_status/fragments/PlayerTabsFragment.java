/*
 * Hosts the home feed as two tabs that swap one child PlayerSliderFragment in the feed container.
 * onCreate takes the previous visit time and at once stores the current time in seconds, and the
 * feed's params carry the previous time with the preferred languages. The second tab needs a
 * signed-in user; without one the login sheet opens and the first tab is selected again.
 */
package com.rendarix.janu_status.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.pixplicity.easyprefs.library.Prefs;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The home screen (destination fragment_player_tabs): the clip feed in two tabs, every clip and
 * the clips of followed users, each a PlayerSliderFragment. The feed first shows the clips newer
 * than the last visit ("seen", pref clip_seen_until) in the preferred languages.
 */
public class PlayerTabsFragment extends Fragment {

    /**
     * Seconds since the epoch of the previous creation, or 0 the first time.
     */
    public long seen;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        seen = Prefs.getLong("clip_seen_until", 0);
        // Stored before any feed loads, so every later creation of this fragment, a recreated one
        // included, reads the time the one before it stored.
        Prefs.putLong("clip_seen_until", System.currentTimeMillis() / 1000);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player_tabs, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TabLayout tabs = view.findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText(R.string.for_you_label));
        tabs.addTab(tabs.newTab().setText(R.string.following_label));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MainActivity activity = (MainActivity) requireActivity();
                // The followed users' clips need a signed-in user.
                if (tab.getPosition() == 1 && !activity.viewModel.isLoggedIn()) {
                    activity.showLoginSheet();
                    // Selecting tab 0 fires onTabSelected again, which shows the everyone feed.
                    tabs.selectTab(tabs.getTabAt(0));
                } else {
                    showFeed(tab.getPosition() == 1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // After a restore the child fragment manager brings back the previous feed, so none is
        // added here.
        if (savedInstanceState == null) {
            showFeed(false);
        }
    }

    public void showFeed(boolean following) {
        Bundle params = new Bundle();
        params.putBoolean("following", following);
        params.putLong("seen", seen);
        // An empty list when no languages are set; copied because putStringArrayList needs an
        // ArrayList.
        params.putStringArrayList("languages", new ArrayList<>(Prefs.getStringSet("preferred_languages", new HashSet<>())));
        Bundle args = new Bundle();
        args.putBundle("params", params);
        PlayerSliderFragment fragment = new PlayerSliderFragment();
        fragment.setArguments(args);
        // replace removes the previous feed without a back stack entry, so just one slider stays
        // in the container.
        getChildFragmentManager().beginTransaction().replace(R.id.feed, fragment).commit();
    }
}

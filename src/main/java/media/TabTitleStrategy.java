/*
 * Gives each audio adjustment tab its text as TabLayoutMediator builds the tabs.
 */
package media;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.rendarix.janu_status.R;

/**
 * Titles of the audio adjustment tabs (AdjustAudioActivity): volumes first, then delays.
 */
public final class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {

    public static final TabTitleStrategy AUDIO_TABS = new TabTitleStrategy();

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Only position 0 gets the volume title; any other position gets the delay title, so a
        // third tab would also read as delay.
        tab.setText(position == 0 ? R.string.volume_label : R.string.delay_label);
    }
}

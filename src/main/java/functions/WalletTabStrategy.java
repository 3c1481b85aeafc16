/*
 * Stateless singleton that sets each tab's text from its position alone.
 */
package functions;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.rendarix.janu_status.R;

/**
 * Titles of the wallet's tabs: received gifts first, then redemptions (CreditsPagerAdapter).
 */
public final class WalletTabStrategy implements TabLayoutMediator.TabConfigurationStrategy {

    public static final WalletTabStrategy INSTANCE = new WalletTabStrategy();

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Position 0 gets the gifts title, and every other position, 1 or higher, gets the
        // redemptions title.
        tab.setText(position == 0 ? R.string.gifts_label : R.string.redemptions_label);
    }
}

/*
 * One listener per redemption option. codes and names are parallel arrays read at index. A check
 * writes the option's code into the editor's view model, which saving later sends as
 * redemption_mode.
 */
package app.ui2;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.textfield.TextInputLayout;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.fragments.EditProfileFragment;

/**
 * A redemption mode chosen in the profile editor: keeps its code and asks for the matching
 * address ("Your UPI ID").
 */
public final class RedemptionModeListener implements CompoundButton.OnCheckedChangeListener {

    public final EditProfileFragment fragment;
    public final String[] codes;
    public final int index;
    public final TextInputLayout address;
    public final String[] names;

    public RedemptionModeListener(EditProfileFragment fragment, String[] codes, int index, TextInputLayout address, String[] names) {
        this.fragment = fragment;
        this.codes = codes;
        this.index = index;
        this.address = address;
        this.names = names;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Unchecking does nothing; the newly checked option's own listener makes the update.
        if (checked) {
            fragment.viewModel.redemptionMode = codes[index];
            // names[index] is inserted into the hint's string resource.
            address.setHint(fragment.getString(R.string.redemption_address_id, names[index]));
            address.setVisibility(View.VISIBLE);
        }
    }
}

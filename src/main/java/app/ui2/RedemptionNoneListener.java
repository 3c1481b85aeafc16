package app.ui2;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.textfield.TextInputLayout;
import com.rendarix.janu_status.fragments.EditProfileFragment;

/**
 * "None" chosen as the redemption mode in the profile editor: the mode is cleared (an empty value
 * clears it on the server) and the address field hides.
 */
public final class RedemptionNoneListener implements CompoundButton.OnCheckedChangeListener {

    public final EditProfileFragment fragment;
    public final TextInputLayout address;

    public RedemptionNoneListener(EditProfileFragment fragment, TextInputLayout address) {
        this.fragment = fragment;
        this.address = address;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            fragment.viewModel.redemptionMode = "";
            address.setVisibility(View.GONE);
        }
    }
}

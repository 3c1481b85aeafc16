package listeners;

import android.widget.CompoundButton;

import com.rendarix.janu_status.fragments.RequestVerificationFragment;

/**
 * The verification form's business switch: keeps its state in the form's view model.
 */
public final class BusinessToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final RequestVerificationFragment fragment;

    public BusinessToggleListener(RequestVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        fragment.viewModel.business = checked;
    }
}

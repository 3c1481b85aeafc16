package app.ui;

import android.view.View;

import com.rendarix.janu_status.fragments.ProfileFragment;

import app.ui2.ProfileClickListener;

/**
 * The profile header's extra button: kind 8 opens the wallet, 9 reports the user; the work is
 * ProfileClickListener's.
 */
public final class ProfileActionListener implements View.OnClickListener {

    public final ProfileClickListener listener;

    public ProfileActionListener(ProfileFragment fragment, int kind) {
        this.listener = new ProfileClickListener(fragment, kind);
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }
}

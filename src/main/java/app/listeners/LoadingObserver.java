package app.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;
import com.rendarix.janu_status.activities.PhoneLoginActivity;

/**
 * Locks the phone login form while a request runs (PhoneLoginActivity). The work is
 * CallbackDispatcher's.
 */
public final class LoadingObserver implements Observer<Object> {

    public final Observer<Object> observer;

    public LoadingObserver(PhoneLoginActivity activity, TextInputLayout name, TextInputLayout otp, View verify) {
        this.observer = new app.listeners.CallbackDispatcher(activity, name, otp, verify);
    }

    @Override
    public void onChanged(Object state) {
        observer.onChanged(state);
    }
}

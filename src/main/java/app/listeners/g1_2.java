package app.listeners;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The upload screen's call-to-action link field: shown only while a button label is chosen. The
 * work is ErrorVisibilityObserver's.
 */
public final class g1_2 implements Observer<Object> {

    public final ErrorVisibilityObserver observer;

    public g1_2(TextInputLayout layout, int kind) {
        this.observer = new ErrorVisibilityObserver(layout, kind);
    }

    @Override
    public void onChanged(Object value) {
        observer.onChanged(value);
    }
}

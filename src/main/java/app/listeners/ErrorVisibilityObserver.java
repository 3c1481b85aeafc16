package app.listeners;

import android.text.TextUtils;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

/**
 * Observe changes and either show the error message on the layout or update its visibility
 */
public final class ErrorVisibilityObserver implements androidx.lifecycle.Observer {

    public final int kind;
    public final TextInputLayout layout;

    /**
     * Constructor
     *
     * @param layout the layout to update
     * @param kind kind of observer (report errors|upload|clip edit)
     */
    public ErrorVisibilityObserver(TextInputLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    /**
     * Called when the observed value has changed
     *
     * @param showOrHide map of errors for the report, otherwise a text that shows the layout when not empty
     */
    @Override
    public final void onChanged(Object showOrHide) {
        switch (this.kind) {
            // Kind 0 expects a map of errors; other kinds expect a String, and any other type
            // fails the cast.
            case 0:
                this.layout.setError(null);
                if (showOrHide != null && ((Map) showOrHide).containsKey("message")) {
                    this.layout.setError((CharSequence) ((Map) showOrHide).get("message"));
                }
                break;
            case 1:
                this.layout.setVisibility(TextUtils.isEmpty((String) showOrHide) ? View.GONE : View.VISIBLE);
                break;
            default:
                this.layout.setVisibility(TextUtils.isEmpty((String) showOrHide) ? View.GONE : View.VISIBLE);
                break;
        }
    }
}

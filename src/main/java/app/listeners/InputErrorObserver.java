package app.listeners;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

/**
 * Observe changes for error messages and update the corresponding input layout with it
 */
public final class InputErrorObserver implements androidx.lifecycle.Observer {

    /**
     * 0 reads the "email" key into emailLayout; any other value reads "phone" into the same
     * layout.
     */
    public final int kind;
    public final TextInputLayout emailLayout;
    public final TextInputLayout otpLayout;
    public final TextInputLayout nameLayout;

    /**
     * Constructor
     *
     * @param emailLayout the layout that displays the email or phone error
     * @param otpLayout the layout that displays the otp error
     * @param nameLayout the layout that displays the name error
     * @param kind kind of layout (email|phone)
     */
    public InputErrorObserver(TextInputLayout emailLayout, TextInputLayout otpLayout, TextInputLayout nameLayout, int kind) {
        this.kind = kind;
        this.emailLayout = emailLayout;
        this.otpLayout = otpLayout;
        this.nameLayout = nameLayout;
    }

    /**
     * Called when error has changed
     *
     * @param errors map of errors
     */
    @Override
    public final void onChanged(Object errors) {
        switch(this.kind) {
            case 0: {
                final Map errorMap = (Map) errors;
                // All three are cleared first so an error absent from the new map does not linger;
                // a null map clears every field.
                this.emailLayout.setError(null);
                this.otpLayout.setError(null);
                this.nameLayout.setError(null);
                if (errorMap != null) {
                    // Values must be CharSequence; a key present with a null value also leaves the
                    // field clear.
                    if (errorMap.containsKey("email")) {
                        this.emailLayout.setError((CharSequence) errorMap.get("email"));
                    }
                    if (errorMap.containsKey("otp")) {
                        this.otpLayout.setError((CharSequence) errorMap.get("otp"));
                    }
                    if (errorMap.containsKey("name")) {
                        this.nameLayout.setError((CharSequence) errorMap.get("name"));
                    }
                }
                break;
            }
            
            default: {
                final Map errorMap = (Map) errors;
                this.emailLayout.setError(null);
                this.otpLayout.setError(null);
                this.nameLayout.setError(null);
                if (errorMap != null) {
                    // In phone mode emailLayout shows the phone error, and an "email" key is
                    // ignored.
                    if (errorMap.containsKey("phone")) {
                        this.emailLayout.setError((CharSequence) errorMap.get("phone"));
                    }
                    if (errorMap.containsKey("otp")) {
                        this.otpLayout.setError((CharSequence) errorMap.get("otp"));
                    }
                    if (errorMap.containsKey("name")) {
                        this.nameLayout.setError((CharSequence) errorMap.get("name"));
                    }
                }
                break;
            }
        }

    }
}

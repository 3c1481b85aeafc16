/*
 * Phone login screen that asks the platform's phone-auth service for an SMS code and signs in with
 * the credential it returns. sendVerificationCode checks the country code and phone held in the
 * view model, shows a blocking progress HUD and starts a verification request. The results of that
 * request arrive on the callbacks built in onCreate. onCodeSent stores the verification id and
 * enables the verify step, while onVerificationCompleted passes the credential to
 * signInWithCredential, whose result goes to a TaggedDispatcher. The HUD field and the
 * resendOnStart flag are shared by the lifecycle methods, the callbacks and both actions.
 */
package com.rendarix.janu_status.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import authbackend.PendingVerifications;
import authbackend.RequestDefaults;

import checks.Checks;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.R;

import core.AppInstance;
import core.NetworkException;
import core.ServiceException;

import app.dispatch.TaggedDispatcher;

import executors.CallbackExecutors;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import app.listeners.PhoneLoginClickListener;

import phoneauth.InvalidCredentialsException;
import phoneauth.VerificationCallbacks;
import phoneauth.VerificationTaskListener;

public class PhoneLoginFirebaseActivity extends PhoneLoginActivity {

    public final static int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Set true once a code request is issued and cleared only when verification completes or
     * fails. If the activity is restarted while waiting, or after the code arrived but before
     * completion, onStart requests the code again.
     */
    public boolean resendOnStart;
    /**
     * Holds the id passed to onCodeSent and stays null until the first code has been sent.
     */
    public String verificationId;
    public VerificationCallbacks verificationCallbacks;
    public FirebaseAuth auth;
    /**
     * Replaced by a new non-cancellable HUD on each send or sign-in. The callbacks and onPause
     * dismiss whichever HUD is current, and they check for null because none exists before the
     * first request.
     */
    public KProgressHUD progressHud;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(util.LocaleHelper.wrap(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both buttons use one listener class, and the int argument alone tells the generate
        // handler from the verify handler.
        findViewById(R.id.generate).setOnClickListener(new PhoneLoginClickListener(this, 0));
        findViewById(R.id.verify).setOnClickListener(new PhoneLoginClickListener(this, 1));

        // firebase
        auth = FirebaseAuth.getInstance();
        // Built once here and passed to every verification request, so sendVerificationCode must
        // not run before onCreate has finished.
        verificationCallbacks =
                new VerificationCallbacks() {

                    @Override
                    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                        if (PhoneLoginFirebaseActivity.this.progressHud != null && PhoneLoginFirebaseActivity.this.progressHud.isShowing()) {
                            PhoneLoginFirebaseActivity.this.progressHud.dismiss();
                        }

                        // Overwrites any id from an earlier send, so the field holds the id of the
                        // most recent code sent.
                        PhoneLoginFirebaseActivity.this.verificationId = verificationId;

                        viewModel.codeSent.postValue(Boolean.TRUE);
                        viewModel.verifyEnabled.postValue(Boolean.TRUE);
                    }

                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                        Objects.toString(credential);

                        // Auto-verification has finished, so a later onStart must not ask for
                        // another code.
                        PhoneLoginFirebaseActivity.this.resendOnStart = false;
                        if (PhoneLoginFirebaseActivity.this.progressHud != null && PhoneLoginFirebaseActivity.this.progressHud.isShowing()) {
                            PhoneLoginFirebaseActivity.this.progressHud.dismiss();
                        }

                        // This opens its own HUD, which is why the HUD from the send step is
                        // dismissed just above.
                        signInWithCredential(credential);
                    }

                    @Override
                    public void onVerificationFailed(ServiceException ex) {
                        PhoneLoginFirebaseActivity.this.resendOnStart = false;
                        if (PhoneLoginFirebaseActivity.this.progressHud != null && PhoneLoginFirebaseActivity.this.progressHud.isShowing()) {
                            PhoneLoginFirebaseActivity.this.progressHud.dismiss();
                        }

                        // Only two failure kinds give feedback: a bad credential becomes an inline
                        // error on the phone field, and a network failure becomes a short
                        // snackbar. Any other exception only closes the HUD.
                        if (ex instanceof InvalidCredentialsException) {
                            HashMap<String, String> errors = new HashMap<>();
                            errors.put("phone", getString(R.string.error_invalid_phone));
                            viewModel.errors.postValue(errors);
                        } else if (ex instanceof NetworkException) {
                            View view = findViewById(android.R.id.content);
                            Snackbar.make(view, view.getResources().getText(R.string.error_internet), Snackbar.LENGTH_SHORT).show();
                        }
                    }
                };
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closed here so a HUD for a pending request does not outlive the visible screen. The
        // callbacks check isShowing, so they skip a HUD already closed here.
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-issues the request after a restart while a verification was still open.
        if (resendOnStart) {
            sendVerificationCode();
        }
    }

    public final void sendVerificationCode() {
        // create and show progress dialog
        progressHud = new KProgressHUD(this);
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHud.setLabel(getString(R.string.progress_title));
        progressHud.setCancellable(false);
        progressHud.show();

        // remove prev errors
        viewModel.errors.postValue(null);

        HashMap<String, String> errors = new HashMap<>();
        // Only one error is reported per attempt, because the phone field is checked only when the
        // country code passes.
        if (TextUtils.isEmpty("" + this.viewModel.countryCode)) {
            errors.put("cc", getString(R.string.error_field_required));
        } else if (TextUtils.isEmpty(this.viewModel.phone)) {
            errors.put("phone", getString(R.string.error_field_required));
        }

        if (errors.isEmpty()) {
            // validate the verification options (60 second auto-retrieval timeout) and request the code
            FirebaseAuth instance = FirebaseAuth.getInstance(AppInstance.getDefault());
            // The parts are joined with no separator; for example, country code 44 and phone
            // 7700900123 give +447700900123.
            String phoneNumber = "+" + this.viewModel.countryCode + this.viewModel.phone;
            TimeUnit unit = TimeUnit.SECONDS;
            VerificationCallbacks callbacks = this.verificationCallbacks;
            Objects.requireNonNull(instance, "null reference");
            // Converting 60 seconds to seconds leaves 60, which lies inside the 0 to 120 range
            // checked below, so that exception is not thrown for this value.
            Long timeout = unit.convert(60L, unit);
            Checks.checkNotNull(instance, "FirebaseAuth instance cannot be null");
            Checks.checkNotNull(timeout, "You must specify an auto-retrieval timeout; please call #setTimeout()");
            Checks.checkNotNull(callbacks, "You must specify callbacks on your PhoneAuthOptions. Please call #setCallbacks()");
            Checks.checkNotNull(this, "You must specify an Activity on your PhoneAuthOptions. Please call #setActivity()");
            // This executor is passed both to the pending-request check and to the task listener.
            Executor executor = CallbackExecutors.DEFAULT;
            if (timeout < 0L || timeout > 120L) {
                throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
            }
            Checks.checkNotEmpty(phoneNumber, "The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()");
            Checks.checkArgument(true, "You cannot require sms validation without setting a multi-factor session.");
            Checks.checkArgument(true, "A phoneMultiFactorInfo must be set for second factor sign-in.");
            Checks.requireNotEmpty(phoneNumber);
            long timeoutValue = timeout;
            // A new request starts only when PendingVerifications returns false. Its task listener
            // is given the number, timeout, callbacks, activity and executor.
            if (!PendingVerifications.reuseIfPending(phoneNumber, callbacks, this, executor)) {
                instance.phoneVerifier.verifyPhoneNumber(instance, phoneNumber, this, RequestDefaults.DEFAULT)
                        .addOnCompleteListener(new VerificationTaskListener(instance, phoneNumber, timeoutValue, unit, callbacks, this, executor, false));
            }
            // Set even when a pending request was reused, so a restart before completion sends the
            // code again.
            resendOnStart = true;
        } else {
            // Validation failed, so no callback will close the HUD, and it is dismissed here.
            progressHud.dismiss();
            viewModel.errors.postValue(errors);
        }
    }

    public final void signInWithCredential(PhoneAuthCredential credential) {
        // create and show progress dialog
        progressHud = new KProgressHUD(this);
        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHud.setLabel(getString(R.string.progress_title));
        progressHud.setCancellable(false);
        progressHud.show();

        // remove prev errors
        viewModel.errors.postValue(null);

        // Passing the activity ties the completion listener to this activity's lifecycle under the
        // Task API. The TaggedDispatcher bound to this activity handles the sign-in outcome.
        this.auth.signInWithCredential(credential).addOnCompleteListener(this, new TaggedDispatcher(this));
    }

}

/*
 * Hosts a phone-number login form whose phone, code and name inputs are mirrored into a
 * PhoneLoginViewModel that survives configuration changes. onCreate builds the header, gets the
 * view model through a factory seeded with the default calling code, and writes the stored values
 * back into the fields. It then attaches text watchers so each edit overwrites the matching
 * view-model string. Header clicks, country changes and the three LiveData streams are routed to
 * listener objects that are handed this activity and the views they act on.
 */
package com.rendarix.janu_status.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.listeners.DispatchClickListener;
import app.listeners.InputErrorObserver;
import app.listeners.LoadingObserver;
import app.runner.CallbackDispatcher;
import app.runner.EventRouter;

import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.rendarix.janu_status.R;

import java.util.Map;

@SuppressWarnings("ConstantConditions")
public class PhoneLoginActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Assigned in onCreate from the ViewModelProvider, so it is null until onCreate has run.
     */
    public PhoneLoginViewModel viewModel;

    public PhoneLoginActivity() {
    }

    /**
     * The context handed to the superclass is the one returned by util.LocaleHelper.wrap,
     * not newBase itself.
     */
    @Override public void attachBaseContext(Context newBase) {
        super.attachBaseContext(util.LocaleHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        var headerBack = (ImageButton) findViewById(R.id.header_back);
        headerBack.setImageResource(R.drawable.ic_baseline_close_24);
        headerBack.setOnClickListener(new DispatchClickListener(this));
        var headerTitle = (TextView) findViewById(R.id.header_title);
        headerTitle.setText(R.string.login_label);
        findViewById(R.id.header_more).setVisibility(View.GONE);
        // Used only as the seed for a new view model; a retained view model keeps its own
        // countryCode and the factory is not called.
        final var defaultCallingCode = getResources().getInteger(R.integer.default_calling_code);
        //Create or retrieve the ViewModel
        final var factory = new PhoneLoginViewModel.PhoneLoginViewModelFactory(defaultCallingCode);
        // Scoped to this activity, so after a rotation the same instance comes back and the typed
        // values are kept.
        this.viewModel = new ViewModelProvider(this, factory).get(PhoneLoginViewModel.class);
        // Overwritten on every onCreate from the launching intent; it is null when the extra is
        // absent.
        this.viewModel.referrer = getIntent().getStringExtra("referrer");
        //Observe countryCode changes
        final var cc = (CountryCodePicker) findViewById(R.id.cc);
        // The stored code is applied before the change listener is attached, so this initial
        // selection is not dispatched to it.
        cc.setCountryForPhoneCode(this.viewModel.countryCode);
        cc.setOnCountryChangeListener(new CallbackDispatcher(this, cc));
        //Phone input listener
        final var phone = (TextInputLayout) findViewById(R.id.phone);
        // Registers the phone field with the picker as its carrier number input.
        cc.registerCarrierNumberEditText(phone.getEditText());
        // Text is restored before the watcher is added, so the restore does not fire
        // afterTextChanged.
        phone.getEditText().setText(this.viewModel.phone);
        phone.getEditText().addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // Each edit replaces the whole stored string; an emptied field stores an empty string,
            // never null.
            @Override public void afterTextChanged(Editable editable) { viewModel.phone = editable.toString(); }
        });
        //Otp input listener
        final var otp = (TextInputLayout) findViewById(R.id.otp);
        otp.getEditText().setText(this.viewModel.otp);
        otp.getEditText().addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override public void afterTextChanged(Editable editable) { viewModel.otp = editable.toString(); }
        });
        //Name input listener
        final var name = (TextInputLayout) findViewById(R.id.name);
        name.getEditText().setText(this.viewModel.name);
        name.getEditText().addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override public void afterTextChanged(Editable editable) { viewModel.name = editable.toString(); }
        });
        final var verify = findViewById(R.id.verify);
        // Each observer is registered with this activity as owner, so it only receives values
        // while the activity is started and is removed when it is destroyed.
        this.viewModel.exists.observe(this, new EventRouter(this, name));
        this.viewModel.loading.observe(this, new LoadingObserver(this, name, otp, verify));
        // errors starts with no value, so this observer receives nothing until a map is set.
        this.viewModel.errors.observe(this, new InputErrorObserver(phone, otp, name, 1));
        //Set focus on phone
        phone.getEditText().requestFocus();
    }

    /**
     * Holds the form state: the strings are plain fields written directly by the watchers, while
     * exists, loading and errors are LiveData so that observers react to values posted by network
     * callbacks.
     */
    public static class PhoneLoginViewModel extends ViewModel {
        /**
         * phone, otp and name start empty so the fields are restored blank on a first launch;
         * referrer stays null until the activity copies the intent extra.
         */
        public String phone = "", otp = "", name = "", referrer;
        public MutableLiveData<Boolean> exists = new MutableLiveData<>(false);
        public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
        public MutableLiveData<Map<String, String>> errors = new MutableLiveData<>();
        /**
         * Seeded from the factory value when the view model is constructed.
         */
        public int countryCode;

        /*
         * The same LiveData under the names the form observers and the Firebase screen use: exists
         * (true hides the name field) and loading, which the OTP callback sets once a code is sent
         * (shows the code field and enables verify).
         */
        public final MutableLiveData<Boolean> inputLocked = exists;
        /**
         * These are references, not copies: posting true to verifyEnabled also sets inputLocked
         * and exists, and posting to codeSent reaches observers of loading and showCodeInput.
         */
        public final MutableLiveData<Boolean> verifyEnabled = exists;
        public final MutableLiveData<Boolean> showCodeInput = loading;
        public final MutableLiveData<Boolean> codeSent = loading;

        public PhoneLoginViewModel(final int countryCode) { super(); this.countryCode = countryCode; }

        /**
         * Needed because the view model has no no-argument constructor; ViewModelProvider calls
         * create only when no instance is stored yet.
         */
        public static class PhoneLoginViewModelFactory implements ViewModelProvider.Factory {
            public final int countryCode;

            public PhoneLoginViewModelFactory(final int countryCode) { super(); this.countryCode = countryCode; }

            @SuppressWarnings("unchecked")
            @Override public <T extends ViewModel> T create(Class<T> modelClass) {
                // modelClass is not consulted; the result is a PhoneLoginViewModel built with the
                // stored code.
                return (T) new PhoneLoginViewModel(countryCode);
            }
        }
    }

}

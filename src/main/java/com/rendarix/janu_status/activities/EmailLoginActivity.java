/*
 * Runs an email sign-in screen where the user enters a name, an email and a one-time code, with
 * all input and state kept in a ViewModel so it survives configuration changes. Each text field
 * writes its latest text into the ViewModel. The close, generate and verify buttons share one
 * click listener class, told apart by the codes 0, 1 and 2, and three observers react to the
 * loading, code-requested and error LiveData. showErrors turns a server response's per-field error
 * arrays into the map the error observer displays.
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

import androidx.appcompat.app.AppCompatActivity;
import app.listeners.CallbackDispatcher;
import app.listeners.EmailLoginClickListener;
import app.listeners.InputErrorObserver;
import app.runner.EventRouter;

import com.google.android.material.textfield.TextInputLayout;
import com.rendarix.janu_status.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmailLoginActivity extends AppCompatActivity {

    public static final int ZERO_CODE = 0;
    public LoginViewModel viewModel;

    /**
     * Takes only the first message of each of the name, email and otp arrays and skips absent
     * fields; for {"errors":{"email":["taken","short"]}} the posted map is {email=taken}. A
     * missing "errors" object or an empty array throws JSONException, and postValue lets this run
     * off the main thread.
     */
    public static void showErrors(EmailLoginActivity activity, JSONObject response) throws JSONException {
        JSONObject errors = response.getJSONObject("errors");
        Map<String, String> messages = new HashMap<>();
        String[] fields = {"name", "email", "otp"};
        for (String field : fields) {
            JSONArray fieldMessages = errors.optJSONArray(field);
            if (fieldMessages == null) continue;
            messages.put(field, fieldMessages.getString(0));
        }
        activity.viewModel.errors.postValue(messages);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(util.LocaleHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_login);
        ImageButton close = findViewById(R.id.header_back);
        close.setImageResource(R.drawable.ic_baseline_close_24);
        close.setOnClickListener(new EmailLoginClickListener(this, 0));
        TextView titleLabel = findViewById(R.id.header_title);
        titleLabel.setText(R.string.login_label);
        findViewById(R.id.header_more).setVisibility(View.GONE);

        // ViewModelProvider returns the same LoginViewModel across recreation, so the fields below
        // are refilled from it, while referrer is reset from the intent on each creation.
        LoginViewModel viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        viewModel.referrer = getIntent().getStringExtra("referrer");
        this.viewModel = viewModel;

        TextInputLayout name = findViewById(R.id.name);
        // Text is restored before the watcher is added, so the restore itself does not pass
        // through afterTextChanged.
        name.getEditText().setText(viewModel.name);
        name.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the final text is kept; the other two callbacks are left empty.
                viewModel.name = s.toString();
            }
        });

        TextInputLayout email = findViewById(R.id.email);
        email.getEditText().setText(viewModel.email);
        email.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.email = s.toString();
            }
        });

        TextInputLayout otp = findViewById(R.id.otp);
        otp.getEditText().setText(viewModel.otp);
        otp.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.otp = s.toString();
            }
        });

        // The integer tells the shared listener which action to run: 0 for close, 1 for generate,
        // 2 for verify.
        findViewById(R.id.generate).setOnClickListener(new EmailLoginClickListener(this, 1));
        View verify = findViewById(R.id.verify);
        verify.setOnClickListener(new EmailLoginClickListener(this, 2));

        // loading and otpRequested start as false, so their observers are called with false as
        // soon as this activity starts.
        viewModel.loading.observe(this, new EventRouter(this, name));
        viewModel.otpRequested.observe(this, new CallbackDispatcher(this, name, otp, verify));
        viewModel.errors.observe(this, new InputErrorObserver(email, otp, name, 0));

        email.getEditText().requestFocus();
    }

    /**
     * Holds the form text and screen state; the text fields start empty, and referrer stays null
     * when the intent has no "referrer" extra.
     */
    public static class LoginViewModel extends ViewModel {
        public String name = "";
        public String email = "";
        public String otp = "";
        public String referrer;

        public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
        public MutableLiveData<Boolean> otpRequested = new MutableLiveData<>(false);
        /**
         * errors has no initial value, so its observer runs only after showErrors posts a map.
         */
        public MutableLiveData<Map<String, String>> errors = new MutableLiveData<>();

        /*
         * The same LiveData under the names the OTP callback and the form observers use: loading
         * carries "this email already has an account" (true hides the name field, as exists does
         * on the phone screen), otpRequested carries "a code was sent" (shows code and verify).
         */
        public final MutableLiveData<Boolean> userExists = loading;
        /**
         * Because these fields point at the same objects, posting to inputLocked or userExists
         * also reaches the loading observer, and posting to otpSent or showCodeInput reaches the
         * otpRequested observer.
         */
        public final MutableLiveData<Boolean> inputLocked = loading;
        public final MutableLiveData<Boolean> otpSent = otpRequested;
        public final MutableLiveData<Boolean> showCodeInput = otpRequested;
    }
}

/*
 * Collects a report as a reason picked from a spinner plus a free-text message, and keeps both in
 * a retained ViewModel so they survive activity recreation. The toolbar's close and check buttons
 * both go to ReportClickListener, told apart by the indexes 0 and 1. Server validation errors come
 * in through showServerErrors, which posts a field-to-message map into the ViewModel's errors
 * LiveData. onCreate observes that LiveData and hands each map to ErrorVisibilityObserver with the
 * message field.
 */
package com.rendarix.janu_status.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import app.listeners.ErrorVisibilityObserver;
import app.listeners.ReportClickListener;

import com.google.android.material.textfield.TextInputLayout;
import com.rendarix.janu_status.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Serves as the close button's listener index and as the spinner position used when no reason
     * has been chosen yet.
     */
    public static final int defaultIndex = 0;

    public ReportViewModel viewModel;

    /**
     * Form state kept across configuration changes. reason stays null until onCreate fills it, and
     * message starts as an empty string.
     */
    public static class ReportViewModel extends ViewModel {

        /**
         * Maps a field name to the first error message the server sent for that field.
         */
        public MutableLiveData<Map<String, String>> errors = new MutableLiveData<>();
        public String reason = null;
        public String message = "";
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Resources used by this activity are resolved through the context that LocaleHelper.wrap
        // returns.
        super.attachBaseContext(util.LocaleHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report);

        // ViewModelProvider gives back the same instance after recreation, so the reason and
        // message restored below are the user's earlier input.
        viewModel = new ViewModelProvider(this).get(ReportViewModel.class);

        //Set up toolbar
        ImageButton closeView = findViewById(R.id.header_back);
        closeView.setImageResource(R.drawable.ic_baseline_close_24);
        closeView.setOnClickListener(new ReportClickListener(this, defaultIndex));
        TextView titleView = findViewById(R.id.header_title);
        titleView.setText(R.string.report_label);
        ImageButton confirmView = findViewById(R.id.header_more);
        confirmView.setImageResource(R.drawable.ic_baseline_check_24);
        confirmView.setOnClickListener(new ReportClickListener(this, 1));

        //Reason
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.reason_names, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner reasonView = findViewById(R.id.reason);
        reasonView.setAdapter(adapter);
        // A spinner position indexes straight into reason_codes, so that array must list codes in
        // the same order as reason_names and be at least as long.
        final List<String> reasonCodes = Arrays.asList(getResources().getStringArray(R.array.reason_codes));
        reasonView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                viewModel.reason = reasonCodes.get(position);
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });
        // On first creation there is no saved reason, so the code at position 0 becomes the
        // default.
        if (TextUtils.isEmpty(viewModel.reason)) {
            viewModel.reason = reasonCodes.get(defaultIndex);
        }
        // Selects the row that matches the saved code, which restores the choice after recreation.
        reasonView.setSelection(reasonCodes.indexOf(viewModel.reason));

        //Message
        TextInputLayout messageView = findViewById(R.id.message);
        // The saved text is set before the watcher is attached, so restoring it does not pass
        // through afterTextChanged.
        messageView.getEditText().setText(viewModel.message);
        messageView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //Nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //Nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit copies the whole current text into the ViewModel.
                viewModel.message = s.toString();
            }
        });

        viewModel.errors.observe(this, new ErrorVisibilityObserver(messageView, 0));
    }

    /**
     * Reads the "errors" object from root and throws JSONException if it is missing. For each
     * checked field, only "message" here, it keeps the first string of that field's array and
     * leaves absent fields out. For example, {"errors":{"message":["Too short","x"]}} gives
     * {message: "Too short"}. postValue lets this run off the main thread, and observers receive
     * the map on the main thread.
     */
    public static void showServerErrors(ReportActivity activity, JSONObject root) throws JSONException {
        final String[] fields = {"message"};
        JSONObject errorsJson = root.getJSONObject("errors");
        final Map<String, String> errors = new HashMap<>();
        for (String field : fields) {
            JSONArray messages = errorsJson.optJSONArray(field);
            if (messages != null) {
                errors.put(field, messages.getString(0));
            }
        }

        activity.viewModel.errors.postValue(errors);
    }
}

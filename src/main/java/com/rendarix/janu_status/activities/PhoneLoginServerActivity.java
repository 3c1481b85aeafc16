/*
 * Phone login screen that gives its generate and verify buttons to PhoneLoginServerClickListener
 * and turns a server error response into messages for each field.
 */
package com.rendarix.janu_status.activities;

import android.content.Context;
import android.os.Bundle;

import com.rendarix.janu_status.R;

import java.util.HashMap;
import java.util.Objects;

import app.listeners.PhoneLoginServerClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone login variant whose buttons use PhoneLoginServerClickListener. Its field errors come from a
 * server JSON response.
 */
public class PhoneLoginServerActivity extends PhoneLoginActivity {

    public final static int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(util.LocaleHelper.wrap(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.generate).setOnClickListener(new PhoneLoginServerClickListener(this, 0));
        findViewById(R.id.verify).setOnClickListener(new PhoneLoginServerClickListener(this, 1));
    }

    /**
     * Reads the required "errors" object, and getJSONObject throws JSONException if it is absent.
     * For each of cc, phone, otp and name that is present, only the first message is kept, so
     * {"errors":{"phone":["Too short","Invalid"]}} posts {phone=Too short}. The map is posted even
     * when empty, which replaces earlier errors. An empty array makes getString(0) throw.
     */
    public static void showServerErrors(PhoneLoginServerActivity activity, JSONObject response) throws JSONException {
        // Fails with a NullPointerException before any parsing when no activity is given.
        Objects.requireNonNull(activity);

        // get errors
        JSONObject errors = response.getJSONObject("errors");

        // process errors
        String[] fieldNames = new String[]{"cc", "phone", "otp", "name"};
        HashMap<String, String> fieldErrors = new HashMap<>();
        for (String field : fieldNames) {
            // extract error
            JSONArray messages = errors.optJSONArray(field);
            // optJSONArray returns null for a missing or non-array value, so such fields are
            // skipped.
            if (messages != null) {
                String message = messages.getString(0);
                fieldErrors.put(field, message);
            }
        }

        // show errors
        activity.viewModel.errors.postValue(fieldErrors);
    }

}

package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.Profile;
import com.facebook.login.LoginClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.EmailLoginActivity;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.activities.PhoneLoginFirebaseActivity;
import com.rendarix.janu_status.activities.PhoneLoginServerActivity;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the login buttons. Kind 0 starts Facebook login, 1 Google sign-in, 2 phone login, and
 * any other value email login.
 */
public final class LoginOptionClickListener implements View.OnClickListener {
    public final MainActivity host;
    public final boolean requirePolicies;
    public final CheckBox policyBox;
    public final BottomSheetBehavior sheet;
    public final int kind;

    public LoginOptionClickListener(MainActivity activity, boolean requirePolicies, CheckBox policyBox, BottomSheetBehavior sheet, int kind) {
        this.kind = kind;
        this.host = activity;
        this.requirePolicies = requirePolicies;
        this.policyBox = policyBox;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        int i = kind;
        boolean z = true;
        switch (i) {
            case 0: {
                MainActivity activity = host;
                // isChecked() ^ true equals !isChecked(), so the click is refused only when
                // policies are required and the box is unchecked.
                if (requirePolicies && (policyBox.isChecked() ^ z)) {
                    Toast.makeText(host, R.string.message_accept_policies, Toast.LENGTH_SHORT).show();
                } else {
                    sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    com.facebook.login.n_2 loginManager = com.facebook.login.n_2.a();
                    // Calls AccessToken.g(null) and Profile.b(null) and stores
                    // express_login_allowed as false. Any exception here is ignored, so the
                    // request still goes ahead.
                    try {
                        AccessToken.g(null);
                        Profile.b(null);
                        SharedPreferences.Editor editor = loginManager.c.edit();
                        editor.putBoolean("express_login_allowed", false);
                        editor.apply();
                    } catch (Exception unused) {
                    }
                    // The list holds only "email". Any entry that b() flags is rejected with an
                    // exception before a request is built.
                    Collection permissions = Collections.singletonList("email");
                    if (permissions != null) {
                        Iterator it = permissions.iterator();
                        while (it.hasNext()) {
                            String permission = (String) it.next();
                            if (com.facebook.login.n_2.b(permission)) {
                                throw new p4.f_2(String.format("Cannot pass a publish or manage permission (%s) to a request for read authorization", permission));
                            }
                        }
                    }
                    com.facebook.login.h_2 loginBehaviour = loginManager.a;
                    Set<String> permissionSet = Collections.unmodifiableSet(permissions != null ? new HashSet(permissions) : new HashSet());
                    com.facebook.login.a_2 audience = loginManager.b;
                    String authType = loginManager.d;
                    com.facebook.internal.z_2.e();
                    String applicationId = com.facebook.d_2.c;
                    // A fresh random UUID tags each login attempt.
                    String uuid = UUID.randomUUID().toString();
                    LoginClient.Request loginRequest = new LoginClient.Request(loginBehaviour, permissionSet, audience, authType, applicationId, uuid);
                    loginRequest.H = AccessToken.c();
                    com.facebook.login.j_2 loginLogger = com.facebook.login.n_2.a_2.a(activity);
                    // The start event is logged only when a logger exists and com.facebook.d_2.a()
                    // is true. A JSON failure only drops the extras string.
                    if (loginLogger != null) {
                        Bundle extras = com.facebook.login.j_2.b(loginRequest.G);
                        try {
                            JSONObject extrasJson = new JSONObject();
                            extrasJson.put("login_behavior", loginBehaviour.toString());
                            extrasJson.put("request_code", LoginClient.k());
                            extrasJson.put("permissions", TextUtils.join(",", loginRequest.b));
                            extrasJson.put("default_audience", loginRequest.c.toString());
                            extrasJson.put("isReauthorize", loginRequest.H);
                            String facebookVersion = loginLogger.c;
                            // facebookVersion is added only when known, so the key may be absent.
                            if (facebookVersion != null) {
                                extrasJson.put("facebookVersion", facebookVersion);
                            }
                            extras.putString("6_extras", extrasJson.toString());
                        } catch (JSONException unused2) {
                        }
                        com.facebook.appevents.w_2 eventsLogger = loginLogger.a;
                        if (com.facebook.d_2.a()) {
                            eventsLogger.a.f("fb_mobile_login_start", null, extras);
                        }
                    }
                    int requestCode = com.facebook.internal.d_2.b_2.Login.toRequestCode();
                    com.facebook.login.m_2 callback = new com.facebook.login.m_2(loginManager);
                    // The class lock guards registration, which only adds when the Login request
                    // code has no callback yet, so an earlier one is kept.
                    synchronized (com.facebook.internal.d_2.class) {
                        Map<Integer, com.facebook.internal.d_2.a_2> map2 = com.facebook.internal.d_2.b;
                        if (!((HashMap) map2).containsKey(Integer.valueOf(requestCode))) {
                            ((HashMap) map2).put(Integer.valueOf(requestCode), callback);
                        }
                    }
                    Intent intent = new Intent();
                    com.facebook.internal.z_2.e();
                    intent.setClass(com.facebook.d_2.i, FacebookActivity.class);
                    intent.setAction(loginRequest.a.toString());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("request", loginRequest);
                    intent.putExtra("com.facebook.LoginFragment:Request", bundle);
                    com.facebook.internal.z_2.e();
                    // z is still true here and now records whether FacebookActivity started. It
                    // turns false if nothing resolves the intent or the launch throws
                    // ActivityNotFoundException.
                    if (com.facebook.d_2.i.getPackageManager().resolveActivity(intent, 0) != null) {
                        try {
                            activity.startActivityForResult(intent, LoginClient.k());
                        } catch (ActivityNotFoundException unused3) {
                            z = false;
                        }
                    } else {
                        z = false;
                    }
                    // On failure the error is first reported to the login manager as an ERROR
                    // result, then thrown out of onClick.
                    if (!z) {
                        p4.f_2 error = new p4.f_2("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
                        loginManager.c(activity, LoginClient.Result.b_2.ERROR, null, error, false, loginRequest);
                        throw error;
                    }
                }
                break;
            }
            case 1: {
                MainActivity activity2 = host;
                if (requirePolicies && (policyBox.isChecked() ^ z)) {
                    Toast.makeText(host, R.string.message_accept_policies, Toast.LENGTH_SHORT).show();
                } else {
                    sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    com.google.android.gms.auth.api.signin.a_2 signInClient = activity2.signInClient;
                    Context applicationContext = signInClient.a;
                    Intent intent;
                    // The intent depends on e(). Case 1 adds the app-auth fallback action, case 2
                    // keeps the plain intent, and anything else gets the no-implementation action.
                    switch (com.google.android.gms.auth.api.signin.b_2.a[signInClient.e() - 1]) {
                        case 1: {
                            GoogleSignInOptions googleSignInOptions = signInClient.d;
                            jb.g_2.a.a("getFallbackSignInIntent()");
                            intent = jb.g_2.a(applicationContext, googleSignInOptions);
                            intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                            break;
                        }
                        case 2:
                            intent = jb.g_2.a(applicationContext, signInClient.d);
                            break;
                        default: {
                            GoogleSignInOptions googleSignInOptions2 = signInClient.d;
                            jb.g_2.a.a("getNoImplementationSignInIntent()");
                            intent = jb.g_2.a(applicationContext, googleSignInOptions2);
                            intent.setAction("com.google.android.gms.auth.NO_IMPL");
                            break;
                        }
                    }
                    // Each option has its own request code (email 60601, Google 60602, phone
                    // 60603), so their results can be told apart.
                    activity2.startActivityForResult(intent, 60602);
                }
                break;
            }
            case 2: {
                MainActivity activity3 = host;
                if (requirePolicies && (policyBox.isChecked() ^ z)) {
                    Toast.makeText(host, R.string.message_accept_policies, Toast.LENGTH_SHORT).show();
                } else {
                    sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    // The Firebase phone screen is used only when the sms_login_service string is
                    // exactly "firebase". Any other value picks the server flow.
                    Intent intent2 = new Intent(activity3, TextUtils.equals(activity3.getString(R.string.sms_login_service), "firebase") ? PhoneLoginFirebaseActivity.class : PhoneLoginServerActivity.class);
                    intent2.putExtra("referrer", activity3.settings.referrer);
                    activity3.startActivityForResult(intent2, 60603);
                }
                break;
            }
            default: {
                MainActivity activity4 = host;
                if (requirePolicies && (policyBox.isChecked() ^ z)) {
                    Toast.makeText(host, R.string.message_accept_policies, Toast.LENGTH_SHORT).show();
                } else {
                    sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    activity4.startActivityForResult(new Intent(activity4, EmailLoginActivity.class), 60601);
                }
                break;
            }
        }
    }
}

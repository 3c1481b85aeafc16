/*
 * Handles a tap on one login option in a bottom sheet, with kind choosing the provider: 0
 * Facebook, 1 Google, 2 phone, and any other value email. Each branch first checks the policy box
 * when policies are required, showing a toast and stopping if it is unchecked. It then collapses
 * the sheet and starts a sign-in activity for result on the host, so the outcome comes back to the
 * host under that branch's request code. The Facebook branch builds the SDK's read-permission
 * request itself, registers its callback and launches FacebookActivity directly.
 */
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

public final class LoginOptionClickListener implements View.OnClickListener {
    public final MainActivity host;
    /**
     * When false, the policy box is never read and every option launches straight away.
     */
    public final boolean requirePolicies;
    public final CheckBox policyBox;
    /**
     * Every branch collapses this sheet before a sign-in screen opens.
     */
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
        // Does double duty: XOR with true negates isChecked in the policy checks. In the Facebook
        // branch it then records whether FacebookActivity was started, and it is set false when
        // the activity cannot be started.
        boolean z = true;
        switch (i) {
            case 0: {
                MainActivity activity = host;
                // With policies required and the box unchecked, false ^ true is true, so the toast
                // shows and nothing starts. A checked box gives true ^ true, which is false, so
                // login proceeds. Short-circuiting skips isChecked when policies are not required.
                if (requirePolicies && (policyBox.isChecked() ^ z)) {
                    Toast.makeText(host, R.string.message_accept_policies, Toast.LENGTH_SHORT).show();
                } else {
                    // Collapsing first leaves the sheet closed when the user returns from the
                    // login screen.
                    sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    com.facebook.login.LoginManager loginManager = com.facebook.login.LoginManager.getInstance();
                    // Calls AccessToken.setCurrentAccessToken(null) and Profile.setCurrentProfile(null) and stores
                    // express_login_allowed as false. Any exception here is ignored, so the
                    // request still goes ahead.
                    try {
                        AccessToken.setCurrentAccessToken(null);
                        Profile.setCurrentProfile(null);
                        SharedPreferences.Editor editor = loginManager.sharedPreferences.edit();
                        editor.putBoolean("express_login_allowed", false);
                        editor.apply();
                    } catch (Exception unused) {
                    }
                    // The list holds only "email". Any entry that isPublishPermission() flags is rejected with an
                    // exception before a request is built.
                    Collection permissions = Collections.singletonList("email");
                    if (permissions != null) {
                        Iterator it = permissions.iterator();
                        while (it.hasNext()) {
                            String permission = (String) it.next();
                            if (com.facebook.login.LoginManager.isPublishPermission(permission)) {
                                throw new com.facebook.FacebookException(String.format("Cannot pass a publish or manage permission (%s) to a request for read authorization", permission));
                            }
                        }
                    }
                    com.facebook.login.LoginBehavior loginBehaviour = loginManager.loginBehavior;
                    // Copies the permissions into a new set and wraps it read-only, so duplicates
                    // collapse and later changes to the source cannot alter the request.
                    Set<String> permissionSet = Collections.unmodifiableSet(permissions != null ? new HashSet(permissions) : new HashSet());
                    com.facebook.login.DefaultAudience audience = loginManager.defaultAudience;
                    String authType = loginManager.authType;
                    // Fails before applicationId is read if the Facebook SDK has not been
                    // initialized.
                    com.facebook.internal.Validate.sdkInitialized();
                    String applicationId = com.facebook.FacebookSdk.applicationId;
                    // A fresh random id per tap identifies this attempt. It becomes the request's
                    // authId and is reused for the logging bundle below.
                    String uuid = UUID.randomUUID().toString();
                    LoginClient.Request loginRequest = new LoginClient.Request(loginBehaviour, permissionSet, audience, authType, applicationId, uuid);
                    // The current token was set to null above, so this is false unless that
                    // clearing threw.
                    loginRequest.isRerequest = AccessToken.isCurrentAccessTokenActive();
                    com.facebook.login.LoginLogger loginLogger = com.facebook.login.LoginManager.LoginLoggerHolder.getLogger(activity);
                    // The start event is logged only when a logger exists and com.facebook.FacebookSdk.getAutoLogAppEventsEnabled()
                    // is true. A JSON failure only drops the extras string.
                    if (loginLogger != null) {
                        Bundle extras = com.facebook.login.LoginLogger.newAuthorizationLoggingBundle(loginRequest.authId);
                        try {
                            JSONObject extrasJson = new JSONObject();
                            extrasJson.put("login_behavior", loginBehaviour.toString());
                            // Logs the same LoginClient request code that startActivityForResult
                            // uses further down.
                            extrasJson.put("request_code", LoginClient.getLoginRequestCode());
                            extrasJson.put("permissions", TextUtils.join(",", loginRequest.permissions));
                            extrasJson.put("default_audience", loginRequest.defaultAudience.toString());
                            extrasJson.put("isReauthorize", loginRequest.isRerequest);
                            String facebookVersion = loginLogger.facebookVersion;
                            if (facebookVersion != null) {
                                extrasJson.put("facebookVersion", facebookVersion);
                            }
                            extras.putString("6_extras", extrasJson.toString());
                        } catch (JSONException unused2) {
                        }
                        com.facebook.appevents.InternalAppEventsLogger eventsLogger = loginLogger.appEventsLogger;
                        if (com.facebook.FacebookSdk.getAutoLogAppEventsEnabled()) {
                            eventsLogger.loggerImpl.logEvent("fb_mobile_login_start", null, extras);
                        }
                    }
                    // The callback is registered only when no callback exists yet for this request
                    // code, so an earlier registration is kept. The class lock guards the shared
                    // static map.
                    int requestCode = com.facebook.internal.CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
                    com.facebook.login.LoginManagerCallback callback = new com.facebook.login.LoginManagerCallback(loginManager);
                    synchronized (com.facebook.internal.CallbackManagerImpl.class) {
                        Map<Integer, com.facebook.internal.CallbackManagerImpl.Callback> map2 = com.facebook.internal.CallbackManagerImpl.staticCallbacks;
                        if (!((HashMap) map2).containsKey(Integer.valueOf(requestCode))) {
                            ((HashMap) map2).put(Integer.valueOf(requestCode), callback);
                        }
                    }
                    Intent intent = new Intent();
                    com.facebook.internal.Validate.sdkInitialized();
                    // Explicit target: the SDK's FacebookActivity in the application context, with
                    // the login behavior as the action and the parcelled request under the
                    // LoginFragment key.
                    intent.setClass(com.facebook.FacebookSdk.applicationContext, FacebookActivity.class);
                    intent.setAction(loginRequest.loginBehavior.toString());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("request", loginRequest);
                    intent.putExtra("com.facebook.LoginFragment:Request", bundle);
                    com.facebook.internal.Validate.sdkInitialized();
                    // resolveActivity returns null when the target is not declared in the
                    // manifest. That case counts as a failed start, just like
                    // ActivityNotFoundException.
                    if (com.facebook.FacebookSdk.applicationContext.getPackageManager().resolveActivity(intent, 0) != null) {
                        try {
                            activity.startActivityForResult(intent, LoginClient.getLoginRequestCode());
                        } catch (ActivityNotFoundException unused3) {
                            z = false;
                        }
                    } else {
                        z = false;
                    }
                    // A failed start is logged as an ERROR completion for this request and then
                    // thrown, so the exception leaves onClick.
                    if (!z) {
                        com.facebook.FacebookException error = new com.facebook.FacebookException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
                        loginManager.logCompleteLogin(activity, LoginClient.Result.Code.ERROR, null, error, false, loginRequest);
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
                    // Uses the host's GoogleSignInClient, whose own context and options feed the
                    // intent below.
                    com.google.android.gms.auth.api.signin.GoogleSignInClient signInClient = activity2.signInClient;
                    Context applicationContext = signInClient.context;
                    Intent intent;
                    // The intent depends on signInMode(). Case 1 adds the app-auth fallback action, case 2
                    // keeps the plain intent, and anything else gets the no-implementation action.
                    switch (com.google.android.gms.auth.api.signin.b_2.a[signInClient.signInMode() - 1]) {
                        case 1: {
                            GoogleSignInOptions googleSignInOptions = signInClient.options;
                            com.google.android.gms.auth.api.signin.internal.SignInIntents.logger.debug("getFallbackSignInIntent()");
                            intent = com.google.android.gms.auth.api.signin.internal.SignInIntents.signInIntent(applicationContext, googleSignInOptions);
                            intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                            break;
                        }
                        case 2:
                            intent = com.google.android.gms.auth.api.signin.internal.SignInIntents.signInIntent(applicationContext, signInClient.options);
                            break;
                        default: {
                            GoogleSignInOptions googleSignInOptions2 = signInClient.options;
                            com.google.android.gms.auth.api.signin.internal.SignInIntents.logger.debug("getNoImplementationSignInIntent()");
                            intent = com.google.android.gms.auth.api.signin.internal.SignInIntents.signInIntent(applicationContext, googleSignInOptions2);
                            intent.setAction("com.google.android.gms.auth.NO_IMPL");
                            break;
                        }
                    }
                    // The Google result returns to the host under request code 60602.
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
                    // Picks the phone screen from a string resource: exactly "firebase" selects
                    // the Firebase activity, and any other value selects the server one.
                    // TextUtils.equals also accepts null.
                    Intent intent2 = new Intent(activity3, TextUtils.equals(activity3.getString(R.string.sms_login_service), "firebase") ? PhoneLoginFirebaseActivity.class : PhoneLoginServerActivity.class);
                    // Forwards the stored referrer to the phone login screen, whose result returns
                    // under 60603.
                    intent2.putExtra("referrer", activity3.settings.referrer);
                    activity3.startActivityForResult(intent2, 60603);
                }
                break;
            }
            default: {
                // Any kind other than 0, 1 or 2 falls through to email login.
                MainActivity activity4 = host;
                if (requirePolicies && (policyBox.isChecked() ^ z)) {
                    Toast.makeText(host, R.string.message_accept_policies, Toast.LENGTH_SHORT).show();
                } else {
                    sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    // Email results return under 60601.
                    activity4.startActivityForResult(new Intent(activity4, EmailLoginActivity.class), 60601);
                }
                break;
            }
        }
    }
}

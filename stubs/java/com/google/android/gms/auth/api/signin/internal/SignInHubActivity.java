// Stand-in for Google Sign-In's sign-in screen (play-services-auth, not served). There is no Google account
// here: the sign-in is cancelled, unless a test (or a run) has set the account it hands back in `account`;
// then it hands back that account's id token and email.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class SignInHubActivity extends Activity {
    /** The account a sign-in hands back; null: the user cancels. */
    public static GoogleSignInAccount account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (account == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("id_token", account.getIdToken()).putExtra("email", account.getEmail()));
        }
        finish();
    }
}

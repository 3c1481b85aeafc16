// Stand-in for the Facebook SDK's FacebookActivity (not served), where the user signs in to Facebook.
// There is no Facebook here: the sign-in is cancelled, unless a test (or a run) has set the account it
// hands back in `account`; then it hands back that account's access token.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    /** The account a sign-in hands back; null: the user cancels. */
    public static AccessToken account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (account == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("access_token", account.getToken()));
        }
        finish();
    }
}

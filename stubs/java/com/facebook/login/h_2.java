// Stand-in for the Facebook SDK's LoginBehavior (not served), under the machine-made name the recovered
// login code uses.
package com.facebook.login;

public enum h_2 {
    NATIVE_WITH_FALLBACK, NATIVE_ONLY, KATANA_ONLY, WEB_ONLY, WEB_VIEW_ONLY, DIALOG_ONLY
}

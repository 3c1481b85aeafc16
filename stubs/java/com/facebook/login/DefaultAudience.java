// Stand-in for the Facebook SDK's DefaultAudience (not served).
package com.facebook.login;

public enum DefaultAudience {
    NONE, ONLY_ME, FRIENDS, EVERYONE
}

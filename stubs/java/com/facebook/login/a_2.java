// Stand-in for the Facebook SDK's DefaultAudience (not served), under the machine-made name the recovered
// login code uses.
package com.facebook.login;

public enum a_2 {
    NONE, ONLY_ME, FRIENDS, EVERYONE
}

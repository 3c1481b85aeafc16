// Stand-in for an AdColony SDK internal (the SDK is not served); only the members this project calls.
package com.adcolony.sdk;

import app.view.bridge.MessageListener;

import java.util.ArrayList;
import java.util.HashMap;

public class s_2 {
    public final HashMap<String, ArrayList<MessageListener>> d = new HashMap<>();

    public boolean h() {
        return false;
    }

    public void j() {
    }
}

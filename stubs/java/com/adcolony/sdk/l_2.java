// Stand-in for an AdColony SDK internal (the SDK is not served); only the members this project calls.
package com.adcolony.sdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.view.bridge.AdElementView;
import app.view.bridge.ButtonView;
import app.view.bridge.MessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tracking.Type;

public class l_2 extends FrameLayout {
    public final Map<Integer, View> I = new HashMap<>();
    public final Map<Integer, v0_2> a = new HashMap<>();
    public final Map<Integer, y0_2> c = new HashMap<>();
    public final Map<Integer, AdElementView> F = new HashMap<>();
    public final Map<Integer, ButtonView> b = new HashMap<>();
    public final Map<Integer, Boolean> H = new HashMap<>();
    public final ArrayList<MessageListener> U = new ArrayList<>();
    public final ArrayList<String> V = new ArrayList<>();
    public Context d0;
    public Session c0;
    public int K;
    public int L;
    public int M;
    public String N;
    public boolean W;

    public l_2(Context context) {
        super(context);
        this.d0 = context;
    }

    /** Whether the message is addressed to this container. */
    public boolean b(r_2 message) {
        // Every message gets false in this stub, whatever its contents, so no message is ever
        // matched to this container.
        return false;
    }

    public static class Session {
        public void registerView(View view, Type purpose, String reason) {
        }
    }
}

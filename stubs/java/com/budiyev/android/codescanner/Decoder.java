// Stand-in for code-scanner's Decoder (not served): state.callback = the callback a decoded code goes to.
package com.budiyev.android.codescanner;

public final class Decoder {
    public final State state = new State();

    public Decoder(DecodeCallback callback) {
        state.callback = callback;
    }

    public static final class State {
        public DecodeCallback callback;
    }
}

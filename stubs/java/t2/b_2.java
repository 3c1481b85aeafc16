// Stand-in for code-scanner's Decoder (not served), under the machine-made name the recovered code uses:
// b.e = the callback a decoded code goes to.
package t2;

import com.budiyev.android.codescanner.DecodeCallback;

public final class b_2 {
    public final State b = new State();

    public b_2(DecodeCallback callback) {
        b.e = callback;
    }

    public static final class State {
        public DecodeCallback e;
    }
}

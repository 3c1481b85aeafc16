// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package codec;

import android.util.Base64;

public final class ByteEncoder {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}

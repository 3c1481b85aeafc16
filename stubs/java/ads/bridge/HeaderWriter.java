// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.Map;

public final class HeaderWriter {
    public static Object state;

    public static void writeHeaders(JsonWriter writer, Map<?, ?> headers) throws IOException {
    }
}

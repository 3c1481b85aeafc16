// Stand-in for Play Billing's internal logger (not served) under the made-up name the recovered billing
// code uses: reads the response code and debug message out of a billing service reply.
package purchaselog;

import android.os.Bundle;

public final class ResponseReader {
    public static int logLevel = 5;

    public static int readResponseCode(Bundle bundle, String tag) {
        if (bundle == null) {
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        return code instanceof Integer ? (Integer) code : code instanceof Long ? ((Long) code).intValue() : 0;
    }

    public static String readDebugMessage(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        return message == null ? "" : message.toString();
    }
}

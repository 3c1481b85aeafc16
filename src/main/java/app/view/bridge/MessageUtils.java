/*
 * Builds empty JsonDict messages after first calling into j_2.d().
 */
package app.view.bridge;

import com.adcolony.sdk.j_2;

public final class MessageUtils {
    /**
     * Returns a new, empty JsonDict.
     */
    public static JsonDict createMessage() {
        j_2.d().b().d();
        
        final JsonDict response = new JsonDict();
        return response;
    }
}

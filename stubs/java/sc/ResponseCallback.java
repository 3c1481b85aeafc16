// Stand-in for an HTTP-callback interface of an SDK that the recovered app/bridge/SessionWrapper copy uses (not served); only the members it calls.
package sc;

import java.util.List;
import java.util.Map;

public interface ResponseCallback {
    void onResponse(String url, int code, Throwable error, byte[] body, Map<String, List<String>> headers);
}

// Stand-in for datatransport's CctTransportBackend (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.dispatch;

import java.net.URL;

public class CctTransportBackend {
    public int readTimeout;
    public app.encoders.DataEncoder dataEncoder;

    public static final class HttpRequest {
        public URL url;
        public String apiKey;
        public app.request.RequestBody requestBody;
    }

    public static final class HttpResponse {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}

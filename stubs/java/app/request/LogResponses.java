// Stand-in for datatransport's LogResponse parser (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.request;

import java.io.IOException;
import java.io.Reader;

public final class LogResponses {
    public static Object parse(Reader reader) throws IOException {
        return new ParsedResponse();
    }
}

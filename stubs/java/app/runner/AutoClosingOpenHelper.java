// Stand-in for Room's AutoClosingRoomOpenHelper (a library internal, package-private there); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.runner;

import java.util.ArrayList;

public class AutoClosingOpenHelper {
    public static final class DeferredStatement {
        public String sql;
        public final ArrayList<Object> bindArgs = new ArrayList<>();
    }
}

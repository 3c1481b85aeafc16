// Stand-in for Room's query-callback lambda under its machine-made name (a = the callback, a.a = onQuery); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package androidx.room;

import java.util.List;

public class c_2 {
    public Callback a;

    public interface Callback {
        void a(String sql, List<Object> bindArgs);
    }
}

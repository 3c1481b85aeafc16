// Stand-in for firebase-common's CustomThreadFactory (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package threads;

import android.os.StrictMode;

public class ThreadTask {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}

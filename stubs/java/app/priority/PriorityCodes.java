// Stand-in for datatransport's PriorityMapping (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.priority;

public final class PriorityCodes {
    public static int toInt(Object priority) {
        return 0;
    }
}

// Stand-in for firebase-components' LazySet (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package events;

import java.util.Set;

public class EventQueue {
    public Set<Object> results;
    public Set<results.PendingResult> pendingResults;
}

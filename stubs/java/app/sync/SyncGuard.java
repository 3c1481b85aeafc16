// Stand-in for datatransport's SynchronizationGuard (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.sync;

public interface SyncGuard {
    interface Block {
        Object run();
    }

    interface GuardedBlock {
        Object execute();
    }
}

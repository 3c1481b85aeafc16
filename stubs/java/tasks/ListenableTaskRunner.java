// Stand-in for a task-runner helper (a library internal, unidentified); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package tasks;

public class ListenableTaskRunner {
    public void postTaskCallbackSuccess(Object result) {
    }

    public void postTaskCallbackFailure(Exception error) {
    }

    public static class TaskCallbackHolder {
    }
}

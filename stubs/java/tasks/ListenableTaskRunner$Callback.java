// Stand-in for a task-runner helper's callback (a library internal, unidentified; the recovered code names it with its binary name); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package tasks;

public class ListenableTaskRunner$Callback extends ListenableTaskRunner.TaskCallbackHolder {
    public ListenableTaskRunner this$0;
}

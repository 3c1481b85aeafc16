// Stand-in for an SDK key/value update task that the recovered app/bridge/SessionWrapper copy uses (not served); only the members it calls.
package kc;

public class UpdateTask implements Runnable {
    public UpdateTask(TaskExecutor executor, String source, String name, Object value, boolean notify) {
    }

    @Override
    public void run() {
    }
}

// Stand-in for an unidentified library internal that makes a request in the background; no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.runner;

public final class CallbackTask implements Runnable {
    public CallbackTask(callbacks.ResponseCallbackHolder holder, String params) {
    }

    @Override
    public void run() {
    }
}

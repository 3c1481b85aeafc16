// Stand-in for firebase-components' no-op Deferred handler (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.runner;

public final class NoOpHandler implements provide.Deferred.Handler {
    @Override
    public void handle(Object provider) {
    }
}

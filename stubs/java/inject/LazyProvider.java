// Stand-in for firebase-components' OptionalProvider (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package inject;

public class LazyProvider {
    public Object delegate = ProviderDefaults.EMPTY;
    public provide.Deferred.Handler handler;
}

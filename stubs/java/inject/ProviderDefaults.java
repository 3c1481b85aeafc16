// Stand-in for firebase-components' OptionalProvider defaults (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package inject;

public final class ProviderDefaults {
    public static final Object EMPTY = new Object();
}

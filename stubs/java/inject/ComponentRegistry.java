// Stand-in for firebase-components' ComponentRuntime (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package inject;

public final class ComponentRegistry {
    public static final int DEFAULT_VALUE = 0;
}

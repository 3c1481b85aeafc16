// Stand-in for a class initializer artifact of firebase-components (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package events;

public final class EventQueueConfig {
    public static final int defaultValue = 0;
}

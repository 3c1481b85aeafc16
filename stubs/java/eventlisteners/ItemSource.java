// Stand-in for ExoPlayer's ListenerSet (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package eventlisteners;

public class ItemSource {
    public interface ItemListener {
        default void invoke(Object listener) {
        }
    }

    public interface TabSource {
        default void invoke(Object listener, FlagSet flags) {
        }
    }
}

// Stand-in for an unidentified library internal; no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.clips;

public class ClipPlayer {
    public interface Listener {
    }
}

// Stand-in for ExoPlayer's ExoPlaybackException (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package playback;

public class PlayerException extends Exception {
    public PlayerException(String message) {
        super(message);
    }
}

// Stand-in for ExoPlayer's VideoRendererEventListener (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package decoding;

public interface SessionListener {
    void onSessionClosed(session.ClientSession session);

    void onSessionError(Exception error);

    class Dispatcher {
        public SessionListener listener;
    }
}

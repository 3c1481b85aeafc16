// Stand-in for ExoPlayer's VideoRendererEventListener (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package session;

public interface SessionListener {
    void onPacket(SessionPacket packet);

    void onMessage(String message);

    void onEvent(stats.SessionEvent event);

    class SessionHolder {
        public SessionListener listener;
    }
}

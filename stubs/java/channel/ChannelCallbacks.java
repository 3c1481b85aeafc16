// Stand-in for ExoPlayer's AudioRendererEventListener (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package channel;

public interface ChannelCallbacks {
    void onMessage(String message);

    void onError(Exception error);

    class ChannelListener {
        public ChannelCallbacks callbacks;
    }
}

/*
 * Shared stateless provider whose video controller is always null, so callers must handle no
 * controller.
 */
package ads.bridge;

public final class NoVideoController implements VideoControllerProvider
{
    public static final VideoControllerProvider INSTANCE;
    
    static {
        INSTANCE = new NoVideoController();
    }
    
    @Override
    public final RemoteVideoController getVideoController() {
        return null;
    }
}

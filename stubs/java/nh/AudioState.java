// Stand-in for an ad-measurement (OM SDK) internal that the recovered app/bridge/SessionWrapper copy uses (not served); only the members it calls.
package nh;

public class AudioState {
    private static final AudioState INSTANCE = new AudioState();
    public float volume;

    public static AudioState getInstance() {
        return INSTANCE;
    }
}

// Stand-in for the Agora SDK's IRtcEngineEventHandler (native live video, not served): what a channel
// reports. The stand-in engine has no one else in its channels, so it reports nothing.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public void onUserJoined(int uid, int elapsed) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }
}

// Stand-in for the Agora RTM SDK's RtmClientListener (native, not served).
package io.agora.rtm;

public interface RtmClientListener {
    void onConnectionStateChanged(int state, int reason);
}

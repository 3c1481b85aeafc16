// Stand-in for the Agora RTM SDK's RtmChannelListener (native, not served).
package io.agora.rtm;

public interface RtmChannelListener {
    void onMemberJoined(RtmChannelMember member);

    void onMemberLeft(RtmChannelMember member);

    void onMessageReceived(RtmMessage message, RtmChannelMember member);
}

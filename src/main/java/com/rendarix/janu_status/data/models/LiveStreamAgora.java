package com.rendarix.janu_status.data.models;

/**
 * What a viewer or broadcaster needs to join a live stream's channel.
 */
public class LiveStreamAgora {

    public String channel;
    public String rtcToken;
    public String rtmToken;
}

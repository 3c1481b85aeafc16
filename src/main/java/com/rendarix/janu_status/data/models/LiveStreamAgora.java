package com.rendarix.janu_status.data.models;

/**
 * What a viewer or broadcaster needs to join a live stream's channel.
 */
public class LiveStreamAgora {

    public String appId;
    public String channel;
    public int uid;
    public String rtcToken;
    public String rtmToken;
}

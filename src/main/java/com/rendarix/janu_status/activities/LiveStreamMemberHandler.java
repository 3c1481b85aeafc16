package com.rendarix.janu_status.activities;

/**
 * Holds the live stream screen for the chat channel's "member left" step (DispatchTask kind 13),
 * which adds the "left" line for the member.
 */
public final class LiveStreamMemberHandler {
    public final BaseLiveStreamActivity activity;

    public LiveStreamMemberHandler(BaseLiveStreamActivity activity) {
        this.activity = activity;
    }
}

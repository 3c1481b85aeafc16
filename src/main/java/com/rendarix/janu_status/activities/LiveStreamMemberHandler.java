package com.rendarix.janu_status.activities;

/**
 * Holds the live stream screen for the chat channel's "member left" step (DispatchTask kind 13),
 * which adds the "left" line for the member.
 */
public final class LiveStreamAgoraActivity$MemberHandler {
    public final BaseTaskActivity this$0;

    public LiveStreamAgoraActivity$MemberHandler(BaseTaskActivity activity) {
        this.this$0 = activity;
    }
}

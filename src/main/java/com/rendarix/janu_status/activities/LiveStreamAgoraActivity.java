/*
 * Extends BaseLiveStreamActivity with Agora video (RtcEngine) and chat (RtmClient and RtmChannel)
 * sessions. onCreate asks the server to join the stream; on a usable answer, join() creates both
 * clients, sets the role, joins the video channel and logs in to chat. The chat channel is created
 * and joined only after that login succeeds. Engine and channel callbacks are posted to the UI
 * thread through runOnUiThread. onDestroy tears the sessions down in the reverse order of creation
 * and, like onCreate, posts a LiveStreamEvent when the viewer is the owner.
 */
package com.rendarix.janu_status.activities;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.api.ApiService;
import app.events.LiveStreamEvent;
import app.listeners.AgoraRunnable;
import app.listeners.ConnectionStateRunnable;
import app.listeners.LiveStreamControlClickListener;
import app.runner.DispatchTask;
import app.runner.EventRouter;
import app.runner.TaskRunner;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.data.models.LiveStream;
import com.rendarix.janu_status.data.models.LiveStreamAgora;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * A live stream over Agora: the owner broadcasts the camera, the others watch it; everyone on the
 * screen is in the stream's chat channel, whose joins, leaves and messages fill the feed. The
 * server's join (joinLiveStream) gives the channel and its tokens.
 */
public class LiveStreamAgoraActivity extends BaseLiveStreamActivity {

    public static final int DEFAULT_VALUE = 0;
    public static int defaultValue = DEFAULT_VALUE;

    public RtcEngine engine;
    public RtmClient rtmClient;
    public RtmChannel channel;
    /**
     * Holds the torch state behind the owner's controls; it starts off.
     */
    public final CameraSettings cameraSettings = new CameraSettings();

    public static class CameraSettings {
        public boolean torchOn;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View switchCamera = findViewById(R.id.switch_camera);
        final View torch = findViewById(R.id.torch);
        switchCamera.setOnClickListener(new LiveStreamControlClickListener(this, 0));
        torch.setOnClickListener(new LiveStreamControlClickListener(this, 1));
        // Only the broadcaster's camera can be switched or lit, so viewers never see these
        // buttons.
        switchCamera.setVisibility(isOwner() ? View.VISIBLE : View.GONE);
        torch.setVisibility(isOwner() ? View.VISIBLE : View.GONE);

        final LiveStream stream = viewModel.liveStream.getValue();
        // A signed-out viewer joins with user id 0.
        MainApplication.services.get(ApiService.class).joinLiveStream(stream.id, user != null ? user.id : 0)
                .enqueue(new retrofit2.Callback<LiveStreamAgora>() {
                    @Override
                    public void onResponse(retrofit2.Call<LiveStreamAgora> call, retrofit2.Response<LiveStreamAgora> response) {
                        // A success without a body counts as a server error. Every outcome except
                        // a usable answer closes the screen, with a different message for server
                        // and network failures.
                        if (response.isSuccessful() && response.body() != null) {
                            runOnUiThread(() -> join(response.body()));
                        } else {
                            runOnUiThread(() -> leave(R.string.error_server));
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<LiveStreamAgora> call, Throwable t) {
                        runOnUiThread(() -> leave(R.string.error_internet));
                    }
                });
        if (isOwner()) {
            // The same event is posted again in onDestroy, both times only for the owner.
            EventBus.getDefault().post(new LiveStreamEvent());
        }
    }

    /**
     * Shows the message resource briefly and closes the screen; every failure to join ends here.
     */
    private void leave(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    /** Joins the video channel (broadcasting for the owner) and the chat channel. */
    public final void join(LiveStreamAgora agora) {
        // The server's answer can arrive after the screen has closed; onDestroy has then already
        // run, so engines created now would never be released.
        if (isDestroyed()) {
            return;
        }
        // If either client can't be created the screen closes. An engine that already exists is
        // non-null by then, so onDestroy still releases it.
        try {
            engine = RtcEngine.create(getApplicationContext(), agora.appId, new EngineEventHandler(this));
            rtmClient = RtmClient.createInstance(getApplicationContext(), agora.appId, new ChannelEventHandler());
        } catch (Exception e) {
            leave(R.string.error_unknown);
            return;
        }
        engine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        // Only the owner broadcasts; everyone else joins as audience and only receives video.
        engine.setClientRole(isOwner() ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
        engine.enableVideo();
        if (isOwner()) {
            final FrameLayout container = findViewById(R.id.video_view_container);
            final SurfaceView local = RtcEngine.CreateRendererView(getBaseContext());
            container.addView(local);
            // The owner's local preview is added to the container and fills its view, and the base
            // screen is marked busy.
            engine.setupLocalVideo(new VideoCanvas(local, VideoCanvas.RENDER_MODE_FILL, 0));
            setBusy(true);
        }
        // Joins with the server-issued RTC token, channel and uid; the optional info argument is
        // null.
        engine.joinChannel(agora.rtcToken, agora.channel, null, agora.uid);

        // Chat login uses the same uid as text, which is why onMessageReceived parses member ids
        // back to integers.
        rtmClient.login(agora.rtmToken, String.valueOf(agora.uid), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                channel = rtmClient.createChannel(agora.channel, new ChannelMemberCallback(LiveStreamAgoraActivity.this));
                // The channel is created only after login succeeds. If login fails, channel stays
                // null and sendComment sends nothing.
                channel.join(null);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
            }
        });
    }

    @Override
    public void sendComment(String text) {
        // Until the chat channel exists nothing is sent, and the base class is not told either.
        if (channel == null) {
            return;
        }
        channel.sendMessage(rtmClient.createMessage(text), null);
        // The base class runs only after the send has started; the null callback means the send
        // result is not checked.
        super.sendComment(text);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each client is checked for null because join() may never have run or may have stopped
        // partway.
        if (channel != null) {
            channel.leave(null);
            channel.release();
        }
        if (rtmClient != null) {
            rtmClient.logout(null);
            rtmClient.release();
        }
        if (engine != null) {
            engine.leaveChannel();
            // RtcEngine.destroy is static and frees the engine instance created in join().
            RtcEngine.destroy();
        }
        if (isOwner()) {
            EventBus.getDefault().post(new LiveStreamEvent());
        }
    }

    /** The video engine's events: a broadcaster's video shows when it joins and starts. */
    public static class EngineEventHandler extends IRtcEngineEventHandler {
        public final LiveStreamAgoraActivity owner;

        public EngineEventHandler(LiveStreamAgoraActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            // Engine callbacks are moved onto the UI thread before any view or feed is touched.
            owner.runOnUiThread(new AgoraRunnable(this, uid, elapsed, 0));
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            owner.runOnUiThread(new ConnectionStateRunnable(this, uid, state, reason, elapsed));
        }
    }

    /** The chat client's events; nothing on the screen follows them. */
    public static class ChannelEventHandler implements RtmClientListener {
        @Override
        public void onConnectionStateChanged(int state, int reason) {
        }
    }

    /** The chat channel's events: joins, leaves and comments become lines of the feed. */
    public static class ChannelMemberCallback implements RtmChannelListener {
        public final LiveStreamAgoraActivity activity;

        public ChannelMemberCallback(LiveStreamAgoraActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onMemberJoined(RtmChannelMember member) {
            activity.runOnUiThread(new TaskRunner(this, member));
        }

        @Override
        public void onMemberLeft(RtmChannelMember member) {
            activity.runOnUiThread(new DispatchTask(new LiveStreamMemberHandler(activity), member));
        }

        @Override
        public void onMessageReceived(RtmMessage message, RtmChannelMember member) {
            activity.runOnUiThread(() -> {
                try {
                    // The chat user id is the numeric uid set at login; the sender is loaded by
                    // it, and the EventRouter holding the message text gets the result.
                    activity.loadUser(Integer.parseInt(member.getUserId()), new EventRouter(activity, message.getText()));
                } catch (NumberFormatException ignored) {
                    // members without a numeric id are skipped
                }
            });
        }
    }
}

/*
 * Packs an integer kind, a target object and one argument so that one Runnable class can carry
 * many unrelated small jobs, and run() switches on kind to cast target and arg back to the types
 * the matching constructor took. Each constructor only fixes kind and stores its two arguments,
 * and all three fields are final, so a task's behaviour is settled when it is built. The jobs
 * include latch countdowns, surface swaps, listener callbacks, ad display, deep-link navigation
 * and an HTTP request whose reply is discarded. Kinds with no case of their own, which includes
 * 18, fall to the default branch.
 */
package app.runner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import com.google.android.exoplayer2.C;
import com.rendarix.janu_status.activities.BaseLiveStreamActivity;
import com.rendarix.janu_status.activities.LiveStreamAgoraActivity;
import com.rendarix.janu_status.activities.LiveStreamMemberHandler;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.data.models.Token;
import com.rendarix.janu_status.fragments.ScanQrFragment;
import com.unity3d.ads.UnityAds;

import tasks.ListenableTaskRunner;
import tasks.ListenableTaskRunner$Callback;

import io.agora.rtm.RtmChannelMember;
import io.sentry.SendCachedEnvelopeFireAndForgetIntegration;
import io.sentry.SentryOptions;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import playback.MergedTimeline;
import playback.PlaybackState;

import app.listeners.LiveStreamUserListener;
import app.listeners.TokenCallback;

import ads.ActivityGoToDashboard;
import ads.AdController;
import ads.AdRequest;
import app.util.BackgroundExecutor;
import checks.Checks;
import decoding.SessionListener;
import events.EventListener;
import events.EventPayload;
import inject.LazyProvider;
import inject.ProviderDefaults;
import retrofit2.Response;
import provide.Deferred;
import provide.PendingResult;
import remote.PingClient;
import rendering.ChannelListener;
import seeking.MediaTimeline;
import session.ClientSession;
import source.MediaSourceHandler;
import source.MediaSourceListener;
import sync.SimpleLatch;
import util.Platform;
import util.SafeCounter;
import video.VideoSurfaceHolder;

/**
 * Runs one of several small tasks; the kind chosen by the constructor decides which.
 */
public final class DispatchTask implements Runnable {
    /**
     * Chooses the branch of run(); the casts there rely on it matching the types stored by the
     * constructor, and a mismatch would throw ClassCastException when the task runs.
     */
    public final int kind;
    /**
     * The object the job acts on, held as Object and cast back in run() according to kind.
     */
    public final Object target;
    /**
     * The second constructor argument, such as an exception, a timeline or a URI, also cast back
     * in run() according to kind.
     */
    public final Object arg;

    public DispatchTask(final Runnable task, final ListenableTaskRunner.TaskCallbackHolder holder) {
        this.kind = 11;
        this.target = task;
        this.arg = holder;
    }

    public DispatchTask(final Callable<?> callable, final ListenableTaskRunner.TaskCallbackHolder holder) {
        this.kind = 12;
        this.target = callable;
        this.arg = holder;
    }

    public DispatchTask(final ChannelListener.Dispatcher dispatcher, final Exception exception) {
        this.kind = 2;
        this.target = dispatcher;
        this.arg = exception;
    }

    public DispatchTask(final SimpleLatch simpleLatch, final Runnable runnable) {
        this.kind = 3;
        this.target = simpleLatch;
        this.arg = runnable;
    }

    public DispatchTask(final MediaSourceHandler mediaSourceHandler, final MediaTimeline mediaTimeline) {
        this.kind = 4;
        this.target = mediaSourceHandler;
        this.arg = mediaTimeline;
    }

    public DispatchTask(final SafeCounter safeCounter, final SafeCounter.CounterListener counterListener) {
        this.kind = 5;
        this.target = safeCounter;
        this.arg = counterListener;
    }

    public DispatchTask(final SessionListener.Dispatcher dispatcher, final ClientSession event) {
        this.kind = 6;
        this.target = dispatcher;
        this.arg = event;
    }

    /**
     * Same dispatcher type as the kind-6 constructor; passing an Exception instead of a
     * ClientSession selects the error path, kind 7.
     */
    public DispatchTask(final SessionListener.Dispatcher dispatcher, final Exception exception) {
        this.kind = 7;
        this.target = dispatcher;
        this.arg = exception;
    }

    public DispatchTask(final VideoSurfaceHolder videoSurfaceHolder, final SurfaceTexture surfaceTexture) {
        this.kind = 8;
        this.target = videoSurfaceHolder;
        this.arg = surfaceTexture;
    }

    public DispatchTask(final com.google.android.exoplayer2.h_2 player, final com.google.android.exoplayer2.j_2.d_2 playbackInfoUpdate) {
        this.kind = 1;
        this.target = player;
        this.arg = playbackInfoUpdate;
    }

    public DispatchTask(final LazyProvider provider, final PendingResult pendingResult) {
        this.kind = 9;
        this.target = provider;
        this.arg = pendingResult;
    }

    public DispatchTask(final Map.Entry entry, final EventPayload eventPayload) {
        this.kind = 10;
        this.target = entry;
        this.arg = eventPayload;
    }

    public DispatchTask(final TokenCallback tokenCallback, final Response response) {
        this.kind = 14;
        this.target = tokenCallback;
        this.arg = response;
    }

    public DispatchTask(final PingClient client, final String query) {
        this.kind = 17;
        this.target = client;
        this.arg = query;
    }

    public DispatchTask(final AdRequest adRequest, final AdController adController) {
        this.kind = 15;
        this.target = adRequest;
        this.arg = adController;
    }

    public DispatchTask(final ScanQrFragment scanQrFragment, final Uri uri) {
        this.kind = 16;
        this.target = scanQrFragment;
        this.arg = uri;
    }

    public DispatchTask(final LiveStreamMemberHandler handler, final RtmChannelMember member) {
        this.kind = 13;
        this.target = handler;
        this.arg = member;
    }

    /**
     * Kind 18 has no case of its own in run() and is served by the default branch.
     */
    public DispatchTask(final SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForget sendFireAndForget, final SentryOptions sentryOptions) {
        this.kind = 18;
        this.target = sendFireAndForget;
        this.arg = sentryOptions;
    }

    @Override
    public final void run() {
        // Each case casts target and arg to its constructor's types and returns; cases are ordered
        // by neither kind nor constructor.
        switch (this.kind) {
            case 0:
                ((androidx.room.c_2) this.target).a.a((String) this.arg, Collections.emptyList());
                return;
            case 1: {
                com.google.android.exoplayer2.h_2 player = (com.google.android.exoplayer2.h_2) this.target;
                com.google.android.exoplayer2.j_2.d_2 update = (com.google.android.exoplayer2.j_2.d_2) this.arg;
                // The count field w is lowered by update.c, and the optional flags copy their
                // values across; only when w reaches zero is the collected state published through
                // player.z(...). For example, if w is 3 and update.c is 1, w becomes 2 and nothing
                // is published until later updates bring it to 0.
                int pendingAcks = player.w -= update.c;
                if (update.d) {
                    player.x = update.e;
                    player.y = true;
                }
                if (update.f) {
                    player.z = update.g;
                }
                if (pendingAcks == 0) {
                    com.google.android.exoplayer2.u_2 timeline = update.b.timeline;
                    if (!player.D.timeline.q() && timeline.q()) {
                        player.E = -1;
                        player.F = 0L;
                    }
                    if (!timeline.q()) {
                        // The new timeline is split into its child timelines, which must match
                        // player.l one for one; checkState fails otherwise, and each entry of l
                        // then takes the child at its own position.
                        List timelines = Arrays.asList(((MergedTimeline) timeline).timelines);
                        Checks.checkState(timelines.size() == player.l.size());
                        for (int i = 0; i < timelines.size(); i++) {
                            player.l.get(i).b = (com.google.android.exoplayer2.u_2) timelines.get(i);
                        }
                    }
                    // positionChanged ends true only when y is set and the period or start
                    // position differs; the same periodId with startPositionUs equal to the stored
                    // positionUs gives false and TIME_UNSET.
                    boolean positionChanged = true;
                    long discontinuityPositionUs = C.TIME_UNSET;
                    if (player.y) {
                        if (update.b.periodId.equals(player.D.periodId) && update.b.startPositionUs == player.D.positionUs) {
                            positionChanged = false;
                        }
                        if (positionChanged) {
                            // The position is resolved through player.t only for a timeline whose
                            // q() is false and a periodId whose a() is false; otherwise the raw
                            // start position is used.
                            if (!timeline.q() && !update.b.periodId.a()) {
                                PlaybackState state = update.b;
                                discontinuityPositionUs = player.t(timeline, state.periodId, state.startPositionUs);
                            } else {
                                discontinuityPositionUs = update.b.startPositionUs;
                            }
                        }
                    } else {
                        discontinuityPositionUs = C.TIME_UNSET;
                        positionChanged = false;
                    }
                    // y is cleared before publishing so the next batch reports a discontinuity
                    // only if a new update sets it again.
                    player.y = false;
                    player.z(update.b, 1, player.z, false, positionChanged, player.x, discontinuityPositionUs, -1);
                }
                return;
            }
            case 11:
                // Failures are reported to the holder's runner and then rethrown, so the thread
                // running this task still sees the exception; success is not reported here.
                try {
                    ((Runnable) this.target).run();
                    return;
                } catch (Exception e) {
                    ((ListenableTaskRunner$Callback) this.arg).this$0.postTaskCallbackFailure(e);
                    throw e;
                }
            case 12:
                // Unlike kind 11, the exception is swallowed once reported, and the callable's
                // return value, which may be null, is posted as success.
                try {
                    ((ListenableTaskRunner$Callback) this.arg).this$0.postTaskCallbackSuccess(((Callable<?>) this.target).call());
                } catch (Exception e) {
                    ((ListenableTaskRunner$Callback) this.arg).this$0.postTaskCallbackFailure(e);
                }
                return;
            case 2: {
                ChannelListener listener = ((ChannelListener.Dispatcher) this.target).listener;
                int apiLevel = Platform.API_LEVEL;
                listener.onError((Exception) this.arg);
                return;
            }
            case 3: {
                // Counts one completion down under the latch's lock, and a stopped latch ignores
                // it. Example: with pendingCount 2 the first run leaves 1 and does nothing, while
                // the second reaches 0, resets the latch and runs onComplete, all still inside the
                // lock.
                SimpleLatch latch = (SimpleLatch) this.target;
                Runnable onComplete = (Runnable) this.arg;
                synchronized (latch.lock) {
                    if (!latch.stopped) {
                        long remaining = latch.pendingCount -= 1L;
                        if (remaining <= 0L) {
                            // Going below zero means more completions than expected; it is
                            // reported, not thrown.
                            if (remaining < 0L) {
                                latch.reportError(new IllegalStateException());
                            } else {
                                latch.reset();
                                // Exceptions from onComplete are reported instead of thrown, and
                                // anything other than an IllegalStateException is wrapped in one,
                                // so every reportError call here receives an
                                // IllegalStateException.
                                try {
                                    onComplete.run();
                                } catch (IllegalStateException e) {
                                    latch.reportError(e);
                                } catch (Exception e) {
                                    latch.reportError(new IllegalStateException(e));
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 4: {
                MediaSourceHandler mediaSourceHandler = (MediaSourceHandler) this.target;
                MediaTimeline timeline = (MediaTimeline) this.arg;
                // When headers are present the stored timeline becomes a non-seekable one of
                // unknown duration, yet durationUs and the seekable flag sent below still come
                // from the incoming timeline.
                mediaSourceHandler.timeline = mediaSourceHandler.headers == null ? timeline : new MediaTimeline.NonSeekable(C.TIME_UNSET, 0L);
                mediaSourceHandler.durationUs = timeline.getDurationUs();
                // Live needs both a length of -1 and an unknown duration; a length of 5000 with
                // unknown duration is not live.
                mediaSourceHandler.isLive = mediaSourceHandler.length == -1L && timeline.getDurationUs() == C.TIME_UNSET;
                mediaSourceHandler.dataType = mediaSourceHandler.isLive ? 7 : 1;
                ((MediaSourceListener) mediaSourceHandler.callback).onSourceInfoRefreshed(mediaSourceHandler.durationUs, timeline.isSeekable(), mediaSourceHandler.isLive);
                // Preparation is attempted only while prepared is false; otherwise the refresh
                // just updates fields and notifies the callback.
                if (!mediaSourceHandler.prepared) {
                    mediaSourceHandler.maybeFinishPrepare();
                }
                return;
            }
            case 5: {
                // The value is read under the lock, but the listener is called after the lock is
                // released, so the listener never runs while holding it and may receive a value
                // that has already changed.
                SafeCounter safeCounter = (SafeCounter) this.target;
                SafeCounter.CounterListener counterListener = (SafeCounter.CounterListener) this.arg;
                int value;
                synchronized (safeCounter.lock) {
                    value = safeCounter.value;
                }
                counterListener.onCountChanged(value);
                return;
            }
            case 6: {
                SessionListener.Dispatcher dispatcher = (SessionListener.Dispatcher) this.target;
                ClientSession session = (ClientSession) this.arg;
                // Fails fast with NullPointerException before anything is notified.
                Objects.requireNonNull(dispatcher);
                // takes the session's lock so that its latest state is visible
                synchronized (session) {}
                SessionListener listener = dispatcher.listener;
                int apiLevel = Platform.API_LEVEL;
                listener.onSessionClosed(session);
                return;
            }
            case 7: {
                SessionListener listener = ((SessionListener.Dispatcher) this.target).listener;
                int apiLevel = Platform.API_LEVEL;
                listener.onSessionError((Exception) this.arg);
                return;
            }
            case 8: {
                // Swaps in a Surface built on the new texture and tells every listener before
                // releasing the previous texture and surface, so listeners have moved to the new
                // surface before the old one is freed; when both old values are null, nothing is
                // released.
                VideoSurfaceHolder holder = (VideoSurfaceHolder) this.target;
                SurfaceTexture texture = (SurfaceTexture) this.arg;
                SurfaceTexture oldTexture = holder.surfaceTexture;
                Surface oldSurface = holder.surface;
                Surface surface = new Surface(texture);
                holder.surfaceTexture = texture;
                holder.surface = surface;
                for (VideoSurfaceHolder.Listener listener : holder.listeners) {
                    listener.onSurfaceChanged(surface);
                }
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                return;
            }
            // Kind 18, and any kind without its own case, calls send() on the Sentry
            // SendFireAndForget target.
            default:
                ((SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForget) this.target).send();
                return;
            case 9: {
                // Delivers a result once: delegate must still be the EMPTY default, otherwise
                // IllegalStateException is thrown. The handler and delegate are swapped under the
                // provider's lock, and the handler is called after the lock is released.
                LazyProvider provider = (LazyProvider) this.target;
                PendingResult pendingResult = (PendingResult) this.arg;
                if (provider.delegate != ProviderDefaults.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Deferred.Handler handler;
                synchronized (provider) {
                    handler = provider.handler;
                    provider.handler = null;
                    provider.delegate = pendingResult;
                }
                handler.handle(pendingResult);
                return;
            }
            case 10: {
                // The entry's key is the listener; its value is not used.
                EventPayload payload = (EventPayload) this.arg;
                ((EventListener) ((Map.Entry) this.target).getKey()).onEvent(payload);
                return;
            }
            case 13: {
                // Loads the channel member as a user of the hosting live-stream activity, using
                // the user id parsed as an int; for example "42" loads user 42.
                LiveStreamMemberHandler handler = (LiveStreamMemberHandler) this.target;
                RtmChannelMember member = (RtmChannelMember) this.arg;
                BaseLiveStreamActivity liveStreamActivity = handler.activity;
                Objects.requireNonNull(liveStreamActivity);
                member.getUserId();
                try {
                    liveStreamActivity.loadUser(Integer.parseInt(member.getUserId()), new LiveStreamUserListener(liveStreamActivity, 0));
                } catch (NumberFormatException e) {
                    // members without a numeric id are skipped
                }
                return;
            }
            case 14: {
                // Hands the response body, cast to Token, to the main activity; Retrofit's body()
                // is null for an unsuccessful response, and that null is passed on unchanged.
                TokenCallback tokenCallback = (TokenCallback) this.target;
                Response response = (Response) this.arg;
                MainActivity mainActivity = tokenCallback.host;
                Token token = (Token) response.body();
                mainActivity.onTokenReceived(token);
                return;
            }
            case 15: {
                // Shows the ad unit named in the request settings when the host has a UnityAds
                // instance and the unit is ready, clearing the static pendingCallback first;
                // either way the dashboard task is posted after 4000 ms.
                AdRequest adRequest = (AdRequest) this.target;
                AdController adController = (AdController) this.arg;
                String str = adRequest.settings.unit;
                if (adController.host.unityAds != null) {
                    AdController.pendingCallback = null;
                    if (UnityAds.isReady(str)) {
                        UnityAds unityAds = adController.host.unityAds;
                        UnityAds.show((Activity) adController.context, str);
                    }
                }
                // The no-argument Handler binds to the calling thread's Looper, so this case must
                // run on a thread that has one, such as the main thread.
                new Handler().postDelayed(new ActivityGoToDashboard(adController), 4000L);
                return;
            }
            case 16: {
                // Feeds the scanned URI to navigation as a deep link wrapped in an Intent aimed at
                // MainActivity; requireActivity() and requireContext() throw IllegalStateException
                // if the fragment is not attached, and the activity must be a MainActivity for the
                // cast.
                Fragment scanQrFragment = (ScanQrFragment) this.target;
                Uri uri = (Uri) this.arg;
                NavController controller = ((MainActivity) scanQrFragment.requireActivity()).getNavController();
                Intent intent = new Intent(scanQrFragment.requireContext(), MainActivity.class);
                intent.setData(uri);
                controller.handleDeepLink(intent);
                return;
            }
            case 17: {
                // Opens the URL built from the query and drains the reply in 1024-byte chunks,
                // blocking the running thread until the reply ends; try-with-resources closes the
                // stream even when reading fails.
                PingClient client = (PingClient) this.target;
                String query = (String) this.arg;
                ExecutorService executor = BackgroundExecutor.SERVICE;
                try (InputStream stream = new URL(client.buildUrl(query)).openStream()) {
                    // the response is read to the end and discarded
                    byte[] buffer = new byte[1024];
                    while (stream.read(buffer) != -1) {}
                } catch (Exception e) {
                    // request failures are ignored
                }
                return;
            }
        }
    }

}

/*
 * Bundles one of many small deferred actions into a single Runnable, so one class can be posted to
 * a handler, executor or thread. Each constructor fixes taskType from its parameter types and
 * stores the two inputs as untyped target and argument. run() switches on taskType and casts both
 * fields back to the types that constructor accepted. The cast is only correct when the fields
 * were set by the matching constructor. Any taskType without its own case, including the 18 set
 * for the Sentry integration, falls through to the default branch.
 */
package app.runner;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Intent;
import android.os.Looper;
import android.os.StrictMode;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.Purchase;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.j_2;
import com.google.android.exoplayer2.q_2;
import com.google.android.exoplayer2.s_2;
import com.google.android.exoplayer2.drm.b_2;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.BaseLiveStreamActivity;
import com.rendarix.janu_status.activities.InterstitialAdActivity;
import com.rendarix.janu_status.activities.LiveStreamAgoraActivity;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.data.models.Token;
import com.rendarix.janu_status.fragments.WalletFragment;

import ads.AdsController;
import app.api.ApiService;
import app.listeners.LiveStreamUserListener;
import app.listeners.MainActivityHelper;
import app.ui.PurchaseBalanceCallback;
import app.util.BackgroundExecutor;
import callbacks.ResponseCallbackHolder;
import channel.ChannelCallbacks;
import events.EventQueue;
import retrofit2.Response;
import playback.PlayerException;
import player.PlayerHolder;
import results.PendingResult;
import session.SessionListener;
import session.SessionPacket;
import stats.SessionEvent;
import threads.ThreadTask;
import util.LogUtil;

import io.agora.rtm.RtmChannelMember;
import io.sentry.IHub;
import io.sentry.android.core.AppLifecycleIntegration;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;

/**
 * Runs one of several deferred actions; taskType selects which one, target and argument hold its inputs.
 */
public final class TaskRunner implements Runnable {
    /**
     * Branch selector read by run(); each constructor sets it to a fixed value, and any value
     * without a case runs the default branch.
     */
    public final int taskType;

    /**
     * Receiver of the action; its runtime type must match what the selected case casts it to, or
     * run() throws ClassCastException.
     */
    public final Object target;

    /**
     * Second input of the action, such as a surface, message, purchase or hub; cast in run() in
     * the same way as target.
     */
    public final Object argument;

    @Override
    public void run() {
        int type = this.taskType;
        // The fields are final and set once in a constructor, so each instance always runs the
        // same case every time run() is called.
        switch (type){
            case 0:
                androidx.room.c_2 holder = (androidx.room.c_2) target;
                String str = (String) argument;

                //noinspection unchecked
                holder.a.a(str, new ArrayList<>(0));
                // A new empty list with initial capacity zero is built on every run, so no list
                // instance is shared between runs.
                break;
            case 1:
                PlayerHolder playerHolder = (PlayerHolder) target;
                Surface surface = (Surface) argument;
                s_2 exoPlayer = playerHolder.player;

                exoPlayer.z();
                exoPlayer.t();
                exoPlayer.w(surface);

                // A non-null surface gives -1 for both arguments of q, and a null surface gives 0
                // for both.
                int i = surface != null ? -1 : 0;
                exoPlayer.q(i, i);
                break;
            case 2:
                JobInfoSchedulerService service = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) argument;

                int result = JobInfoSchedulerService.a;
                // needsReschedule is false, so the scheduler treats the job as done and does not
                // retry it.
                service.jobFinished(jobParameters, false);
                break;
            case 3:
                j_2 exoPlayerImpl = (j_2) target;
                q_2 message = (q_2) argument;
                // Fails fast with a NullPointerException before d is called if the player
                // reference is null.
                Objects.requireNonNull(exoPlayerImpl);
                try {
                    exoPlayerImpl.d(message);
                } catch (PlayerException e2) {
                    LogUtil.error("Unexpected error delivering message on external thread.", e2);
                    // Wraps the checked exception so it can leave run(), which cannot declare it;
                    // it propagates on whichever thread runs this task.
                    throw new RuntimeException(e2);
                }
                return;
            case 4:
                ChannelCallbacks.ChannelListener channelListener = (ChannelCallbacks.ChannelListener) target;
                String event = (String) argument;

                // The listener is called on the thread that runs this task, not on the thread that
                // created it.
                channelListener.callbacks.onMessage(event);
                break;

            case 5:
                ChannelCallbacks.ChannelListener channelListener1 = (ChannelCallbacks.ChannelListener) target;
                Exception ex = (Exception) argument;

                channelListener1.callbacks.onError(ex);
                break;

            case 6:
                b_2.e_2 event2 = (b_2.e_2) target;
                Format format = (Format) argument;
                b_2 drm = event2.this$0;
                // Both conditions must hold or nothing happens. The looper is null-checked first,
                // then the result of d is kept on the event and the event is added to the outer
                // object's n collection.
                if (drm.p != 0 && !event2.c) {
                    Looper looper = drm.t;
                    Objects.requireNonNull(looper);
                    event2.b = drm.d(looper, event2.a, format, false);
                    event2.this$0.n.add(event2);
                }
                break;

            case 7:
                SessionListener.SessionHolder packetHolder = (SessionListener.SessionHolder) target;
                final SessionPacket sessionPacket = (SessionPacket) argument;

                // Cases 7 to 9 share one holder type and differ only in the argument type, which
                // selects onPacket, onMessage or onEvent.
                packetHolder.listener.onPacket(sessionPacket);
                break;

            case 8:
                SessionListener.SessionHolder sessionHolder = (SessionListener.SessionHolder) target;
                final String s = (String) argument;

                sessionHolder.listener.onMessage(s);
                break;

            case 9:
                final SessionListener.SessionHolder sessionHolder1 = (SessionListener.SessionHolder) target;
                final SessionEvent sessionEvent = (SessionEvent) argument;

                sessionHolder1.listener.onEvent(sessionEvent);
                break;

            case 10:
                EventQueue eventQueue = (EventQueue) target;
                PendingResult tPendingResult = (PendingResult) argument;

                // The lock on the queue keeps the null check on results and the add in one atomic
                // step, so a concurrent change of results cannot drop the entry. A non-null
                // results list gets the value from get() at once; otherwise the pending result
                // itself is queued.
                synchronized (eventQueue) {
                    if (eventQueue.results != null) {
                        eventQueue.results.add(tPendingResult.get());
                    } else {
                        eventQueue.pendingResults.add(tPendingResult);
                    }
                }
                break;

            case 11:
                ThreadTask task = (ThreadTask) target;
                Runnable r = (Runnable) argument;

                // The one-argument setThreadPriority changes the calling thread, so the priority
                // applies to the thread running r, and it stays set after r returns.
                android.os.Process.setThreadPriority(task.priority);
                StrictMode.ThreadPolicy threadPolicy = task.threadPolicy;
                // A null policy leaves the thread's current StrictMode policy unchanged.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                r.run();
                break;

            case 12:
                LiveStreamAgoraActivity.ChannelMemberCallback memberCallback = (LiveStreamAgoraActivity.ChannelMemberCallback) target;
                RtmChannelMember channelMember = (RtmChannelMember) argument;

                BaseLiveStreamActivity activity = memberCallback.activity;
                int streamValue = LiveStreamAgoraActivity.defaultValue;
                Objects.requireNonNull(activity);
                channelMember.getUserId();
                try {
                    // A user ID that is not a decimal integer throws NumberFormatException, which
                    // is caught, so that member is skipped without fetching anything.
                    activity.fetchUserInfo(Integer.parseInt(channelMember.getUserId()),
                            new LiveStreamUserListener(activity, 1));
                }catch (NumberFormatException ignored) { }
                break;

            case 13:
                MainActivityHelper helper = (MainActivityHelper) target;
                Response tokenResponse = (Response) argument;

                MainActivity activity1 = helper.activity;
                // Retrofit's body() is null for a non-2xx response, so onTokenReceived can receive
                // null.
                Token token = (Token) tokenResponse.body();
                activity1.onTokenReceived(token);
                break;

            case 14:
                AdsController adsController = (AdsController) target;
                Activity activity1_2 = (Activity) argument;

                Objects.requireNonNull(adsController);
                // The ad's image and link are passed as the extras "image" and "link" to the
                // interstitial screen, started from the given activity.
                Intent intent = new Intent(activity1_2, InterstitialAdActivity.class);
                intent.putExtra("image", adsController.ad.image);
                intent.putExtra("link", adsController.ad.link);
                activity1_2.startActivity(intent);
                break;

            case 15:
                View viewPagerCallBack = (View) target;
                final ViewGroup viewPager2 = (ViewPager2) argument;

                // Resize the pager to the measured height of the page
                viewPagerCallBack.measure(View.MeasureSpec.makeMeasureSpec(
                        viewPagerCallBack.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                ViewGroup.LayoutParams layoutParams = viewPager2.getLayoutParams();
                // Layout params are only reassigned when the height really changes, which avoids a
                // fresh layout pass each run. With a pager at 500 and a page measured at 640, the
                // height becomes 640; if both are 640, nothing is set.
                if (layoutParams.height != viewPagerCallBack.getMeasuredHeight()) {
                    layoutParams.height = viewPagerCallBack.getMeasuredHeight();
                    viewPager2.setLayoutParams(layoutParams);
                }
                break;

            case 16:
                WalletFragment fragment = (WalletFragment) target;
                final Purchase purchase = (Purchase) argument;

                int walletValue = WalletFragment.defaultValue;
                // A spinner that the user cannot dismiss is shown before the network call, and the
                // same hud is handed to PurchaseBalanceCallback.
                final KProgressHUD hud = new KProgressHUD(fragment.requireActivity());
                hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                hud.setLabel(fragment.getString(R.string.progress_title));
                hud.setCancellable(false);
                hud.show();

                purchase.a();

                final ApiService apiService = MainApplication.services.get(ApiService.class);

                //noinspection rawtypes
                ArrayList productIds = new ArrayList();
                // A productIds array takes precedence over a single productId. For example, an
                // array of coins_100 and coins_500 collects both, and only the first, coins_100,
                // is sent to the server.
                if (purchase.c.has("productIds")) {
                    JSONArray productIdArray = purchase.c.optJSONArray("productIds");
                    if (productIdArray != null) {
                        for (int index = 0; index < productIdArray.length(); index++) {
                            productIds.add(productIdArray.optString(index));
                        }
                    }
                } else if (purchase.c.has("productId")) {
                    productIds.add(purchase.c.optString("productId"));
                }
                //noinspection rawtypes
                apiService.rechargeWalletWithIab((String) productIds.get(0), purchase.a())
                        //noinspection unchecked
                        .enqueue(new PurchaseBalanceCallback(fragment, hud, purchase));
                break;

            case 17:
                ResponseCallbackHolder callbackHolder = (ResponseCallbackHolder) target;
                String params = (String) argument;

                ExecutorService executor = BackgroundExecutor.executor;
                // CallbackTask runs on the shared background pool, so no thread is left behind
                // after a run.
                Future<?> future = executor
                        .submit(new CallbackTask(callbackHolder, params));
                // Wait at most five seconds, then cancel the task
                try {
                    // Blocks the thread running this task for up to five seconds; timeout,
                    // interruption and task failure are all ignored.
                    future.get(5, TimeUnit.SECONDS);
                } catch (TimeoutException | InterruptedException | ExecutionException ignored) {
                } finally {
                    // cancel(true) interrupts the task if it is still running after the wait; if
                    // it has already finished, the call has no effect.
                    future.cancel(true);
                }
                break;

            default:
                // Reached for taskType 18 and for any other value without a case.
                AppLifecycleIntegration integration = (AppLifecycleIntegration) target;
                IHub iHub = (IHub) argument;

                // The hub's own options are passed along with the hub itself.
                integration.register(iHub, iHub.getOptions());
                break;
        }
    }

    /**
     * Overloads are chosen from the static types of the arguments, so the declared type decides
     * taskType. A String message with a ChannelListener gives 4, an Exception gives 5, and a bare
     * null argument would not compile as ambiguous.
     */
    public TaskRunner(View view, ViewPager2 viewPager2) {
        this.taskType = 15;
        this.target = view;
        this.argument = viewPager2;
    }

    public TaskRunner(JobInfoSchedulerService jobSchedulerImpl, JobParameters task) {
        this.taskType = 2;
        this.target = jobSchedulerImpl;
        this.argument = task;
    }

    public TaskRunner(b_2.e_2 manager, Format format) {
        this.taskType = 6;
        this.target = manager;
        this.argument = format;
    }

    public TaskRunner(PlayerHolder playerHolder, Surface surface) {
        this.taskType = 1;
        this.target = playerHolder;
        this.argument = surface;
    }

    public TaskRunner(j_2 exoPlayerImpl, q_2 message) {
        this.taskType = 3;
        this.target = exoPlayerImpl;
        this.argument = message;
    }

    public TaskRunner(ChannelCallbacks.ChannelListener channelListener, String message) {
        this.taskType = 4;
        this.target = channelListener;
        this.argument = message;
    }

    public TaskRunner(ChannelCallbacks.ChannelListener channelListener, Exception e) {
        this.taskType = 5;
        this.target = channelListener;
        this.argument = e;
    }

    public TaskRunner(SessionListener.SessionHolder packetHolder, SessionPacket sessionPacket) {
        this.taskType = 7;
        this.target = packetHolder;
        this.argument = sessionPacket;
    }

    /**
     * Overloads are chosen from the static types of the arguments, so a String, SessionPacket or
     * SessionEvent argument gives taskType 8, 7 or 9 for the same holder type.
     */
    public TaskRunner(SessionListener.SessionHolder sessionHolder, String str) {
        this.taskType = 8;
        this.target = sessionHolder;
        this.argument = str;
    }

    public TaskRunner(SessionListener.SessionHolder sessionHolder, SessionEvent sessionEvent) {
        this.taskType = 9;
        this.target = sessionHolder;
        this.argument = sessionEvent;
    }

    public TaskRunner(EventQueue eventQueue, PendingResult pendingResult) {
        this.taskType = 10;
        this.target = eventQueue;
        this.argument = pendingResult;
    }

    public TaskRunner(ThreadTask threadTask, Runnable runnable) {
        this.taskType = 11;
        this.target = threadTask;
        this.argument = runnable;
    }

    public TaskRunner(LiveStreamAgoraActivity.ChannelMemberCallback memberCallback, RtmChannelMember rtmChannelMember) {
        this.taskType = 12;
        this.target = memberCallback;
        this.argument = rtmChannelMember;
    }

    public TaskRunner(MainActivityHelper mainActivityHelper, Response response) {
        this.taskType = 13;
        this.target = mainActivityHelper;
        this.argument = response;
    }

    public TaskRunner(AdsController adsController, Activity activity) {
        this.taskType = 14;
        this.target = adsController;
        this.argument = activity;
    }

    public TaskRunner(WalletFragment walletFragment, Purchase purchase) {
        this.taskType = 16;
        this.target = walletFragment;
        this.argument = purchase;
    }

    public TaskRunner(ResponseCallbackHolder holder, String params) {
        this.taskType = 17;
        this.target = holder;
        this.argument = params;
    }

    /**
     * The value 18 has no case of its own in run(), so this instance always runs the default
     * branch.
     */
    public TaskRunner(AppLifecycleIntegration appLifecycleIntegration, IHub iHub) {
        this.taskType = 18;
        this.target = appLifecycleIntegration;
        this.argument = iHub;
    }
}

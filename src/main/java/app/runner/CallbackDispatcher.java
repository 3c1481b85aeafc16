package app.runner;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.WorkInfo;

import analytics.PlaybackAnalyticsCollector;
import analytics.PlaybackAnalyticsListener;
import app.api.ApiService;
import app.listeners.PhoneLoginTokenCallback;
import app.touch.TouchListener;
import auth.TokenResult;
import callbacks.Callback;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.hbb20.CountryCodePicker;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.AdjustAudioActivity;
import com.rendarix.janu_status.activities.LanguageActivity;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.activities.PhoneLoginActivity;
import com.rendarix.janu_status.activities.PhoneLoginFirebaseActivity;
import com.rendarix.janu_status.activities.SplashActivity;
import com.rendarix.janu_status.activities.UploadActivity;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.fragments.CommentsFragment;
import com.rendarix.janu_status.fragments.MessagesFragment;
import com.rendarix.janu_status.fragments.PlayerSliderFragment;

import eventlisteners.FlagSet;
import eventlisteners.ItemSource;
import eventloaders.EventRowLoader;
import eventstore.EventStore;
import eventstore.StoredEvent;
import eventstore.StoredEventValue;
import androidx.arch.core.util.Function;
import links.PendingLink;
import media.AudioSetup;
import media.TabTitleStrategy;
import metadataloaders.MetadataRowLoader;
import androidx.paging.PagedList;
import com.pixplicity.easyprefs.library.Prefs;
import scheduling.UploadRunner;
import slider.PageEvent;
import source.LoadInfo;
import db.SupportDatabase;
import db.ParamBinder;
import synchronization.Guard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import transport.EventRecord;
import transport.TransportContext;
import video.VideoDimensions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Set;

/**
 * One class serves many callback interfaces. Each constructor fixes kind from its argument types.
 * Each callback method casts target, payload and its argument to the types stored for that kind,
 * so a method invoked for another kind throws ClassCastException.
 */
public final class CallbackDispatcher implements Function, Guard.CriticalSection, EventStore.RowMapper,
        ItemSource.TabSource, ItemSource.ItemListener, Observer, CountryCodePicker.OnCountryChangeListener,
        OnCompleteListener, TouchListener, Callback {

    /** Selects which captured callback this instance runs. */
    public final int kind;

    /** The target object for this dispatcher entry. */
    public final Object target;

    public final Object payload;

    @Override
    public void accept(Object cb) {
        PlayerSliderFragment fragment = (PlayerSliderFragment) this.target;
        Runnable action = (Runnable) this.payload;
        PageEvent requestScreenParams = (PageEvent) cb;
        int diff = requestScreenParams.position;
        if (fragment.sliderState.swipeCount++ >= fragment.settings.ads.getInterval()) {
            fragment.sliderState.swipeCount = 0;
            // The action runs 250 ms later on the fragment's handler, not inline.
            fragment.handler.postDelayed(action, 250L);
        }
    }

    @Override
    public Object apply(Object helper) {
        switch (this.kind) {
            case 0: {
                AutoClosingOpenHelper.DeferredStatement deferred = (AutoClosingOpenHelper.DeferredStatement) this.target;
                Function variantToTargetMap = (Function) this.payload;
                ParamBinder promptBuilder = ((SupportDatabase) helper).compileStatement(deferred.sql);
                for (int i = 0; i < deferred.bindArgs.size(); ++i) {
                    // SQLite parameter positions are 1-based, so list entry i binds at position i
                    // + 1.
                    int zero = i + 1;
                    Object binder = deferred.bindArgs.get(i);
                    // Null binds SQL NULL. A value of any type other than Long, Double, String or
                    // byte[] is skipped, leaving that position unbound.
                    if (binder == null) {
                        promptBuilder.bindNull(zero);
                    } else if (binder instanceof Long) {
                        promptBuilder.bindLong(zero, (Long) binder);
                    } else if (binder instanceof Double) {
                        promptBuilder.bindDouble(zero, (Double) binder);
                    } else if (binder instanceof String) {
                        promptBuilder.bindString(zero, (String) binder);
                    } else if (binder instanceof byte[]) {
                        promptBuilder.bindBlob(zero, (byte[]) binder);
                    }
                }
                // The compiled statement is passed to the payload transformer, which decides how
                // it is executed.
                return variantToTargetMap.apply(promptBuilder);
            }
            default: {
                // Loads the events of one transport context and attaches their stored metadata.
                EventStore controlEventExtractor = (EventStore) this.target;
                TransportContext entryKey = (TransportContext) this.payload;
                SQLiteDatabase chainlock = (SQLiteDatabase) helper;
                ArrayList<StoredEvent> num = new ArrayList<>();
                Long timed = controlEventExtractor.getContextId(chainlock, entryKey);
                // With no context id no events are loaded, and the metadata query below runs with
                // an empty id list.
                if (timed != null) {
                    // The limit comes from the store's load batch size, so one call returns at
                    // most that many events.
                    EventStore.withCursor(chainlock.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{timed.toString()}, null, null, null, String.valueOf(controlEventExtractor.config.getLoadBatchSize())), new EventRowLoader(controlEventExtractor, num, entryKey));
                }
                HashMap varied = new HashMap();
                // Ids are written into the SQL as numbers, not bound. For ids 4, 7 and 9 this
                // gives "event_id IN (4,7,9)".
                StringBuilder dimension = new StringBuilder("event_id IN (");
                for (int k = 0; k < num.size(); ++k) {
                    dimension.append(num.get(k).getId());
                    if (k < num.size() - 1) {
                        dimension.append(',');
                    }
                }
                dimension.append(')');
                EventStore.withCursor(chainlock.query("event_metadata", new String[]{"event_id", "name", "value"}, dimension.toString(), null, null, null, null), new MetadataRowLoader(varied));
                ListIterator<StoredEvent> keySet = num.listIterator();
                while (keySet.hasNext()) {
                    StoredEvent key = keySet.next();
                    // Events with no metadata rows keep their original value.
                    if (!varied.containsKey(Long.valueOf(key.getId()))) {
                        continue;
                    }
                    EventRecord.Builder builder = key.getEvent().toBuilder();
                    for (EventStore.MetadataEntry run : (Set<EventStore.MetadataEntry>) varied.get(Long.valueOf(key.getId()))) {
                        builder.addMetadata(run.key, run.value);
                    }
                    // ListIterator.set replaces the entry in place, so the list keeps query order
                    // and size.
                    keySet.set(new StoredEventValue(key.getId(), key.getTransportContext(), builder.build()));
                }
                return num;
            }
        }
    }

    @Override
    public Object execute() {
        UploadRunner runner = (UploadRunner) this.target;
        TransportContext context = (TransportContext) this.payload;
        return runner.eventStore.loadBatch(context);
    }

    @Override
    public void onCountrySelected() {
        // The picker's calling code becomes the model's country code, which the OTP request sends.
        PhoneLoginActivity activity = (PhoneLoginActivity) this.target;
        activity.viewModel.countryCode = ((CountryCodePicker) this.payload).getSelectedCountryCodeAsInt();
    }

    @Override
    public void invoke(Object requestBuilder) {
        // Kinds 4 to 9 forward one playback analytics event to the listener. The default branch
        // handles kind 9.
        switch (this.kind) {
            case 4: {
                PlaybackAnalyticsListener.EventInfo contentLength = (PlaybackAnalyticsListener.EventInfo) this.target;
                AudioSetup offlineAndroidVersion = (AudioSetup) this.payload;
                ((PlaybackAnalyticsListener) requestBuilder).onAudioSetupChanged(contentLength, offlineAndroidVersion);
                return;
            }
            case 5: {
                PlaybackAnalyticsListener.EventInfo finishedAt = (PlaybackAnalyticsListener.EventInfo) this.target;
                VideoDimensions totalSessionTime = (VideoDimensions) this.payload;
                PlaybackAnalyticsListener versionStatsFinal = (PlaybackAnalyticsListener) requestBuilder;
                // Both overloads are called, the object form first and then the unpacked width,
                // height, rotation and pixel ratio. A listener overriding either one gets the
                // event.
                versionStatsFinal.onVideoSizeChanged(finishedAt, totalSessionTime);
                versionStatsFinal.onVideoSizeChanged(finishedAt, totalSessionTime.width, totalSessionTime.height, totalSessionTime.rotationDegrees, totalSessionTime.pixelRatio);
                return;
            }
            case 6: {
                PlaybackAnalyticsListener.EventInfo contentUsage = (PlaybackAnalyticsListener.EventInfo) this.target;
                String categoriesCsv = (String) this.payload;
                PlaybackAnalyticsListener sessionRewarders = (PlaybackAnalyticsListener) requestBuilder;
                sessionRewarders.onDecoderReleased(contentUsage, categoriesCsv);
                return;
            }
            case 7: {
                PlaybackAnalyticsListener.EventInfo contentDimensionId = (PlaybackAnalyticsListener.EventInfo) this.target;
                Exception end = (Exception) this.payload;
                PlaybackAnalyticsListener intervalStart = (PlaybackAnalyticsListener) requestBuilder;
                intervalStart.onError(contentDimensionId, end);
                return;
            }
            case 8: {
                PlaybackAnalyticsListener.EventInfo contentDimensionConfig = (PlaybackAnalyticsListener.EventInfo) this.target;
                com.google.android.exoplayer2.p_2.b_2 start = (com.google.android.exoplayer2.p_2.b_2) this.payload;
                PlaybackAnalyticsListener interval = (PlaybackAnalyticsListener) requestBuilder;
                interval.onCommandsChanged(contentDimensionConfig, start);
                return;
            }
            default: {
                PlaybackAnalyticsListener.EventInfo durationFinal = (PlaybackAnalyticsListener.EventInfo) this.target;
                LoadInfo start = (LoadInfo) this.payload;
                PlaybackAnalyticsListener durationReward = (PlaybackAnalyticsListener) requestBuilder;
                durationReward.onLoadInfo(durationFinal, start);
                return;
            }
        }
    }

    @Override
    public void invoke(Object prototype, FlagSet cancellationSignal) {
        PlaybackAnalyticsCollector collector = (PlaybackAnalyticsCollector) this.target;
        com.google.android.exoplayer2.p_2 player = (com.google.android.exoplayer2.p_2) this.payload;
        ((PlaybackAnalyticsListener) prototype).onEvents(player, new PlaybackAnalyticsListener.EventSet(cancellationSignal, collector.eventInfos));
    }

    @Override
    public void onChanged(Object listener) {
        // Kinds 10 and 14 receive WorkInfo, 16 a LoadState, 17 a Thread, and the default, kind 19,
        // receives PageData.
        switch (this.kind) {
            case 10: {
                AdjustAudioActivity click = (AdjustAudioActivity) this.target;
                KProgressHUD hud = (KProgressHUD) this.payload;
                WorkInfo pivot = (WorkInfo) listener;
                // The progress HUD is dismissed on any terminal state. Only SUCCEEDED continues to
                // set up playback.
                boolean valid = pivot.getState() == WorkInfo.State.SUCCEEDED || pivot.getState() == WorkInfo.State.FAILED || pivot.getState() == WorkInfo.State.CANCELLED;
                if (valid) {
                    hud.dismiss();
                }
                if (pivot.getState() == WorkInfo.State.SUCCEEDED) {
                    click.viewModel.prepared = true;
                    click.songPlayer = new MediaPlayer();
                    // A failed setDataSource or prepare is swallowed. The player still stays
                    // assigned, unprepared.
                    try {
                        click.songPlayer.setDataSource(click.songPath);
                        click.songPlayer.prepare();
                    } catch (IOException ignored) {
                    }
                    // A voice player is created only for a non-empty voice path. Otherwise
                    // voicePlayer keeps its previous value.
                    if (!TextUtils.isEmpty(click.voicePath)) {
                        click.voicePlayer = new MediaPlayer();
                        try {
                            click.voicePlayer.setDataSource(click.voicePath);
                            click.voicePlayer.prepare();
                        } catch (IOException ignored) {
                        }
                    }
                    TabLayout targetCharge = (TabLayout) click.findViewById(R.id.tabs);
                    ViewPager2 contentTag = (ViewPager2) click.findViewById(R.id.pager);
                    contentTag.setAdapter(click.new TabsAdapter(click));
                    new TabLayoutMediator(targetCharge, contentTag, TabTitleStrategy.AUDIO_TABS).attach();
                    // Observers are attached only after success. Each of the four view model
                    // values gets a distinct index from 0 to 3.
                    ObserverHelper.observeActivity(click, 0, click.viewModel.songVolume, click);
                    ObserverHelper.observeActivity(click, 1, click.viewModel.voiceVolume, click);
                    ObserverHelper.observeActivity(click, 2, click.viewModel.songDelay, click);
                    ObserverHelper.observeActivity(click, 3, click.viewModel.voiceDelay, click);
                }
                return;
            }
            case 14: {
                Activity onProgress = (UploadActivity) this.target;
                KProgressHUD onComplete = (KProgressHUD) this.payload;
                WorkInfo response = (WorkInfo) listener;
                boolean valid = response.getState() == WorkInfo.State.SUCCEEDED || response.getState() == WorkInfo.State.FAILED || response.getState() == WorkInfo.State.CANCELLED;
                if (valid) {
                    onComplete.dismiss();
                }
                if (response.getState() == WorkInfo.State.SUCCEEDED) {
                    // -1 is Activity.RESULT_OK. The activity closes only on success; failure and
                    // cancel just dismiss the HUD.
                    onProgress.setResult(-1);
                    onProgress.finish();
                }
                return;
            }
            case 16: {
                SwipeRefreshLayout translator = (SwipeRefreshLayout) this.target;
                View message = (View) this.payload;
                LoadState map = (LoadState) listener;
                LoadState timestamp = LoadState.LOADING;
                // The refresh spinner is only ever turned off here, on any state other than
                // LOADING. The view is visible only while loading.
                if (map != timestamp) {
                    translator.setRefreshing(false);
                }
                message.setVisibility(map == timestamp ? View.VISIBLE : View.GONE);
                return;
            }
            case 17: {
                MessagesFragment religious = (MessagesFragment) this.target;
                TextView slogan = (TextView) this.payload;
                com.rendarix.janu_status.data.models.Thread thread = (com.rendarix.janu_status.data.models.Thread) listener;
                // A null thread hides the banner.
                if (thread != null) {
                    User user = thread.user;
                    // Checked before the single flags, so the case with both flags set gets its
                    // own message. The formatted text must contain the unblock label, since the
                    // span starts at its first occurrence.
                    if (user.blocked && user.blocking) {
                        String title = religious.getString(R.string.unblock_label);
                        String text = religious.getString(R.string.message_blocking_both, title);
                        SpannableString spannableName = new SpannableString(text);
                        ClickableSpan spannable = religious.unblockSpan;
                        int start = text.indexOf(title);
                        int end = text.indexOf(title);
                        spannableName.setSpan(spannable, start, end + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Without LinkMovementMethod the ClickableSpan would not receive taps.
                        slogan.setMovementMethod(LinkMovementMethod.getInstance());
                        slogan.setText(spannableName, TextView.BufferType.SPANNABLE);
                        slogan.setVisibility(View.VISIBLE);
                    } else if (user.blocked) {
                        slogan.setText(R.string.message_blocked);
                        slogan.setVisibility(View.VISIBLE);
                    } else if (user.blocking) {
                        String title = religious.getString(R.string.unblock_label);
                        String text = religious.getString(R.string.message_blocking, title);
                        SpannableString spannableName = new SpannableString(text);
                        ClickableSpan spannable = religious.unblockSpan;
                        int start = text.indexOf(title);
                        int end = text.indexOf(title);
                        spannableName.setSpan(spannable, start, end + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        slogan.setMovementMethod(LinkMovementMethod.getInstance());
                        slogan.setText(spannableName, TextView.BufferType.SPANNABLE);
                        slogan.setVisibility(View.VISIBLE);
                    } else {
                        slogan.setVisibility(View.GONE);
                    }
                } else {
                    slogan.setVisibility(View.GONE);
                }
                return;
            }
            default: {
                PlayerSliderFragment touchCategorizer = (PlayerSliderFragment) this.target;
                PlayerSliderFragment.SliderAdapter thisHandler = (PlayerSliderFragment.SliderAdapter) this.payload;
                PagedList settings = (PagedList) listener;
                // The page data is submitted first, then the slider scrolls to the saved start
                // position. Position 0 or below causes no scroll.
                thisHandler.differ.submitList(settings);
                int pinkDotBaseColor = touchCategorizer.sliderState.startPosition;
                if (pinkDotBaseColor > 0) {
                    touchCategorizer.slider.setCurrentItem(pinkDotBaseColor, false);
                }
                return;
            }
        }
    }

    @Override
    public void onComplete(Task dialog) {
        // Kind 12 handles phone login; the default branch handles kind 13, the splash screen.
        switch (this.kind) {
            case 12: {
                PhoneLoginFirebaseActivity url = (PhoneLoginFirebaseActivity) this.target;
                Task code = (Task) this.payload;
                // Success is checked on the payload task, but the token is read from the completed
                // task passed in. The HUD is dismissed only when it exists and b() holds.
                if (code.isSuccessful()) {
                    String token = ((TokenResult) dialog.getResult()).token;
                    MainApplication.services.create(ApiService.class).loginWithFirebase(token, url.viewModel.referrer).enqueue(new PhoneLoginTokenCallback(url));
                } else if (url.progressHud != null && url.progressHud.isShowing()) {
                    url.progressHud.dismiss();
                }
                return;
            }
            default: {
                SplashActivity key = (SplashActivity) this.target;
                User data = (User) this.payload;
                // Link precedence: a resolved dynamic link beats the intent data, which beats the
                // "start_uri" extra. An empty extra is ignored.
                Uri path = key.getIntent().getData();
                if (path == null) {
                    String stringExtra = key.getIntent().getStringExtra("start_uri");
                    if (!TextUtils.isEmpty(stringExtra)) {
                        path = Uri.parse(stringExtra);
                    }
                }
                if (dialog.isSuccessful()) {
                    PendingLink generator = (PendingLink) dialog.getResult();
                    if (generator != null) {
                        DynamicLinkData it = generator.linkData;
                        Uri second = null;
                        if (it != null) {
                            String second2 = it.deepLink;
                            if (second2 != null) {
                                second = Uri.parse(second2);
                            }
                        }
                        if (second != null) {
                            path = second;
                        }
                    }
                }
                Objects.toString(path);
                // The language screen is offered once. The flag is stored before the activity
                // starts, and the screen is skipped entirely when the resource flag says so.
                boolean hashCode = Prefs.getBoolean("languages_offered", false);
                if (!key.getResources().getBoolean(R.bool.skip_language_screen) && !hashCode) {
                    Prefs.putBoolean("languages_offered", true);
                    Intent codeVerifier = new Intent(key, LanguageActivity.class);
                    codeVerifier.putExtra("splash", true);
                    codeVerifier.putExtra("user", data);
                    // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, so the new
                    // activity replaces the whole task.
                    codeVerifier.addFlags(268468224);
                    key.startActivity(codeVerifier);
                } else {
                    Intent mediaUrls = new Intent(key, MainActivity.class);
                    mediaUrls.putExtra("user", data);
                    mediaUrls.addFlags(268468224);
                    // The link is forwarded only to the main activity. The language branch does
                    // not pass it on.
                    if (path != null) {
                        mediaUrls.setData(path);
                    }
                    key.startActivity(mediaUrls);
                }
                // The splash activity finishes in both branches.
                key.finish();
                return;
            }
        }
    }

    /**
     * The kind is chosen by overload, so each constructor's parameter types must stay distinct.
     */
    public CallbackDispatcher(SwipeRefreshLayout target, View payload) {
        this.kind = 16;
        this.target = target;
        this.payload = payload;
    }

    public CallbackDispatcher(AdjustAudioActivity target, KProgressHUD payload) {
        this.kind = 10;
        this.target = target;
        this.payload = payload;
    }

    public CallbackDispatcher(PhoneLoginFirebaseActivity target, Task payload) {
        this.kind = 12;
        this.target = target;
        this.payload = payload;
    }

    public CallbackDispatcher(SplashActivity target, User payload) {
        this.kind = 13;
        this.target = target;
        this.payload = payload;
    }

    public CallbackDispatcher(UploadActivity target, KProgressHUD payload) {
        this.kind = 14;
        this.target = target;
        this.payload = payload;
    }

    public CallbackDispatcher(PhoneLoginActivity target, CountryCodePicker payload) {
        this.kind = 11;
        this.target = target;
        this.payload = payload;
    }

    public CallbackDispatcher(CommentsFragment target, MaterialButton payload) {
        this.kind = 15;
        this.target = target;
        this.payload = payload;
    }

    public CallbackDispatcher(MessagesFragment target, TextView payload) {
        this.kind = 17;
        this.target = target;
        this.payload = payload;
    }

    public CallbackDispatcher(MessagesFragment target, MaterialButton payload) {
        this.kind = 18;
        this.target = target;
        this.payload = payload;
    }

    public CallbackDispatcher(PlayerSliderFragment target, PlayerSliderFragment.SliderAdapter payload) {
        this.kind = 19;
        this.target = target;
        this.payload = payload;
    }

    public CallbackDispatcher(PlayerSliderFragment target, Runnable payload) {
        this.kind = 20;
        this.target = target;
        this.payload = payload;
    }

    public CallbackDispatcher(UploadRunner target, TransportContext payload) {
        this.kind = 1;
        this.target = target;
        this.payload = payload;
    }

    public CallbackDispatcher(EventStore target, TransportContext payload) {
        this.kind = 2;
        this.target = target;
        this.payload = payload;
    }

    public CallbackDispatcher(PlaybackAnalyticsCollector target, com.google.android.exoplayer2.p_2 payload) {
        this.kind = 3;
        this.target = target;
        this.payload = payload;
    }

    public CallbackDispatcher(PlaybackAnalyticsListener.EventInfo target, com.google.android.exoplayer2.p_2.b_2 payload) {
        this.kind = 8;
        this.target = target;
        this.payload = payload;
    }

    public CallbackDispatcher(PlaybackAnalyticsListener.EventInfo target, Exception payload) {
        this.kind = 7;
        this.target = target;
        this.payload = payload;
    }

    public CallbackDispatcher(PlaybackAnalyticsListener.EventInfo target, String payload) {
        this.kind = 6;
        this.target = target;
        this.payload = payload;
    }

    public CallbackDispatcher(PlaybackAnalyticsListener.EventInfo target, VideoDimensions payload) {
        this.kind = 5;
        this.target = target;
        this.payload = payload;
    }

    public CallbackDispatcher(PlaybackAnalyticsListener.EventInfo target, LoadInfo payload) {
        this.kind = 9;
        this.target = target;
        this.payload = payload;
    }

    public CallbackDispatcher(PlaybackAnalyticsListener.EventInfo target, AudioSetup payload) {
        this.kind = 4;
        this.target = target;
        this.payload = payload;
    }
}

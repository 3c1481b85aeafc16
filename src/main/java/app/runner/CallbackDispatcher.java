/*
 * Packs many unrelated callbacks into one class: each constructor captures a target and a payload
 * and fixes a kind code, and each interface method casts the two back to the types that kind
 * implies. The apply method either compiles and binds a deferred SQL statement or loads a batch of
 * stored events and merges in their metadata. The invoke methods replay playback analytics events
 * to a listener. The onChanged method reacts to LiveData values for audio work, uploads, load
 * state, message threads and paged slider lists. The onComplete method finishes a phone login or
 * routes the splash screen. Because the fields are final, an instance's role is fixed when it is
 * built.
 */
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

public final class CallbackDispatcher implements Function, Guard.CriticalSection, EventStore.RowMapper,
        ItemSource.TabSource, ItemSource.ItemListener, Observer, CountryCodePicker.OnCountryChangeListener,
        OnCompleteListener, TouchListener, Callback {

    /** Selects which captured callback this instance runs. */
    public final int kind;

    /** The target object for this dispatcher entry. */
    public final Object target;

    /**
     * Second captured value; its type is set by the constructor and cast back in the branch that
     * the kind selects.
     */
    public final Object payload;

    /**
     * Consumes the slider's page events and ignores kind, treating target as the fragment and
     * payload as the action to post.
     */
    @Override
    public void accept(Object event) {
        PlayerSliderFragment fragment = (PlayerSliderFragment) this.target;
        Runnable action = (Runnable) this.payload;
        PageEvent pageEvent = (PageEvent) event;
        int position = pageEvent.position;
        // The counter is compared before it is incremented. With an interval of 3, the first three
        // events leave the count at 1, 2 and 3, and the fourth finds 3, resets it to 0 and posts
        // the action 250 ms later, so the action runs on every fourth page event.
        if (fragment.sliderState.swipeCount++ >= fragment.settings.ads.getInterval()) {
            fragment.sliderState.swipeCount = 0;
            fragment.handler.postDelayed(action, 250L);
        }
    }

    /**
     * Runs against the open database passed in: kind 0 executes a deferred statement, and any
     * other kind runs the event-store batch load.
     */
    @Override
    public Object apply(Object database) {
        switch (this.kind) {
            case 0: {
                AutoClosingOpenHelper.DeferredStatement deferred = (AutoClosingOpenHelper.DeferredStatement) this.target;
                Function statementAction = (Function) this.payload;
                // The statement is compiled on the database handed in and bound before it is
                // passed to the stored action, whose result becomes this method's result.
                ParamBinder statement = ((SupportDatabase) database).compileStatement(deferred.sql);
                for (int i = 0; i < deferred.bindArgs.size(); ++i) {
                    // SQLite bind positions start at 1, so the argument at list index 0 binds to
                    // the first placeholder.
                    int position = i + 1;
                    Object arg = deferred.bindArgs.get(i);
                    // Only null, Long, Double, String and byte[] are bound; an argument of any
                    // other type is skipped and gets no binding from this loop.
                    if (arg == null) {
                        statement.bindNull(position);
                    } else if (arg instanceof Long) {
                        statement.bindLong(position, (Long) arg);
                    } else if (arg instanceof Double) {
                        statement.bindDouble(position, (Double) arg);
                    } else if (arg instanceof String) {
                        statement.bindString(position, (String) arg);
                    } else if (arg instanceof byte[]) {
                        statement.bindBlob(position, (byte[]) arg);
                    }
                }
                return statementAction.apply(statement);
            }
            // Kind 2: loads up to the configured batch size of events for one transport context,
            // then attaches each event's metadata rows.
            default: {
                EventStore store = (EventStore) this.target;
                TransportContext transportContext = (TransportContext) this.payload;
                SQLiteDatabase db = (SQLiteDatabase) database;
                ArrayList<StoredEvent> events = new ArrayList<>();
                // A null id means the context has no stored row, so no event query runs and the
                // list stays empty.
                Long contextId = store.getContextId(db, transportContext);
                if (contextId != null) {
                    // The limit argument is the batch size as text, and EventRowLoader adds one
                    // StoredEvent to events per returned row.
                    EventStore.withCursor(db.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null, String.valueOf(store.config.getLoadBatchSize())), new EventRowLoader(store, events, transportContext));
                }
                HashMap metadataByEvent = new HashMap();
                // Builds the IN list from the loaded ids, with no comma after the last one; for
                // example, ids 4, 7 and 9 give event_id IN (4,7,9).
                StringBuilder where = new StringBuilder("event_id IN (");
                for (int k = 0; k < events.size(); ++k) {
                    where.append(events.get(k).getId());
                    if (k < events.size() - 1) {
                        where.append(',');
                    }
                }
                where.append(')');
                // MetadataRowLoader fills the map, keyed by event id, with a set of metadata
                // entries per event.
                EventStore.withCursor(db.query("event_metadata", new String[]{"event_id", "name", "value"}, where.toString(), null, null, null, null), new MetadataRowLoader(metadataByEvent));
                // A ListIterator lets each event that has metadata be replaced in place, so the
                // list keeps its query order.
                ListIterator<StoredEvent> iterator = events.listIterator();
                while (iterator.hasNext()) {
                    StoredEvent event = iterator.next();
                    // Events without metadata rows are returned exactly as loaded.
                    if (!metadataByEvent.containsKey(Long.valueOf(event.getId()))) {
                        continue;
                    }
                    EventRecord.Builder builder = event.getEvent().toBuilder();
                    for (EventStore.MetadataEntry entry : (Set<EventStore.MetadataEntry>) metadataByEvent.get(Long.valueOf(event.getId()))) {
                        builder.addMetadata(entry.key, entry.value);
                    }
                    // The replacement keeps the original id and transport context and carries the
                    // rebuilt record with the added metadata.
                    iterator.set(new StoredEventValue(event.getId(), event.getTransportContext(), builder.build()));
                }
                return events;
            }
        }
    }

    /**
     * Kind 1: loads one batch for the captured transport context from the runner's event store and
     * returns it as the section's result.
     */
    @Override
    public Object execute() {
        UploadRunner runner = (UploadRunner) this.target;
        TransportContext context = (TransportContext) this.payload;
        return runner.eventStore.loadBatch(context);
    }

    /**
     * Kind 11: copies the picker's selected calling code into the login view model each time the
     * country changes.
     */
    @Override
    public void onCountrySelected() {
        // The picker's calling code becomes the model's country code, which the OTP request sends.
        PhoneLoginActivity activity = (PhoneLoginActivity) this.target;
        activity.viewModel.countryCode = ((CountryCodePicker) this.payload).getSelectedCountryCodeAsInt();
    }

    /**
     * Replays one analytics event to a listener. The target is the event info and the payload is
     * the event's data; the kind picks the listener method.
     */
    @Override
    public void invoke(Object listener) {
        switch (this.kind) {
            case 4: {
                PlaybackAnalyticsListener.EventInfo eventInfo = (PlaybackAnalyticsListener.EventInfo) this.target;
                AudioSetup audioSetup = (AudioSetup) this.payload;
                ((PlaybackAnalyticsListener) listener).onAudioSetupChanged(eventInfo, audioSetup);
                return;
            }
            case 5: {
                PlaybackAnalyticsListener.EventInfo eventInfo = (PlaybackAnalyticsListener.EventInfo) this.target;
                VideoDimensions dimensions = (VideoDimensions) this.payload;
                PlaybackAnalyticsListener analyticsListener = (PlaybackAnalyticsListener) listener;
                analyticsListener.onVideoSizeChanged(eventInfo, dimensions);
                // Kind 5 reports the size twice, once as the dimensions object and once split into
                // width, height, rotation and pixel ratio, so a listener overriding either
                // overload receives it.
                analyticsListener.onVideoSizeChanged(eventInfo, dimensions.width, dimensions.height, dimensions.rotationDegrees, dimensions.pixelRatio);
                return;
            }
            case 6: {
                PlaybackAnalyticsListener.EventInfo eventInfo = (PlaybackAnalyticsListener.EventInfo) this.target;
                String decoderName = (String) this.payload;
                PlaybackAnalyticsListener analyticsListener = (PlaybackAnalyticsListener) listener;
                analyticsListener.onDecoderReleased(eventInfo, decoderName);
                return;
            }
            case 7: {
                PlaybackAnalyticsListener.EventInfo eventInfo = (PlaybackAnalyticsListener.EventInfo) this.target;
                Exception error = (Exception) this.payload;
                PlaybackAnalyticsListener analyticsListener = (PlaybackAnalyticsListener) listener;
                analyticsListener.onError(eventInfo, error);
                return;
            }
            case 8: {
                PlaybackAnalyticsListener.EventInfo eventInfo = (PlaybackAnalyticsListener.EventInfo) this.target;
                com.google.android.exoplayer2.p_2.b_2 commands = (com.google.android.exoplayer2.p_2.b_2) this.payload;
                PlaybackAnalyticsListener analyticsListener = (PlaybackAnalyticsListener) listener;
                analyticsListener.onCommandsChanged(eventInfo, commands);
                return;
            }
            // Kind 9, and any kind not matched above, forwards load info.
            default: {
                PlaybackAnalyticsListener.EventInfo eventInfo = (PlaybackAnalyticsListener.EventInfo) this.target;
                LoadInfo loadInfo = (LoadInfo) this.payload;
                PlaybackAnalyticsListener analyticsListener = (PlaybackAnalyticsListener) listener;
                analyticsListener.onLoadInfo(eventInfo, loadInfo);
                return;
            }
        }
    }

    /**
     * Kind 3: wraps the given flags and the collector's current event infos in an EventSet and
     * passes it, with the captured player, to onEvents.
     */
    @Override
    public void invoke(Object listener, FlagSet flags) {
        PlaybackAnalyticsCollector collector = (PlaybackAnalyticsCollector) this.target;
        com.google.android.exoplayer2.p_2 player = (com.google.android.exoplayer2.p_2) this.payload;
        ((PlaybackAnalyticsListener) listener).onEvents(player, new PlaybackAnalyticsListener.EventSet(flags, collector.eventInfos));
    }

    /**
     * Handles a LiveData value; the kind decides both the value's type and the reaction.
     */
    @Override
    public void onChanged(Object value) {
        switch (this.kind) {
            case 10: {
                AdjustAudioActivity activity = (AdjustAudioActivity) this.target;
                KProgressHUD hud = (KProgressHUD) this.payload;
                WorkInfo info = (WorkInfo) value;
                // The HUD stays up until the work reaches SUCCEEDED, FAILED or CANCELLED, and it
                // is dismissed on any of those three states.
                boolean valid = info.getState() == WorkInfo.State.SUCCEEDED || info.getState() == WorkInfo.State.FAILED || info.getState() == WorkInfo.State.CANCELLED;
                if (valid) {
                    hud.dismiss();
                }
                // Only success sets up playback; failure or cancel just dismisses the HUD and
                // leaves the players and tabs unset.
                if (info.getState() == WorkInfo.State.SUCCEEDED) {
                    activity.viewModel.prepared = true;
                    activity.songPlayer = new MediaPlayer();
                    // An IOException from loading or preparing is swallowed, leaving a player that
                    // is created but not prepared.
                    try {
                        activity.songPlayer.setDataSource(activity.songPath);
                        activity.songPlayer.prepare();
                    } catch (IOException ignored) {
                    }
                    // The voice player is created only when a voice path is present; otherwise
                    // this branch does not assign it.
                    if (!TextUtils.isEmpty(activity.voicePath)) {
                        activity.voicePlayer = new MediaPlayer();
                        try {
                            activity.voicePlayer.setDataSource(activity.voicePath);
                            activity.voicePlayer.prepare();
                        } catch (IOException ignored) {
                        }
                    }
                    TabLayout tabs = activity.findViewById(R.id.tabs);
                    ViewPager2 pager = activity.findViewById(R.id.pager);
                    // The adapter must be set before the mediator attaches, because
                    // TabLayoutMediator.attach requires the pager to have one.
                    pager.setAdapter(activity.new TabsAdapter(activity));
                    new TabLayoutMediator(tabs, pager, TabTitleStrategy.AUDIO_TABS).attach();
                    // Modes 0 to 3 tell the shared observer which value changed: song volume,
                    // voice volume, song delay or voice delay.
                    ObserverHelper.observeActivity(activity, 0, activity.viewModel.songVolume, activity);
                    ObserverHelper.observeActivity(activity, 1, activity.viewModel.voiceVolume, activity);
                    ObserverHelper.observeActivity(activity, 2, activity.viewModel.songDelay, activity);
                    ObserverHelper.observeActivity(activity, 3, activity.viewModel.voiceDelay, activity);
                }
                return;
            }
            case 14: {
                Activity activity = (UploadActivity) this.target;
                KProgressHUD hud = (KProgressHUD) this.payload;
                WorkInfo info = (WorkInfo) value;
                boolean valid = info.getState() == WorkInfo.State.SUCCEEDED || info.getState() == WorkInfo.State.FAILED || info.getState() == WorkInfo.State.CANCELLED;
                if (valid) {
                    hud.dismiss();
                }
                if (info.getState() == WorkInfo.State.SUCCEEDED) {
                    // The activity closes only on success; failure and cancel just dismiss the
                    // HUD.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                return;
            }
            // Kind 16: ties a paging load state to the pull-to-refresh spinner and a loading view.
            case 16: {
                SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) this.target;
                View loadingView = (View) this.payload;
                LoadState loadState = (LoadState) value;
                LoadState loading = LoadState.LOADING;
                // Any state other than LOADING, including null, stops the refresh spinner; during
                // LOADING the spinner is left as it is.
                if (loadState != loading) {
                    swipeRefresh.setRefreshing(false);
                }
                loadingView.setVisibility(loadState == loading ? View.VISIBLE : View.GONE);
                return;
            }
            // Kind 17: a null thread hides the banner; otherwise the user's blocked and blocking
            // flags choose the banner, and the case where both are set is checked first.
            case 17: {
                MessagesFragment fragment = (MessagesFragment) this.target;
                TextView banner = (TextView) this.payload;
                com.rendarix.janu_status.data.models.Thread thread = (com.rendarix.janu_status.data.models.Thread) value;
                if (thread != null) {
                    User user = thread.user;
                    if (user.blocked && user.blocking) {
                        String title = fragment.getString(R.string.unblock_label);
                        String text = fragment.getString(R.string.message_blocking_both, title);
                        SpannableString spannableText = new SpannableString(text);
                        ClickableSpan unblockSpan = fragment.unblockSpan;
                        // The clickable span covers the first occurrence of the unblock label in
                        // the formatted text; for example, a label of length 7 found at index 18
                        // spans 18 to 25, end exclusive.
                        int start = text.indexOf(title);
                        int end = text.indexOf(title);
                        spannableText.setSpan(unblockSpan, start, end + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // LinkMovementMethod passes taps on to the ClickableSpan; without it the
                        // label would show but would not respond.
                        banner.setMovementMethod(LinkMovementMethod.getInstance());
                        banner.setText(spannableText, TextView.BufferType.SPANNABLE);
                        banner.setVisibility(View.VISIBLE);
                    } else if (user.blocked) {
                        // When only blocked is set, the banner is plain text with no unblock
                        // action.
                        banner.setText(R.string.message_blocked);
                        banner.setVisibility(View.VISIBLE);
                    } else if (user.blocking) {
                        String title = fragment.getString(R.string.unblock_label);
                        String text = fragment.getString(R.string.message_blocking, title);
                        SpannableString spannableText = new SpannableString(text);
                        ClickableSpan unblockSpan = fragment.unblockSpan;
                        int start = text.indexOf(title);
                        int end = text.indexOf(title);
                        spannableText.setSpan(unblockSpan, start, end + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        banner.setMovementMethod(LinkMovementMethod.getInstance());
                        banner.setText(spannableText, TextView.BufferType.SPANNABLE);
                        banner.setVisibility(View.VISIBLE);
                    } else {
                        banner.setVisibility(View.GONE);
                    }
                } else {
                    banner.setVisibility(View.GONE);
                }
                return;
            }
            // Kind 19: submits each emitted paged list to the adapter's differ, then jumps to the
            // stored start position.
            default: {
                PlayerSliderFragment fragment = (PlayerSliderFragment) this.target;
                PlayerSliderFragment.SliderAdapter adapter = (PlayerSliderFragment.SliderAdapter) this.payload;
                PagedList pages = (PagedList) value;
                adapter.differ.submitList(pages);
                int startPosition = fragment.sliderState.startPosition;
                // A fresh list already starts at position 0, so the slider moves only for a
                // positive start position, and it moves without a smooth scroll. This runs for
                // every list the LiveData emits.
                if (startPosition > 0) {
                    fragment.slider.setCurrentItem(startPosition, false);
                }
                return;
            }
        }
    }

    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 12: {
                PhoneLoginFirebaseActivity activity = (PhoneLoginFirebaseActivity) this.target;
                Task payloadTask = (Task) this.payload;
                // Success is checked on the payload task, but the token is read from the completed
                // task passed in. The HUD is dismissed only when it exists and is showing.
                if (payloadTask.isSuccessful()) {
                    String token = ((TokenResult) task.getResult()).token;
                    // The token and the view model's referrer are sent to the login endpoint, and
                    // PhoneLoginTokenCallback handles the response with this activity.
                    MainApplication.services.get(ApiService.class).loginWithFirebase(token, activity.viewModel.referrer).enqueue(new PhoneLoginTokenCallback(activity));
                } else if (activity.progressHud != null && activity.progressHud.isShowing()) {
                    activity.progressHud.dismiss();
                }
                return;
            }
            // Kind 13: resolves an incoming link, starts either the language screen or the main
            // screen, and then finishes the splash screen.
            default: {
                SplashActivity activity = (SplashActivity) this.target;
                User user = (User) this.payload;
                Uri link = activity.getIntent().getData();
                // The intent's data takes priority; the start_uri extra is used only when there is
                // no data and the extra is non-empty.
                if (link == null) {
                    String startUri = activity.getIntent().getStringExtra("start_uri");
                    if (!TextUtils.isEmpty(startUri)) {
                        link = Uri.parse(startUri);
                    }
                }
                // A successful dynamic-link lookup that carries a deep link replaces the link from
                // the intent; a failed lookup or a missing deep link keeps the intent's link.
                if (task.isSuccessful()) {
                    PendingLink pendingLink = (PendingLink) task.getResult();
                    if (pendingLink != null) {
                        DynamicLinkData linkData = pendingLink.linkData;
                        Uri deepLink = null;
                        if (linkData != null) {
                            String deepLinkText = linkData.deepLink;
                            if (deepLinkText != null) {
                                deepLink = Uri.parse(deepLinkText);
                            }
                        }
                        if (deepLink != null) {
                            link = deepLink;
                        }
                    }
                }
                Objects.toString(link);
                // The language screen is offered once. The flag is written before the screen
                // starts, so later launches go straight to the main screen, as they also do when
                // the resource setting skips the language screen.
                boolean languagesOffered = Prefs.getBoolean("languages_offered", false);
                if (!activity.getResources().getBoolean(R.bool.skip_language_screen) && !languagesOffered) {
                    Prefs.putBoolean("languages_offered", true);
                    // The language screen receives the user and a splash marker but not the
                    // resolved link.
                    Intent languageIntent = new Intent(activity, LanguageActivity.class);
                    languageIntent.putExtra("splash", true);
                    languageIntent.putExtra("user", user);
                    languageIntent.addFlags(268468224);
                    activity.startActivity(languageIntent);
                } else {
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    mainIntent.putExtra("user", user);
                    mainIntent.addFlags(268468224);
                    // The link is set as the main intent's data only when one was found.
                    if (link != null) {
                        mainIntent.setData(link);
                    }
                    activity.startActivity(mainIntent);
                }
                // The splash screen finishes in both branches.
                activity.finish();
                return;
            }
        }
    }

    /**
     * Each constructor fixes the kind from its parameter types; this one, kind 16, serves the
     * load-state branch of onChanged.
     */
    public CallbackDispatcher(SwipeRefreshLayout target, View payload) {
        this.kind = 16;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 10 observes the audio-preparation work.
     */
    public CallbackDispatcher(AdjustAudioActivity target, KProgressHUD payload) {
        this.kind = 10;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 12 handles completion of the Firebase token task.
     */
    public CallbackDispatcher(PhoneLoginFirebaseActivity target, Task payload) {
        this.kind = 12;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 13 handles completion of the splash screen's dynamic-link lookup.
     */
    public CallbackDispatcher(SplashActivity target, User payload) {
        this.kind = 13;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 14 observes the upload work.
     */
    public CallbackDispatcher(UploadActivity target, KProgressHUD payload) {
        this.kind = 14;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 11 listens to the country picker.
     */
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

    /**
     * Kind 17 observes the thread for the block-state banner.
     */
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

    /**
     * Kind 19 observes the slider's paged list.
     */
    public CallbackDispatcher(PlayerSliderFragment target, PlayerSliderFragment.SliderAdapter payload) {
        this.kind = 19;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 20 consumes page events for the ad interval.
     */
    public CallbackDispatcher(PlayerSliderFragment target, Runnable payload) {
        this.kind = 20;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 1 serves execute for a batch load.
     */
    public CallbackDispatcher(UploadRunner target, TransportContext payload) {
        this.kind = 1;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 2 serves the event-store branch of apply.
     */
    public CallbackDispatcher(EventStore target, TransportContext payload) {
        this.kind = 2;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 3 forwards to onEvents.
     */
    public CallbackDispatcher(PlaybackAnalyticsCollector target, com.google.android.exoplayer2.p_2 payload) {
        this.kind = 3;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kinds 4 to 9 each pair one event info with the data of one analytics callback for invoke.
     */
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

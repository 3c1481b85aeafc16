/*
 * Routes calls from many callback interfaces through one class, choosing the branch by an integer
 * kind that each constructor fixes together with the target object. Every constructor pairs one
 * target type with one kind, and each interface method casts target, and usually its argument, to
 * the types that branch expects. apply either posts a gzip-compressed JSON body over HTTP and
 * turns the reply into a response, or groups cursor rows by id into a map of sets. The other
 * methods forward paged lists to adapters, update a badge, dismiss a progress hud, finish a phone
 * login, score a codec, set frame timing from a display or return decoded buffers to their pool.
 * Nothing checks kind beyond the switches, and their default branches cast target to one fixed
 * type, so each instance must only be handed to the callbacks its kind serves.
 */
package app.dispatch;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.paging.DataSource;
import androidx.paging.PagedList;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.WorkInfo;

import app.buffers.BufferPool;
import app.clips.ClipCache;
import app.clips.ClipLoader;
import app.clips.ClipPlayer;
import app.clips.ClipSession;
import app.codec.CodecInfo;
import app.codec.CodecUtil;
import app.decoder.BaseDecoder;
import app.decoder.OutputBuffer;
import app.encoders.DataEncoder;
import app.encoders.EncodingException;
import app.encoding.Encoding;
import app.events.EventFlags;
import app.events.ItemSource;
import app.events.ViewPagerSource;
import app.frames.DecodedFrame;
import app.frames.FrameDecoder;
import app.json.JsonConfig;
import app.json.JsonEncoder;
import app.json.JsonWriterContext;
import app.listeners.StickerTabBinder;
import app.logging.Logging;
import app.media.MediaReader;
import app.media.TimeAdjuster;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import app.paging.ClipKeyedSource;
import app.persistence.EventStore;
import app.persistence.StoreHandle;
import app.persistence.StoreOperation;
import app.request.LogResponses;
import app.request.ParsedResponse;
import app.request.RequestBody;
import app.runner.CallbackDispatcher;
import app.scheduling.ContextRescheduler;
import app.stream.StreamSource;
import app.sync.SyncGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import app.transport.TransportContext;
import app.video.FrameTimer;
import app.widget.FilterAdapter;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.FilterActivity;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.activities.PhoneLoginFirebaseActivity;
import com.rendarix.janu_status.activities.RecorderActivity;
import com.rendarix.janu_status.activities.SongPickerActivity;
import com.rendarix.janu_status.activities.StickerPickerActivity;
import com.rendarix.janu_status.activities.SuggestionsActivity;
import com.rendarix.janu_status.fragments.ClipGridFragment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** One callback object for many interfaces; {@code kind} selects what is done with {@code target}. */
public final class TaggedDispatcher
        implements SyncGuard.Block,
                EventStore.Producer,
                EventStore.RowMapper,
                ItemSource.ItemListener,
                ItemSource.TabSource,
                ViewPagerSource,
                MediaReader.TimeAdjustment,
                CodecUtil.CodecScorer,
                StreamSource.Callback,
                OutputBuffer.Owner,
                FrameTimer.DisplayWatcher.Listener,
                FilterAdapter.FilterListener,
                Observer,
                OnCompleteListener,
                ClipLoader.Listener,
                ClipPlayer.Listener,
                SwipeRefreshLayout.OnRefreshListener{

    /**
     * Chooses the branch in every switch below; each value from 0 to 29 is set by exactly one
     * constructor.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on; its runtime type is fixed by the constructor that set
     * kind.
     */
    public final Object target;

    public TaggedDispatcher(SQLiteDatabase db) {
        kind = 4;
        target = db;
    }

    public TaggedDispatcher(TextView bubble) {
        kind = 17;
        target = bubble;
    }

    public TaggedDispatcher(ExtractorsFactory owner) {
        kind = 11;
        target = owner;
    }

    public TaggedDispatcher(TimeAdjuster queue) {
        kind = 9;
        target = queue;
    }

    public TaggedDispatcher(Format format) {
        kind = 10;
        target = format;
    }

    public TaggedDispatcher(com.google.android.exoplayer2.m_2 player) {
        kind = 6;
        target = player;
    }

    public TaggedDispatcher(com.google.android.exoplayer2.p_2 player) {
        kind = 7;
        target = player;
    }

    public TaggedDispatcher(com.kaopiz.kprogresshud.KProgressHUD hud) {
        kind = 18;
        target = hud;
    }

    public TaggedDispatcher(FilterActivity activity) {
        kind = 15;
        target = activity;
    }

    public TaggedDispatcher(MainActivity.ItemAdapter adapter) {
        kind = 16;
        target = adapter;
    }

    public TaggedDispatcher(PhoneLoginFirebaseActivity activity) {
        kind = 19;
        target = activity;
    }

    public TaggedDispatcher(RecorderActivity.RecordingListener recorderActivity) {
        kind = 20;
        target = recorderActivity;
    }

    public TaggedDispatcher(RecorderActivity bubble) {
        kind = 21;
        target = bubble;
    }

    public TaggedDispatcher(SongPickerActivity.SongAdapter adapter) {
        kind = 22;
        target = adapter;
    }

    public TaggedDispatcher(SongPickerActivity.SectionAdapter adapter) {
        kind = 23;
        target = adapter;
    }

    public TaggedDispatcher(StickerPickerActivity owner) {
        kind = 24;
        target = owner;
    }

    public TaggedDispatcher(SuggestionsActivity.SuggestionsAdapter adapter) {
        kind = 25;
        target = adapter;
    }

    public TaggedDispatcher(ClipSession owner) {
        kind = 26;
        target = owner;
    }

    public TaggedDispatcher(ClipCache owner) {
        kind = 27;
        target = owner;
    }

    public TaggedDispatcher(ClipGridFragment.ClipAdapter adapter) {
        kind = 28;
        target = adapter;
    }

    public TaggedDispatcher(ClipGridFragment fragment) {
        kind = 29;
        target = fragment;
    }

    /**
     * Kind 8 is read by onFailure, which casts target to Exception without checking kind.
     */
    public TaggedDispatcher(Exception error) {
        kind = 8;
        target = error;
    }

    /**
     * Kind 5 reaches the default branch of apply, which fills this map with cursor rows grouped by
     * id.
     */
    public TaggedDispatcher(Map resolver) {
        kind = 5;
        target = resolver;
    }

    /**
     * Kind 0 selects the HTTP branch of apply.
     */
    public TaggedDispatcher(CctTransportBackend transport) {
        kind = 0;
        target = transport;
    }

    /**
     * Kind 14 serves updateRefreshRate, which casts target to FrameTimer regardless of kind.
     */
    public TaggedDispatcher(FrameTimer choreographer) {
        kind = 14;
        target = choreographer;
    }

    public TaggedDispatcher(ContextRescheduler source) {
        kind = 2;
        target = source;
    }

    /**
     * Kind 1 is the run branch that executes the store operation; kind 2 (the ContextRescheduler
     * constructor) takes the default branch of run.
     */
    public TaggedDispatcher(StoreOperation generator) {
        kind = 1;
        target = generator;
    }

    public TaggedDispatcher(StoreHandle handle) {
        kind = 3;
        target = handle;
    }

    public TaggedDispatcher(FrameDecoder loader) {
        kind = 12;
        target = loader;
    }

    public TaggedDispatcher(BufferPool executor) {
        kind = 13;
        target = executor;
    }

    @Override
    public Object apply(Object input) {
        // Any throwable, checked or not, is rethrown through sneakyThrow, so an IOException from
        // openConnection or getResponseCode leaves apply undeclared.
        try {
            switch (kind){
                case 0:
                    CctTransportBackend backend = (CctTransportBackend) target;
                    CctTransportBackend.HttpRequest request = (CctTransportBackend.HttpRequest) input;
                    Objects.requireNonNull(backend);
                    Logging.debug("CctTransportBackend", "Making request to: %s", request.url);
                    HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30 seconds; the read timeout comes from the
                    // backend.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed here; 301, 302 and 307 are returned below with
                    // their Location so the caller can retry elsewhere.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The key header is only sent when the request carries a key.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }

                    // Resources close in reverse order, so the gzip stream closes first and writes
                    // its trailer before the connection stream closes.
                    try (OutputStream outputStream = connection.getOutputStream();
                            OutputStream stream = new GZIPOutputStream(outputStream)) {
                        DataEncoder dataEncoder = backend.dataEncoder;
                        RequestBody body = request.requestBody;
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
                        // The backend's encoder must be a JsonEncoder; its config supplies the
                        // encoders and the null-handling flag for the writer context.
                        JsonConfig config = ((JsonEncoder) dataEncoder).config;
                        JsonWriterContext context = new JsonWriterContext(
                                writer,
                                config.objectEncoders,
                                config.valueEncoders,
                                config.fallbackEncoder,
                                config.ignoreNullValues);
                        context.add(body, false);
                        context.finish();
                        // The flush pushes buffered JSON text down into the gzip stream before the
                        // try block closes it; the BufferedWriter itself is never closed.
                        context.jsonWriter.flush();
                    } catch (ConnectException | UnknownHostException e) {
                        Logging.trace("CctTransportBackend");
                        return new CctTransportBackend.HttpResponse(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        Logging.trace("CctTransportBackend");
                        return new CctTransportBackend.HttpResponse(400, null, 0L);
                    }

                    int responseCode = connection.getResponseCode();
                    Logging.trace("CctTransportBackend");
                    // Header values read here are discarded.
                    connection.getHeaderField("Content-Type");
                    Logging.trace("CctTransportBackend");
                    connection.getHeaderField("Content-Encoding");
                    Logging.trace("CctTransportBackend");
                    // Example: 404 returns 404 with no URL and 0; 200 parses the body for the next
                    // request time; 302 skips to the Location branch.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new CctTransportBackend.HttpResponse(responseCode, null, 0L);
                        }
                        // The body is only unzipped when the server marks it gzip; otherwise the
                        // raw stream is parsed.
                        try (InputStream inputStream = connection.getInputStream();
                                InputStream responseStream =
                                        "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                                ? new GZIPInputStream(inputStream)
                                                : inputStream) {
                            // The parsed reply's nextRequestMillis is passed back in the response.
                            long nextRequestMillis = ((ParsedResponse) LogResponses.parse(
                                    new BufferedReader(new InputStreamReader(responseStream)))).nextRequestMillis;
                            return new CctTransportBackend.HttpResponse(responseCode, null, nextRequestMillis);
                        }
                    }
                    String location = connection.getHeaderField("Location");
                    // If Location is absent, the URL constructor throws and the error leaves apply
                    // through the catch below.
                    return new CctTransportBackend.HttpResponse(responseCode, new URL(location), 0L);

                default:
                    // Groups rows by the id in column 0, turning columns 1 and 2 into one entry.
                    // Example: rows (7,a,b), (7,c,d), (9,e,f) give 7 mapped to a set of two
                    // entries and 9 to a set of one.
                    Map<Long, Set<EventStore.Entry>> targets = (Map<Long, Set<EventStore.Entry>>) target;
                    Cursor cursor = (Cursor) input;
                    Encoding encoding = EventStore.DEFAULT_ENCODING;
                    // Reads from the cursor's current position to its end; the cursor is not
                    // closed here.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        Set<EventStore.Entry> set = targets.get(id);
                        // A set is created the first time an id is seen and reused for later rows
                        // with that id.
                        if (set == null) {
                            set = new HashSet<>();
                            targets.put(id, set);
                        }
                        set.add(
                                new EventStore.Entry(cursor.getString(1), cursor.getString(2), null));
                    }
                    // The result is left in the target map, not returned.
                    return null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object run() {
        switch (kind){
            case 1: return ((StoreOperation) target).execute();

            default:
                ContextRescheduler rescheduler = (ContextRescheduler) target;
                for (TransportContext context : rescheduler.store.loadContexts()) {
                    // Every context loaded from the store is scheduled again, each with 1 as the
                    // second argument.
                    rescheduler.scheduler.schedule(context, 1);
                }
                return null;
        }
    }

    @Override
    public void onFailure(Object o) {
        // Passes the stored exception to the listener's e method; the argument must be of that
        // listener type.
        Exception err = (Exception) target;
        ((com.google.android.exoplayer2.drm.e_2.a_2) o).e(err);
    }

    @Override
    public void onChanged(Object o) {
        switch (kind) {
            case 16:
                MainActivity.ItemAdapter mainAdapter = (MainActivity.ItemAdapter) target;
                // The PagedList is handed to the adapter, which diffs it against the list it
                // shows.
                PagedList mainItems = (PagedList) o;
                mainAdapter.submitList(mainItems);
                return;

            case 17:
                TextView badge = (TextView) target;
                Integer count = (Integer) o;
                // Counts above 99 are shown as 99+; zero or a negative count hides the badge. A
                // null count fails when unboxed.
                if (count > 99) count = 99;
                if (count > 0) {
                    // The test uses the original value, not the clamped count. Example: 150 is
                    // clamped to 99 and shown as "99+"; 42 shows "42"; 0 hides the badge.
                    badge.setText((Integer) o > 99 ? count + "+" : String.valueOf(count));
                    badge.setVisibility(View.VISIBLE);
                } else {
                    badge.setVisibility(View.GONE);
                }
                return;

            case 18:
                com.kaopiz.kprogresshud.KProgressHUD hud = (com.kaopiz.kprogresshud.KProgressHUD) target;
                WorkInfo info = (WorkInfo) o;
                WorkInfo.State state = info.getState();
                // Only a terminal work state dismisses the hud; enqueued, running or blocked work
                // leaves it showing.
                boolean finished = state == WorkInfo.State.CANCELLED
                        || state == WorkInfo.State.FAILED
                        || state == WorkInfo.State.SUCCEEDED;

                if (finished) hud.dismiss();
                return;

            case 22:
                SongPickerActivity.SongAdapter songs = (SongPickerActivity.SongAdapter) target;
                PagedList songItems = (PagedList) o;
                songs.submitList(songItems);
                return;

            case 23:
                SongPickerActivity.SectionAdapter sections = (SongPickerActivity.SectionAdapter) target;
                PagedList sectionItems = (PagedList) o;
                sections.submitList(sectionItems);
                return;

            case 24:
                StickerPickerActivity activity = (StickerPickerActivity) target;
                List tabs = (List) o;

                // A new pager adapter is built and attached on every emission of the tab list,
                // replacing the previous one.
                StickerPickerActivity.StickerPagerAdapter pagerAdapter =
                        activity.new StickerPagerAdapter(activity);
                ViewPager2 viewPager = activity.findViewById(R.id.pager);
                viewPager.setAdapter(pagerAdapter);

                TabLayout tabLayout = activity.findViewById(R.id.tabs);
                // The mediator links tab selection to pager pages, and the binder gets the emitted
                // list to label each tab.
                new TabLayoutMediator(tabLayout, viewPager, new StickerTabBinder(tabs, 0)).attach();
                return;

            case 25:
                SuggestionsActivity.SuggestionsAdapter suggestions =
                        (SuggestionsActivity.SuggestionsAdapter) target;
                PagedList suggestionItems = (PagedList) o;
                suggestions.submitList(suggestionItems);
                return;

            default:
                // Kind 28 lands here, as does any kind without its own case.
                ClipGridFragment.ClipAdapter clips = (ClipGridFragment.ClipAdapter) target;
                PagedList clipItems = (PagedList) o;
                clips.submitList(clipItems);
                return;
        }
    }

    @Override
    public void onComplete(Task task) {
        // Reached for kind 19; target is cast without checking kind.
        PhoneLoginFirebaseActivity activity = (PhoneLoginFirebaseActivity) target;
        int defaultOtp = PhoneLoginFirebaseActivity.DEFAULT_VALUE;
        Objects.requireNonNull(activity);
        if (task.isSuccessful()) {
            // On success the signed-in user's ID token is requested, and the activity continues in
            // CallbackDispatcher when that task completes.
            FirebaseUser user = ((AuthResult) task.getResult()).getUser();
            FirebaseAuth
                    .getInstance(user.getApp())
                    .getIdToken(user, false)
                    .addOnCompleteListener(activity, new CallbackDispatcher(activity, task));

        } else {
            // The hud is dismissed only if it exists and is showing.
            if ((activity.progressHud != null
                    && activity.progressHud.isShowing())) {
                activity.progressHud.dismiss();
            }

            task.getException();

            // The error map is keyed "otp" so the view model can attach the message to that field;
            // postValue allows posting from any thread.
            HashMap<String, String> errors = new HashMap<>();
            errors.put("otp", activity.getString(R.string.error_invalid_otp));
            activity.viewModel.errors.postValue(errors);
        }
    }

    @Override
    public void notifyListener(Object listener) {
        // Hands the stored player to the listener's v method.
        com.google.android.exoplayer2.m_2 player = (com.google.android.exoplayer2.m_2) target;
        ((com.google.android.exoplayer2.p_2.c_2) listener).v(player);
    }

    @Override
    public long adjustTime(long timeUs) {
        // Delegates to the target's adjust, returning its result unchanged.
        return ((TimeAdjuster) target).adjust(timeUs);
    }

    @Override
    public void notifyTracks(Object listener, EventFlags tracks) {
        // Wraps the flags in a new d_2 object and passes it, with the stored player, to the
        // listener's B method.
        com.google.android.exoplayer2.p_2 player = (com.google.android.exoplayer2.p_2) target;
        ((com.google.android.exoplayer2.p_2.c_2) listener).B(player, new com.google.android.exoplayer2.p_2.d_2(tracks));
    }

    @Override
    public int supports(Object decoder) {
        Format format = (Format) target;
        CodecInfo codec = (CodecInfo) decoder;
        Pattern pattern = CodecUtil.CODEC_PATTERN;
        // The result is 1 when the codec supports the stored format, 0 when it does not and -1
        // when the query throws.
        int score = -1;
        try {
            score = codec.isFormatSupported(format) ? 1 : 0;
        } catch (CodecUtil.DecoderQueryException e) {
            // A failed query keeps the score at -1.
        }
        return score;
    }

    @Override
    public void onRefresh() {
        // Reads the data source currently held by the fragment's view model factory.
        DataSource source =
                (ClipKeyedSource) ((ClipGridFragment) target).viewModel.dataSourceFactory.sourceLiveData.getValue();
        if (source != null) {
            // Invalidating the source makes the paging library drop it and load a fresh one; with
            // no source yet, a refresh does nothing.
            source.invalidate();
        }
    }

    public void updateRefreshRate(Display display) {
        FrameTimer ticker = (FrameTimer) target;
        Objects.requireNonNull(ticker);
        if (display != null) {
            // Example: a 60 Hz display gives 1e9 / 60 truncated to 16,666,666 ns, and the offset
            // is 80 percent of that, 13,333,332 ns.
            ticker.refreshPeriodNs = (long)(1.0E9 / (double)display.getRefreshRate());
            ticker.frameOffsetNs = (ticker.refreshPeriodNs * 80L) / 100L;
            return;
        }
        // Without a display both values become unset rather than keeping stale timing.
        ticker.refreshPeriodNs = C.TIME_UNSET;
        ticker.frameOffsetNs = C.TIME_UNSET;
    }

    public void recycle(OutputBuffer buffer) {
        switch (kind) {
            case 12:
                BaseDecoder decoder = (FrameDecoder) target;
                DecodedFrame frame = (DecodedFrame) buffer;
                // The free list and its count are shared with the decoder, so they change only
                // under its lock.
                synchronized (decoder.lock) {
                    // The frame is cleared before it goes back on the free list, so the next use
                    // starts without stale data; signalWork then wakes the decoder in case it was
                    // waiting for a free buffer.
                    frame.clear();
                    decoder.freeBuffers[decoder.freeBufferCount++] = frame;
                    decoder.signalWork();
                }
                return;

            default:
                BufferPool pool = (BufferPool) target;
                BufferPool.Entry entry = (BufferPool.Entry) buffer;
                Objects.requireNonNull(pool);
                // The entry is reset before it becomes available again, so a reused entry does not
                // keep the old data or position.
                entry.position = 0;
                entry.data = null;
                pool.available.add(entry);
                return;
        }
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable propagates
        // as is; the RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}

/*
 * Packs many small callbacks into one class: each constructor stores a numeric kind plus three
 * captured objects, and each interface method casts those objects back as its branch expects.
 * apply either writes one event, with its context, metadata and oversized payload chunks, into
 * SQLite, or turns cursor rows back into StoredEvent objects. execute persists an event and then
 * schedules it, and attachCompleter starts an asynchronous video merge or filter job and hands the
 * future's completer to a callback. onChanged reacts to WorkManager states by dismissing progress
 * HUDs and opening the next screen, or sets empty, error and progress view visibility from a load
 * state. onComplete shares a link once a task finishes, and invoke forwards a track change to an
 * analytics listener.
 */
package app.dispatch2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Base64;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkRequest;

import com.daasuu.mp4compose.VideoFormatMimeType;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.AdjustAudioActivity;
import com.rendarix.janu_status.activities.FilterActivity;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.activities.RecorderActivity;
import com.rendarix.janu_status.activities.StickerPickerActivity;
import com.rendarix.janu_status.activities.SuggestionsActivity;
import com.rendarix.janu_status.activities.UploadActivity;
import com.rendarix.janu_status.common.ImageFilter;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.common.SocialNetwork;
import com.rendarix.janu_status.data.models.StickerSection;
import com.rendarix.janu_status.fragments.CommentsFragment;
import com.rendarix.janu_status.fragments.DiscoverFragment;
import com.rendarix.janu_status.fragments.FollowersFragment;
import com.rendarix.janu_status.fragments.MessagesFragment;
import com.rendarix.janu_status.workers.MergeAudioVideoWorker2;
import com.rendarix.janu_status.workers.MergeVideosWorker2;
import com.rendarix.janu_status.workers.VideoFilterWorker;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import app.callbacks.FilterCallback;
import app.callbacks.MergeCallback;
import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderOptions;
import com.otaliastudios.transcoder.common.TrackType;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;
import app.encoding.Encoding;
import app.events.ItemSource;
import app.eventstore.EventStore;
import app.eventstore.StoredEvent;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.links.ShareResult;
import com.otaliastudios.transcoder.source.DataSource;
import com.daasuu.mp4compose.composer.Mp4Composer;
import com.otaliastudios.transcoder.resize.PassThroughResizer;
import com.otaliastudios.transcoder.resize.MultiResizer;
import app.priority.PriorityCodes;
import app.runner.EventRouter;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import app.sync.SyncGuard;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;
import app.transport.EncodedPayload;
import app.transport.EventRecord;
import app.transport.EventRecordValue;
import app.transport.PayloadReaders;
import app.transport.TransportContext;
import app.ui.HashtagSearchFragment;
import app.ui.StickerPickerFragment;
import app.ui.UserSearchFragment;
import app.util.CacheFiles;
import app.util.MediaUtils;
import com.daasuu.mp4compose.filter.GlPixelationFilter;
import com.daasuu.mp4compose.filter.GlSharpenFilter;
import com.daasuu.mp4compose.filter.GlGrayScaleFilter;
import com.daasuu.mp4compose.filter.GlHazeFilter;
import com.daasuu.mp4compose.filter.GlInvertFilter;
import com.daasuu.mp4compose.filter.GlPosterizeFilter;
import com.daasuu.mp4compose.filter.GlSepiaFilter;
import com.daasuu.mp4compose.filter.GlBrightnessFilter;
import com.daasuu.mp4compose.filter.GlExposureFilter;
import com.daasuu.mp4compose.filter.GlGammaFilter;
import com.daasuu.mp4compose.filter.GlMonochromeFilter;
import com.daasuu.mp4compose.filter.GlSolarizeFilter;
import com.daasuu.mp4compose.filter.GlVignetteFilter;
import androidx.work.WorkManager;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Shared callback whose behaviour is chosen by {@code kind}; the three slots hold the captured values.
 */
public final class EventDispatcher implements SyncGuard.GuardedBlock, EventStore.RowMapper, ItemSource.ItemListener, Observer, OnCompleteListener, CallbackToFutureAdapter.Resolver {
    /**
     * Chooses the branch in apply, attachCompleter and onChanged; each constructor sets a fixed
     * value from 0 to 21, while execute, invoke and onComplete never read it and so rely on having
     * been built through the matching constructor.
     */
    public final int kind;
    /**
     * The three slots are final and untyped, so a slot's meaning depends entirely on kind; a
     * branch that casts them assumes the constructor for its kind filled them, and any other
     * combination fails with ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Serves as both RowMapper and GuardedBlock body: kind 1 treats input as an open
     * SQLiteDatabase and returns the new event row id or -1, while every other kind treats input
     * as a Cursor, appends to the captured list and returns null.
     */
    @Override
    public Object apply(Object input) {
        switch (this.kind) {
            // Insert path: the order is size check, context row, event row, payload chunks, then
            // metadata, because the chunk and metadata rows need the event id returned by the
            // event insert.
            case 1: {
                EventStore store = (EventStore)this.first;
                TransportContext context = (TransportContext)this.second;
                EventRecord event = (EventRecord)this.third;
                SQLiteDatabase database = (SQLiteDatabase)input;
                long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long pageSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                Long result;
                // Example: 2000 pages of 4096 bytes make 8,192,000 bytes; if the configured limit
                // is that or lower, nothing is inserted and -1 is returned, so the caller can tell
                // that the store is full.
                if (pageCount * pageSize >= store.config.getMaxStorageBytes()) {
                    result = -1L;
                } else {
                    // An existing context row is reused so that events for the same context share
                    // one row; a new row is inserted only when findContextId returns null.
                    Long existingContextId = store.findContextId(database, context);
                    long contextId;
                    if (existingContextId != null) {
                        contextId = existingContextId;
                    } else {
                        ContentValues contextValues = new ContentValues();
                        contextValues.put("backend_name", context.getBackendName());
                        contextValues.put("priority", PriorityCodes.toInt(context.getPriority()));
                        // A new context starts with next_request_ms at 0, and priority is stored
                        // as the integer from PriorityCodes rather than the enum itself.
                        contextValues.put("next_request_ms", 0);
                        if (context.getExtras() != null) {
                            // Extras are optional; when present they are stored as Base64 text
                            // with default flags, so a null extras array leaves the column unset.
                            contextValues.put("extras", Base64.encodeToString(context.getExtras(), 0));
                        }

                        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails;
                        // that value is used as context_id without being checked.
                        contextId = database.insert("transport_contexts", (String)null, contextValues);
                    }

                    // The inline limit decides where the payload bytes live: in the events row
                    // itself, or split across event_payloads rows.
                    int maxInlineBytes = store.config.getMaxInlineBytes();
                    byte[] payloadBytes = event.getEncodedPayload().bytes;
                    boolean inline;
                    // A payload exactly at the limit still counts as inline; for example, with a
                    // limit of 1000, a 1000-byte payload stays inline and a 1001-byte one is
                    // chunked.
                    if (payloadBytes.length <= maxInlineBytes) {
                        inline = true;
                    } else {
                        inline = false;
                    }

                    ContentValues eventValues = new ContentValues();
                    eventValues.put("context_id", contextId);
                    eventValues.put("transport_name", event.getTransportName());
                    eventValues.put("timestamp_ms", event.getEventMillis());
                    eventValues.put("uptime_ms", event.getUptimeMillis());
                    eventValues.put("payload_encoding", event.getEncodedPayload().encoding.name);
                    eventValues.put("code", event.getCode());
                    eventValues.put("num_attempts", 0);
                    // The inline flag is what the read path checks in column 7 to decide whether
                    // to use the payload column or fetch chunks.
                    eventValues.put("inline", inline);
                    byte[] storedPayload;
                    if (inline) {
                        storedPayload = payloadBytes;
                    } else {
                        // A chunked event still gets a non-null, zero-length payload blob in its
                        // events row; the real bytes exist only in event_payloads.
                        storedPayload = new byte[0];
                    }

                    eventValues.put("payload", storedPayload);
                    // This id links the chunk rows and metadata rows to the event and is also the
                    // value returned on success.
                    long eventId = database.insert("events", (String)null, eventValues);
                    if (!inline) {
                        // Payloads too large to store inline are split into numbered chunks.
                        int chunkCount = (int)Math.ceil((double)payloadBytes.length / maxInlineBytes);

                        // Worked example: a 2500-byte payload with a 1000-byte limit gives
                        // ceil(2.5) = 3 chunks, numbered 1, 2 and 3; sequence numbers start at 1,
                        // and the read path orders chunks by them.
                        for(int sequence = 1; sequence <= chunkCount; ++sequence) {
                            // Chunk n covers bytes (n-1)*limit up to n*limit, capped at the
                            // payload length, so with the example above the last chunk holds bytes
                            // 2000 to 2499, 500 bytes.
                            byte[] chunk = Arrays.copyOfRange(payloadBytes, (sequence - 1) * maxInlineBytes, Math.min(sequence * maxInlineBytes, payloadBytes.length));
                            ContentValues chunkValues = new ContentValues();
                            chunkValues.put("event_id", eventId);
                            chunkValues.put("sequence_num", sequence);
                            chunkValues.put("bytes", chunk);
                            database.insert("event_payloads", (String)null, chunkValues);
                        }
                    }

                    // Each metadata entry becomes its own event_metadata row, and both key and
                    // value are cast to String, so a non-String value would throw here after the
                    // event row has already been written.
                    Iterator iterator = Collections.unmodifiableMap(event.getMetadata()).entrySet().iterator();

                    while(iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        ContentValues metadataValues = new ContentValues();
                        metadataValues.put("event_id", eventId);
                        metadataValues.put("name", (String)entry.getKey());
                        metadataValues.put("value", (String)entry.getValue());
                        database.insert("event_metadata", (String)null, metadataValues);
                    }

                    // Only a successful pass reaches this point, so a non-negative id means the
                    // event, its chunks and its metadata were all inserted.
                    result = eventId;
                }

                return result;
            }
            // Read path for the kind 2 constructor: each cursor row is rebuilt into an EventRecord
            // and added to the captured list, all tagged with the one captured context.
            default: {
                EventStore store = (EventStore)this.first;
                List events = (List)this.third;
                TransportContext context = (TransportContext)this.second;
                Cursor cursor = (Cursor)input;

                // The cursor's columns are expected in a fixed order: 0 id, 1 transport name, 2
                // event time, 3 uptime, 4 encoding name, 5 payload, 6 code and 7 inline flag.
                while(cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    boolean inline;
                    // Any non-zero value in column 7 means the payload is stored inline, which
                    // matches the boolean written by the insert path.
                    if (cursor.getInt(7) != 0) {
                        inline = true;
                    } else {
                        inline = false;
                    }

                    // A fresh metadata map is assigned on each row, and this path never fills it,
                    // so rebuilt events carry empty metadata.
                    EventRecordValue.Builder builder = new EventRecordValue.Builder();
                    builder.metadata = new HashMap<>();
                    builder.setTransportName(cursor.getString(1));
                    builder.setEventMillis(cursor.getLong(2));
                    builder.setUptimeMillis(cursor.getLong(3));
                    Encoding encoding;
                    String encodingName;
                    // Both branches resolve the encoding the same way; they differ only in where
                    // the payload bytes come from.
                    if (inline) {
                        encodingName = cursor.getString(4);
                        // A null encoding column falls back to EventStore.DEFAULT_ENCODING, so
                        // rows without an encoding name can still be decoded.
                        if (encodingName == null) {
                            encoding = EventStore.DEFAULT_ENCODING;
                        } else {
                            encoding = new Encoding(encodingName);
                        }

                        builder.setPayload(new EncodedPayload(encoding, cursor.getBlob(5)));
                    } else {
                        encodingName = cursor.getString(4);
                        if (encodingName == null) {
                            encoding = EventStore.DEFAULT_ENCODING;
                        } else {
                            encoding = new Encoding(encodingName);
                        }

                        // Chunked payloads are fetched with a second query by event id, ordered by
                        // sequence_num, and the rows are combined by PayloadReaders.JOIN_CHUNKS;
                        // without the ordering the chunks could come back in a different order
                        // than they were written.
                        byte[] payload = (byte[])EventStore.withCursor(store.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(id)}, (String)null, (String)null, "sequence_num"), PayloadReaders.JOIN_CHUNKS);
                        builder.setPayload(new EncodedPayload(encoding, payload));
                    }

                    // A NULL code column leaves the builder's code unset rather than storing 0.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6);
                    }

                    EventRecord event = builder.build();
                    // The database row id is kept alongside the event so that later operations can
                    // refer back to this row.
                    events.add(new StoredEvent(id, context, event));
                }

                // The mapped events are returned through the captured list, not the return value,
                // so callers read the list after this runs.
                return null;
            }
        }
    }

    /**
     * Kind 0 body: the event is written to the store before work is scheduled for its context, so
     * the event already exists in the store when the scheduled work runs.
     */
    @Override
    public Object execute() {
        EventScheduler scheduler = (EventScheduler)this.first;
        TransportContext context = (TransportContext)this.second;
        EventRecord event = (EventRecord)this.third;
        scheduler.eventStore.persist(context, event);
        scheduler.workScheduler.schedule(context, 1);
        return null;
    }

    /**
     * Kind 3 body: the captured event time, track groups and selections are replayed to each
     * listener passed in, so one instance can notify several listeners with the same data.
     */
    @Override
    public void invoke(Object target) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime)this.first;
        TrackGroupArray groups = (TrackGroupArray)this.second;
        TrackSelectionArray selections = (TrackSelectionArray)this.third;
        AnalyticsListener analytics = (AnalyticsListener)target;
        analytics.onTracksChanged(eventTime, groups, selections);
    }

    /**
     * Starts an asynchronous media job and gives the completer to the job's callback object, which
     * is then responsible for completing the future; this method itself returns before the job
     * finishes.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.kind) {
            // Kind 20 concatenates the input files into one output file with the Transcoder
            // library.
            case 20: {
                MergeVideosWorker2 worker = (MergeVideosWorker2)this.first;
                File[] inputs = (File[])this.second;
                File output = (File)this.third;
                String outputPath = output.getAbsolutePath();
                TranscoderOptions.Builder builder = Transcoder.into(outputPath);
                int inputCount = inputs.length;

                // Each file's single DataSource is added to both the video and the audio track, in
                // array order, so the clips appear in the output in the same order as the inputs.
                for(int index = 0; index < inputCount; ++index) {
                    File input = inputs[index];
                    DataSource source = MediaUtils.createMediaSource(worker.getApplicationContext(), input.getAbsolutePath());
                    builder.addDataSource(TrackType.VIDEO, source);
                    builder.addDataSource(TrackType.AUDIO, source);
                }

                // MergeCallback receives the worker, completer, inputs and output, so the result
                // or failure of the transcode reaches the future through it.
                builder.setListener(new MergeCallback(worker, completer, inputs, output));
                // The MultiResizer holds only a PassThroughResizer, so the video keeps its source
                // size.
                PassThroughResizer audioFilter = new PassThroughResizer();
                MultiResizer chain = new MultiResizer();
                chain.addResizer(audioFilter);
                DefaultVideoStrategy.Builder configBuilder = new DefaultVideoStrategy.Builder();
                configBuilder.addResizer(chain);
                // Output video is 30 frames per second, H.264 (video/avc), with a key frame every
                // 3 seconds.
                configBuilder.frameRate(30);
                configBuilder.bitRate(Long.MIN_VALUE);
                configBuilder.keyFrameInterval(3.0F);
                configBuilder.mimeType("video/avc");
                builder.setVideoTrackStrategy(configBuilder.build());
                // The Future returned by transcode() is discarded; completion is reported only
                // through the listener set above.
                builder.transcode();
                // The resolver's return value is only a debug label for the future, so null simply
                // leaves it without one.
                return null;
            }
            // Kind 21 body: re-encodes one video with the colour filter named in the worker's
            // input data, using Mp4Composer.
            default: {
                VideoFilterWorker worker = (VideoFilterWorker)this.first;
                File input = (File)this.second;
                File output = (File)this.third;
                // The output size is derived from the source frame size, first capped at 720
                // pixels on the longer side and then made even.
                Size size = MediaUtils.getVideoSize(input.getAbsolutePath());
                int width = size.getWidth();
                int height = size.getHeight();
                // Scale down so the longer side is at most 720 pixels.
                if (width > 720 || height > 720) {
                    // Examples: 1920x1080 becomes 720 wide and 1080*720/1920 = 405 high, then 406
                    // after the even rounding below; a portrait 1080x1920 becomes 406x720 in the
                    // same way.
                    if (width > height) {
                        height = height * 720 / width;
                        width = 720;
                    } else {
                        width = width * 720 / height;
                        height = 720;
                    }
                }

                // Each odd dimension is rounded up by one, because AVC encoding with 4:2:0 chroma
                // needs even width and height; for example, a 641x481 source is not scaled but
                // becomes 642x482.
                if (width % 2 != 0) {
                    ++width;
                }

                if (height % 2 != 0) {
                    ++height;
                }

                String inputPath = input.getAbsolutePath();
                String outputPath = output.getAbsolutePath();
                Mp4Composer composer = new Mp4Composer(inputPath, outputPath);
                // The target video bitrate is 2,000,000 bits per second regardless of the source
                // bitrate.
                composer.videoBitrate(2000000);
                composer.size(width, height);
                // The filter name comes from the "filter" input key; Enum.valueOf throws
                // NullPointerException if the key is missing and IllegalArgumentException if the
                // name matches no ImageFilter constant.
                ImageFilter filter = ImageFilter.valueOf(worker.getInputData().getString("filter"));
                // Only brightness, gamma, haze and sharpen get explicit parameters; the other
                // filters use their library defaults, and a constant with no case here adds no
                // filter at all.
                switch (filter) {
                    case BRIGHTNESS:
                        GlBrightnessFilter brightness = new GlBrightnessFilter();
                        brightness.setBrightness(0.2F);
                        composer.filter(brightness);
                        break;
                    case EXPOSURE:
                        composer.filter(new GlExposureFilter());
                        break;
                    case GAMMA:
                        GlGammaFilter gamma = new GlGammaFilter();
                        gamma.setGamma(2.0F);
                        composer.filter(gamma);
                        break;
                    case GRAYSCALE:
                        composer.filter(new GlGrayScaleFilter());
                        break;
                    case HAZE:
                        GlHazeFilter haze = new GlHazeFilter();
                        haze.setSlope(-0.5F);
                        composer.filter(haze);
                        break;
                    case INVERT:
                        composer.filter(new GlInvertFilter());
                        break;
                    case MONOCHROME:
                        composer.filter(new GlMonochromeFilter());
                        break;
                    case PIXELATED:
                        composer.filter(new GlPixelationFilter());
                        break;
                    case POSTERIZE:
                        composer.filter(new GlPosterizeFilter());
                        break;
                    case SEPIA:
                        composer.filter(new GlSepiaFilter());
                        break;
                    case SHARP:
                        GlSharpenFilter sharp = new GlSharpenFilter();
                        sharp.setSharpness(1.0F);
                        composer.filter(sharp);
                        break;
                    case SOLARIZE:
                        composer.filter(new GlSolarizeFilter());
                        break;
                    case VIGNETTE:
                        composer.filter(new GlVignetteFilter());
                }

                // FilterCallback is given the completer and output file, so the worker's future is
                // completed from the composer's callbacks.
                composer.listener(new FilterCallback(worker, completer, output));
                composer.videoFormatMimeType(VideoFormatMimeType.AVC);
                // start() returns immediately and the composition runs asynchronously; the
                // listener must be set before this call.
                composer.start();
                return null;
            }
        }
    }

    /**
     * Observer body shared by two groups: kinds 4 to 9 receive a WorkInfo from a WorkManager job,
     * while kinds 10 to 19 receive a LoadState.
     */
    @Override
    public void onChanged(Object value) {
        switch (this.kind) {
            // Kind 4: after the audio adjustment job, the HUD closes on any terminal state, and
            // only success moves on to the next screen.
            case 4: {
                AdjustAudioActivity activity = (AdjustAudioActivity)this.first;
                KProgressHUD hud = (KProgressHUD)this.second;
                File video = (File)this.third;
                WorkInfo info = (WorkInfo)value;
                WorkInfo.State state = info.getState();
                boolean finished;
                // CANCELLED, FAILED and SUCCEEDED are the terminal states; ENQUEUED, RUNNING and
                // BLOCKED keep the HUD on screen.
                if (state != WorkInfo.State.CANCELLED && state != WorkInfo.State.FAILED && state != WorkInfo.State.SUCCEEDED) {
                    finished = false;
                } else {
                    finished = true;
                }

                if (finished) {
                    hud.dismiss();
                }

                // On success the activity reports RESULT_OK to its caller before opening the next
                // screen.
                if (info.getState() == WorkInfo.State.SUCCEEDED) {
                    activity.setResult(Activity.RESULT_OK);
                    Object intent;
                    // The filters_enabled resource decides whether the filter screen comes next or
                    // the upload screen is opened directly; both intents carry the same video path
                    // and song id.
                    if (activity.getResources().getBoolean(R.bool.filters_enabled)) {
                        intent = new Intent(activity, FilterActivity.class);
                        ((Intent)intent).putExtra("video", video.getAbsolutePath());
                        ((Intent)intent).putExtra("song_id", activity.songId);
                    } else {
                        intent = new Intent(activity, UploadActivity.class);
                        ((Intent)intent).putExtra("video", video.getAbsolutePath());
                        ((Intent)intent).putExtra("song_id", activity.songId);
                    }

                    // The activity is finished after the next one starts, so back navigation skips
                    // it.
                    activity.startActivity((Intent)intent);
                    activity.finish();
                }
                break;
            }
            // Kind 5: after the filter job, success opens the upload screen, while failure or
            // cancellation only closes the HUD.
            case 5: {
                FilterActivity activity = (FilterActivity)this.first;
                KProgressHUD hud = (KProgressHUD)this.second;
                File video = (File)this.third;
                WorkInfo info = (WorkInfo)value;
                WorkInfo.State state = info.getState();
                boolean failed;
                // SUCCEEDED is handled separately below, so this flag covers just the unsuccessful
                // terminal states.
                if (state != WorkInfo.State.CANCELLED && state != WorkInfo.State.FAILED) {
                    failed = false;
                } else {
                    failed = true;
                }

                // The upload screen receives the filtered file captured at construction, together
                // with the activity's song id.
                if (info.getState() == WorkInfo.State.SUCCEEDED) {
                    hud.dismiss();
                    Objects.toString(video);
                    Intent intent = new Intent(activity, UploadActivity.class);
                    intent.putExtra("song_id", activity.songId);
                    intent.putExtra("video", video.getAbsolutePath());
                    activity.startActivity(intent);
                    activity.finish();
                } else if (failed) {
                    // On failure the user stays on the filter screen with no further action taken
                    // here.
                    hud.dismiss();
                }
                break;
            }
            // Kind 7: when the preparation job succeeds, the file is shared to the chosen network;
            // other states are ignored and no HUD is involved.
            case 7: {
                MainActivity activity = (MainActivity)this.first;
                File file = (File)this.second;
                SocialNetwork network = (SocialNetwork)this.third;
                WorkInfo info = (WorkInfo)value;
                if (info.getState() == WorkInfo.State.SUCCEEDED) {
                    activity.shareVideo(activity, file, network);
                }
                break;
            }
            // Kind 8 follows the same terminal-state rule as kind 4, but on success it returns the
            // video to the recorder through onVideoReady.
            case 8: {
                RecorderActivity activity = (RecorderActivity)this.first;
                KProgressHUD hud = (KProgressHUD)this.second;
                File video = (File)this.third;
                WorkInfo info = (WorkInfo)value;
                WorkInfo.State state = info.getState();
                boolean finished;
                if (state != WorkInfo.State.CANCELLED && state != WorkInfo.State.FAILED && state != WorkInfo.State.SUCCEEDED) {
                    finished = false;
                } else {
                    finished = true;
                }

                if (finished) {
                    hud.dismiss();
                }

                // onVideoReady is called only on SUCCEEDED, so a failed or cancelled job just
                // closes the HUD.
                if (info.getState() == WorkInfo.State.SUCCEEDED) {
                    activity.onVideoReady(video);
                }
                break;
            }
            // Kind 9: after the recorded video is processed, success leads to one of three paths,
            // chosen by the skip_adjustment_screen flag and whether an audio Uri was captured.
            case 9: {
                RecorderActivity recorder = (RecorderActivity)this.first;
                File video = (File)this.second;
                Uri audio = (Uri)this.third;
                WorkInfo info = (WorkInfo)value;
                WorkInfo.State state = info.getState();
                boolean finished;
                if (state != WorkInfo.State.CANCELLED && state != WorkInfo.State.FAILED && state != WorkInfo.State.SUCCEEDED) {
                    finished = false;
                } else {
                    finished = true;
                }

                if (finished) {
                    // This dismisses whatever HUD is currently stored on the recorder's
                    // progressHud field, not one captured at construction.
                    recorder.progressHud.dismiss();
                }

                if (info.getState() == WorkInfo.State.SUCCEEDED) {
                    // Adjustment screen shown: the video path and the audio path, or null when
                    // there is no audio, are passed to adjustAudio; the value parameter is reused
                    // as a local here.
                    if (!recorder.getResources().getBoolean(R.bool.skip_adjustment_screen)) {
                        String videoPath = video.getAbsolutePath();
                        if (audio != null) {
                            value = audio.getPath();
                        } else {
                            value = null;
                        }

                        recorder.adjustAudio(videoPath, (String)value);
                    } else if (audio != null) {
                        // Adjustment skipped with audio present: the audio is merged into the
                        // video right away in a background job.
                        value = video.getAbsolutePath();
                        String audioPath = audio.getPath();
                        // A new non-cancellable HUD covers the merge; storing it on progressHud
                        // replaces the one dismissed above, so code reading that field later sees
                        // the new HUD.
                        KProgressHUD hud = new KProgressHUD(recorder);
                        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                        hud.setLabel(recorder.getString(R.string.progress_title));
                        hud.setCancellable(false);
                        hud.show();
                        recorder.progressHud = hud;
                        // A unique cache file with an .mp4 suffix receives the merged result, so
                        // repeated merges do not overwrite each other.
                        File output = CacheFiles.createUniqueFile(recorder.getCacheDir(), ".mp4");
                        // The keys audio, video and output form the worker's input, and all three
                        // values are absolute path strings.
                        HashMap inputs = new HashMap();
                        inputs.put("audio", audioPath);
                        inputs.put("video", value);
                        inputs.put("output", output.getAbsolutePath());
                        Data data = new Data(inputs);
                        Data.toByteArrayInternal(data);
                        WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(MergeAudioVideoWorker2.class);
                        builder.setInputData(data);
                        OneTimeWorkRequest request = (OneTimeWorkRequest)builder.build();
                        WorkManager workRunner = WorkManager.getInstance(recorder);
                        // The request is enqueued before its LiveData is observed; the observation
                        // uses the request id, so the order does not lose state updates.
                        workRunner.enqueue(request);
                        // Observing with the recorder as lifecycle owner stops updates once the
                        // activity is destroyed; EventRouter receives the recorder and the merge
                        // output file.
                        workRunner.getWorkInfoByIdLiveData(request.getId()).observe(recorder, new EventRouter(recorder, output));
                    } else {
                        // With the adjustment skipped and no audio, the processed video is used as
                        // it is.
                        recorder.continueWithVideo(video.getAbsolutePath());
                    }
                }
                break;
            }
            // Kind 10: LOADING shows the progress view and hides the empty view; any other state
            // hides progress and shows the empty view only if the sticker section list is null or
            // empty.
            case 10: {
                StickerPickerActivity activity = (StickerPickerActivity)this.first;
                View emptyView = (View)this.second;
                View progressView = (View)this.third;
                LoadState loadState = (LoadState)value;
                // Kinds 10 to 14 and 16 to 19 follow the same rule.
                List<StickerSection> sections = activity.viewModel.sections.getValue();
                LoadState loading = LoadState.LOADING;
                int visible = View.VISIBLE;
                int emptyVisibility;
                // Examples: LOADED with zero sections shows the empty view; ERROR with three
                // sections hides it, so an error state with data still shows nothing extra.
                if (loadState == loading) {
                    emptyVisibility = View.GONE;
                } else {
                    boolean hasItems;
                    if (sections != null && !sections.isEmpty()) {
                        hasItems = true;
                    } else {
                        hasItems = false;
                    }

                    if (hasItems) {
                        emptyVisibility = View.GONE;
                    } else {
                        emptyVisibility = View.VISIBLE;
                    }
                }

                emptyView.setVisibility(emptyVisibility);
                int progressVisibility;
                // Progress is visible exactly when the state is LOADING, independent of the list
                // contents.
                if (loadState == loading) {
                    progressVisibility = visible;
                } else {
                    progressVisibility = View.GONE;
                }

                progressView.setVisibility(progressVisibility);
                break;
            }
            // Kind 11 applies the rule to the view model's suggestions list, with a TextView as
            // the empty view.
            case 11: {
                SuggestionsActivity activity = (SuggestionsActivity)this.first;
                TextView emptyView = (TextView)this.second;
                View progressView = (View)this.third;
                LoadState loadState = (LoadState)value;
                List suggestions = activity.viewModel.suggestions.getValue();
                LoadState loading = LoadState.LOADING;
                int visible = View.VISIBLE;
                int emptyVisibility;
                if (loadState == loading) {
                    emptyVisibility = View.GONE;
                } else {
                    boolean hasItems;
                    if (suggestions != null && !suggestions.isEmpty()) {
                        hasItems = true;
                    } else {
                        hasItems = false;
                    }

                    if (hasItems) {
                        emptyVisibility = View.GONE;
                    } else {
                        emptyVisibility = View.VISIBLE;
                    }
                }

                emptyView.setVisibility(emptyVisibility);
                int progressVisibility;
                if (loadState == loading) {
                    progressVisibility = visible;
                } else {
                    progressVisibility = View.GONE;
                }

                progressView.setVisibility(progressVisibility);
                break;
            }
            // Kind 12 applies the rule to the comments list of the fragment's view model.
            case 12: {
                CommentsFragment fragment = (CommentsFragment)this.first;
                View emptyView = (View)this.second;
                View progressView = (View)this.third;
                LoadState loadState = (LoadState)value;
                List comments = fragment.viewModel.comments.getValue();
                LoadState loading = LoadState.LOADING;
                int visible = View.VISIBLE;
                int emptyVisibility;
                if (loadState == loading) {
                    emptyVisibility = View.GONE;
                } else {
                    boolean hasItems;
                    if (comments != null && !comments.isEmpty()) {
                        hasItems = true;
                    } else {
                        hasItems = false;
                    }

                    if (hasItems) {
                        emptyVisibility = View.GONE;
                    } else {
                        emptyVisibility = View.VISIBLE;
                    }
                }

                emptyView.setVisibility(emptyVisibility);
                int progressVisibility;
                if (loadState == loading) {
                    progressVisibility = visible;
                } else {
                    progressVisibility = View.GONE;
                }

                progressView.setVisibility(progressVisibility);
                break;
            }
            // Kind 13 applies the rule to the discover items list.
            case 13: {
                DiscoverFragment fragment = (DiscoverFragment)this.first;
                View emptyView = (View)this.second;
                View progressView = (View)this.third;
                LoadState loadState = (LoadState)value;
                List items = fragment.viewModel.discoverItems.getValue();
                LoadState loading = LoadState.LOADING;
                int visible = View.VISIBLE;
                int emptyVisibility;
                if (loadState == loading) {
                    emptyVisibility = View.GONE;
                } else {
                    boolean hasItems;
                    if (items != null && !items.isEmpty()) {
                        hasItems = true;
                    } else {
                        hasItems = false;
                    }

                    if (hasItems) {
                        emptyVisibility = View.GONE;
                    } else {
                        emptyVisibility = View.VISIBLE;
                    }
                }

                emptyView.setVisibility(emptyVisibility);
                int progressVisibility;
                if (loadState == loading) {
                    progressVisibility = visible;
                } else {
                    progressVisibility = View.GONE;
                }

                progressView.setVisibility(progressVisibility);
                break;
            }
            // Kind 14 applies the rule to the followers list, with a TextView as the empty view.
            case 14: {
                FollowersFragment fragment = (FollowersFragment)this.first;
                TextView emptyView = (TextView)this.second;
                View progressView = (View)this.third;
                LoadState loadState = (LoadState)value;
                List followers = fragment.viewModel.followers.getValue();
                LoadState loading = LoadState.LOADING;
                int visible = View.VISIBLE;
                int emptyVisibility;
                if (loadState == loading) {
                    emptyVisibility = View.GONE;
                } else {
                    boolean hasItems;
                    if (followers != null && !followers.isEmpty()) {
                        hasItems = true;
                    } else {
                        hasItems = false;
                    }

                    if (hasItems) {
                        emptyVisibility = View.GONE;
                    } else {
                        emptyVisibility = View.VISIBLE;
                    }
                }

                emptyView.setVisibility(emptyVisibility);
                int progressVisibility;
                if (loadState == loading) {
                    progressVisibility = visible;
                } else {
                    progressVisibility = View.GONE;
                }

                progressView.setVisibility(progressVisibility);
                break;
            }
            // Kind 15 checks no list: each of the three views is visible for exactly one state,
            // content for LOADED, error for ERROR and progress for LOADING, so at most one of them
            // shows at a time.
            case 15: {
                View contentView = (View)this.first;
                View errorView = (View)this.second;
                View progressView = (View)this.third;
                LoadState loadState = (LoadState)value;
                int contentVisibility;
                // Any state other than these three hides all three views.
                if (loadState == LoadState.LOADED) {
                    contentVisibility = View.VISIBLE;
                } else {
                    contentVisibility = View.GONE;
                }

                contentView.setVisibility(contentVisibility);
                int errorVisibility;
                if (loadState == LoadState.ERROR) {
                    errorVisibility = View.VISIBLE;
                } else {
                    errorVisibility = View.GONE;
                }

                errorView.setVisibility(errorVisibility);
                int progressVisibility;
                if (loadState == LoadState.LOADING) {
                    progressVisibility = View.VISIBLE;
                } else {
                    progressVisibility = View.GONE;
                }

                progressView.setVisibility(progressVisibility);
                break;
            }
            // Kind 16 applies the empty and progress rule to the messages list.
            case 16: {
                MessagesFragment fragment = (MessagesFragment)this.first;
                View emptyView = (View)this.second;
                View progressView = (View)this.third;
                LoadState loadState = (LoadState)value;
                List messages = fragment.viewModel.messages.getValue();
                LoadState loading = LoadState.LOADING;
                int visible = View.VISIBLE;
                int emptyVisibility;
                if (loadState == loading) {
                    emptyVisibility = View.GONE;
                } else {
                    boolean hasItems;
                    if (messages != null && !messages.isEmpty()) {
                        hasItems = true;
                    } else {
                        hasItems = false;
                    }

                    if (hasItems) {
                        emptyVisibility = View.GONE;
                    } else {
                        emptyVisibility = View.VISIBLE;
                    }
                }

                emptyView.setVisibility(emptyVisibility);
                int progressVisibility;
                if (loadState == loading) {
                    progressVisibility = visible;
                } else {
                    progressVisibility = View.GONE;
                }

                progressView.setVisibility(progressVisibility);
                break;
            }
            // Kind 17 applies the rule to the hashtag search results.
            case 17: {
                HashtagSearchFragment fragment = (HashtagSearchFragment)this.first;
                TextView emptyView = (TextView)this.second;
                View progressView = (View)this.third;
                LoadState loadState = (LoadState)value;
                List hashtags = fragment.viewModel.hashtags.getValue();
                LoadState loading = LoadState.LOADING;
                int visible = View.VISIBLE;
                int emptyVisibility;
                if (loadState == loading) {
                    emptyVisibility = View.GONE;
                } else {
                    boolean hasItems;
                    if (hashtags != null && !hashtags.isEmpty()) {
                        hasItems = true;
                    } else {
                        hasItems = false;
                    }

                    if (hasItems) {
                        emptyVisibility = View.GONE;
                    } else {
                        emptyVisibility = View.VISIBLE;
                    }
                }

                emptyView.setVisibility(emptyVisibility);
                int progressVisibility;
                if (loadState == loading) {
                    progressVisibility = visible;
                } else {
                    progressVisibility = View.GONE;
                }

                progressView.setVisibility(progressVisibility);
                break;
            }
            // Kind 18 applies the rule to the user search results.
            case 18: {
                UserSearchFragment fragment = (UserSearchFragment)this.first;
                TextView emptyView = (TextView)this.second;
                View progressView = (View)this.third;
                LoadState loadState = (LoadState)value;
                List users = fragment.viewModel.users.getValue();
                LoadState loading = LoadState.LOADING;
                int visible = View.VISIBLE;
                int emptyVisibility;
                if (loadState == loading) {
                    emptyVisibility = View.GONE;
                } else {
                    boolean hasItems;
                    if (users != null && !users.isEmpty()) {
                        hasItems = true;
                    } else {
                        hasItems = false;
                    }

                    if (hasItems) {
                        emptyVisibility = View.GONE;
                    } else {
                        emptyVisibility = View.VISIBLE;
                    }
                }

                emptyView.setVisibility(emptyVisibility);
                int progressVisibility;
                if (loadState == loading) {
                    progressVisibility = visible;
                } else {
                    progressVisibility = View.GONE;
                }

                progressView.setVisibility(progressVisibility);
                break;
            }
            // The default branch serves kind 19 and applies the rule to the fragment's stickers
            // list; any kind without its own case also lands here and would fail on the cast.
            default: {
                StickerPickerFragment fragment = (StickerPickerFragment)this.first;
                View emptyView = (View)this.second;
                View progressView = (View)this.third;
                LoadState loadState = (LoadState)value;
                List stickers = fragment.viewModel.stickers.getValue();
                LoadState loading = LoadState.LOADING;
                int visible = View.VISIBLE;
                int emptyVisibility;
                if (loadState == loading) {
                    emptyVisibility = View.GONE;
                } else {
                    boolean hasItems;
                    if (stickers != null && !stickers.isEmpty()) {
                        hasItems = true;
                    } else {
                        hasItems = false;
                    }

                    if (hasItems) {
                        emptyVisibility = View.GONE;
                    } else {
                        emptyVisibility = View.VISIBLE;
                    }
                }

                emptyView.setVisibility(emptyVisibility);
                int progressVisibility;
                if (loadState == loading) {
                    progressVisibility = visible;
                } else {
                    progressVisibility = View.GONE;
                }

                progressView.setVisibility(progressVisibility);
            }
        }

    }

    /**
     * Kind 6 body: it reads the slots as the MainActivity, HUD and network constructor stores
     * them.
     */
    @Override
    public void onComplete(Task result) {
        MainActivity activity = (MainActivity)this.first;
        KProgressHUD hud = (KProgressHUD)this.second;
        SocialNetwork network = (SocialNetwork)this.third;
        // The HUD is dismissed before checking the outcome, so it closes whether the task
        // succeeded or failed.
        hud.dismiss();
        // Only a successful task is shared; on failure nothing else happens and getResult is never
        // called, so no exception is raised from it.
        if (result.isSuccessful()) {
            activity.shareLink(((ShareResult)result.getResult()).getLink(), network, R.string.share_invite_chooser);
        }

    }

    /**
     * The views are passed in content, error, progress order, which matches the visibility checks
     * in kind 15.
     */
    public EventDispatcher(View contentView, View errorView, View progressView) {
        this.kind = 15;
        this.first = contentView;
        this.second = errorView;
        this.third = progressView;
    }

    public EventDispatcher(AdjustAudioActivity activity, KProgressHUD hud, File video) {
        this.kind = 4;
        this.first = activity;
        this.second = hud;
        this.third = video;
    }

    public EventDispatcher(FilterActivity activity, KProgressHUD hud, File video) {
        this.kind = 5;
        this.first = activity;
        this.second = hud;
        this.third = video;
    }

    /**
     * Shares its parameter types with the kind 7 constructor except the second slot, a
     * KProgressHUD here and a File there, which is what selects between them.
     */
    public EventDispatcher(MainActivity activity, KProgressHUD hud, SocialNetwork network) {
        this.kind = 6;
        this.first = activity;
        this.second = hud;
        this.third = network;
    }

    public EventDispatcher(MainActivity activity, File file, SocialNetwork network) {
        this.kind = 7;
        this.first = activity;
        this.second = file;
        this.third = network;
    }

    public EventDispatcher(RecorderActivity activity, KProgressHUD hud, File video) {
        this.kind = 8;
        this.first = activity;
        this.second = hud;
        this.third = video;
    }

    public EventDispatcher(RecorderActivity activity, File video, Uri audio) {
        this.kind = 9;
        this.first = activity;
        this.second = video;
        this.third = audio;
    }

    public EventDispatcher(StickerPickerActivity activity, View emptyView, View progressView) {
        this.kind = 10;
        this.first = activity;
        this.second = emptyView;
        this.third = progressView;
    }

    public EventDispatcher(SuggestionsActivity activity, TextView emptyView, View progressView) {
        this.kind = 11;
        this.first = activity;
        this.second = emptyView;
        this.third = progressView;
    }

    public EventDispatcher(CommentsFragment fragment, View emptyView, View progressView) {
        this.kind = 12;
        this.first = fragment;
        this.second = emptyView;
        this.third = progressView;
    }

    public EventDispatcher(DiscoverFragment fragment, View emptyView, View progressView) {
        this.kind = 13;
        this.first = fragment;
        this.second = emptyView;
        this.third = progressView;
    }

    public EventDispatcher(FollowersFragment fragment, TextView emptyView, View progressView) {
        this.kind = 14;
        this.first = fragment;
        this.second = emptyView;
        this.third = progressView;
    }

    public EventDispatcher(MessagesFragment fragment, View emptyView, View progressView) {
        this.kind = 16;
        this.first = fragment;
        this.second = emptyView;
        this.third = progressView;
    }

    /**
     * The inputs array is stored by reference, so changing it before attachCompleter runs changes
     * which files are merged.
     */
    public EventDispatcher(MergeVideosWorker2 worker, File[] inputs, File output) {
        this.kind = 20;
        this.first = worker;
        this.second = inputs;
        this.third = output;
    }

    public EventDispatcher(VideoFilterWorker worker, File input, File output) {
        this.kind = 21;
        this.first = worker;
        this.second = input;
        this.third = output;
    }

    public EventDispatcher(HashtagSearchFragment fragment, TextView emptyView, View progressView) {
        this.kind = 17;
        this.first = fragment;
        this.second = emptyView;
        this.third = progressView;
    }

    public EventDispatcher(UserSearchFragment fragment, TextView emptyView, View progressView) {
        this.kind = 18;
        this.first = fragment;
        this.second = emptyView;
        this.third = progressView;
    }

    public EventDispatcher(StickerPickerFragment fragment, View emptyView, View progressView) {
        this.kind = 19;
        this.first = fragment;
        this.second = emptyView;
        this.third = progressView;
    }

    /**
     * Kind 0 is the only kind used by execute.
     */
    public EventDispatcher(EventScheduler scheduler, TransportContext context, EventRecord event) {
        this.kind = 0;
        this.first = scheduler;
        this.second = context;
        this.third = event;
    }

    /**
     * The parameter order differs from the slot order: the event list goes into third and the
     * context into second, matching the casts in apply's default branch.
     */
    public EventDispatcher(EventStore store, List events, TransportContext context) {
        this.kind = 2;
        this.first = store;
        this.third = events;
        this.second = context;
    }

    /**
     * Kind 1 shares its parameter types with the kind 0 constructor except the first, EventStore
     * here and EventScheduler there, which selects the insert branch of apply.
     */
    public EventDispatcher(EventStore store, TransportContext context, EventRecord event) {
        this.kind = 1;
        this.first = store;
        this.second = context;
        this.third = event;
    }

    /**
     * Kind 3 is the only kind used by invoke, which forwards these three values unchanged.
     */
    public EventDispatcher(AnalyticsListener.EventTime eventTime, TrackGroupArray groups, TrackSelectionArray selections) {
        this.kind = 3;
        this.first = eventTime;
        this.second = groups;
        this.third = selections;
    }
}

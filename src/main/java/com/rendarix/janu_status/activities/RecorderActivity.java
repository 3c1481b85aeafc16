package com.rendarix.janu_status.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.dispatch.TaggedDispatcher;
import app.dispatch2.EventDispatcher;
import app.listeners.ActionClickListener;
import app.listeners.DialogClickHandler;
import app.listeners.RecorderClickListener;
import app.listeners.RecorderButtonClickListener;
import app.listeners.RecorderTouchListener;
import app.listeners.SongEndListener;
import app.listeners.SpeedRadioListener;
import app.util.CacheFiles;
import app.util.FilePicker;
import app.util.MediaUtils;
import app.widget.FilterAdapter;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.slider.Slider;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.munon.turboimageview.TurboImageView;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.VideoResult;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.data.models.Song;
import com.rendarix.janu_status.data.models.Sticker;
import com.rendarix.janu_status.workers.MergeVideosWorker;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Records a clip in parts through the camera: each press of the record button (or the end of the
 * timer's countdown) adds a part, at the chosen speed, over the chosen song, with the chosen live
 * filter and stickers. Done joins the parts (and the song) in background work and goes on to the
 * audio adjustment, filter or upload screen. The extra "audio" (a file Uri) preselects a song and
 * "song" its details.
 */
public class RecorderActivity extends AppCompatActivity {

    /** The request code of the gallery video picker. */
    public static final int REQUEST_CODE = 60609;

    public CameraView cameraView;
    public final RecordingListener recorder = new RecordingListener();
    public final RecordingSession session = new RecordingSession();
    public final RecordConfig recordConfig = new RecordConfig();
    public final Handler handler = new Handler();
    /** Stops a timed recording when its length has passed (posted by RecordCountdownTimer). */
    public final Runnable durationLimitTask = this::stopRecording;

    /** The song or sound recorded over, as a file Uri; a duet's original video. */
    public Uri audioSource;
    /** Plays the song while recording; cleared when it has played to its end. */
    public MediaPlayer songPlayer;
    public KProgressHUD progressHud;
    public boolean processing;

    public View recordButton;
    public TurboImageView stickers;
    public View deleteSticker;

    public int getLayoutResource() {
        return R.layout.activity_recorder;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(util.LocaleHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());

        cameraView = findViewById(R.id.camera);
        cameraView.setLifecycleOwner(this);
        cameraView.addCameraListener(recorder);

        final RecyclerView filters = findViewById(R.id.filters);
        final SegmentedGroup speeds = findViewById(R.id.speeds);
        stickers = findViewById(R.id.stickers);
        deleteSticker = findViewById(R.id.sticker_delete);

        recordButton = findViewById(R.id.record);
        recordButton.setOnClickListener(new RecorderClickListener(this, filters, speeds, stickers));
        findViewById(R.id.close).setOnClickListener(new RecorderButtonClickListener(this, 0));
        findViewById(R.id.sound).setOnClickListener(new RecorderButtonClickListener(this, 1));
        findViewById(R.id.upload).setOnClickListener(new RecorderButtonClickListener(this, 2));
        findViewById(R.id.done).setOnClickListener(new RecorderButtonClickListener(this, 3));
        findViewById(R.id.flip).setOnClickListener(new RecorderButtonClickListener(this, 4));
        findViewById(R.id.flash).setOnClickListener(new RecorderButtonClickListener(this, 5));
        findViewById(R.id.sticker).setOnClickListener(new RecorderButtonClickListener(this, 6));

        // Speeds: the speed button shows or hides the choices.
        findViewById(R.id.speed).setOnClickListener(new ActionClickListener(this, speeds));
        speeds.setOnCheckedChangeListener(new SpeedRadioListener(this,
                (RadioButton) findViewById(R.id.speed05x), (RadioButton) findViewById(R.id.speed075x),
                (RadioButton) findViewById(R.id.speed1x), (RadioButton) findViewById(R.id.speed15x),
                (RadioButton) findViewById(R.id.speed2x)));

        // Live filters, previewed on a sample picture.
        final Bitmap sample = BitmapFactory.decodeResource(getResources(), R.drawable.image_placeholder);
        final FilterAdapter filterAdapter = new FilterAdapter(this, sample);
        filterAdapter.listener = new TaggedDispatcher(this);
        filters.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        filters.setAdapter(filterAdapter);
        findViewById(R.id.filter).setOnClickListener(view ->
                filters.setVisibility(filters.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));

        // Stickers: touches on the preview move and select them, the delete button drops the selected.
        cameraView.setOnTouchListener(new RecorderTouchListener(stickers));
        deleteSticker.setOnClickListener(new ActionClickListener(stickers, deleteSticker));

        // Timer: the sheet's start button counts down and then records for the chosen length.
        final BottomSheetBehavior<View> timerSheet = BottomSheetBehavior.from(findViewById(R.id.timer_sheet));
        findViewById(R.id.timer).setOnClickListener(view -> timerSheet.setState(BottomSheetBehavior.STATE_EXPANDED));
        findViewById(R.id.start).setOnClickListener(new ActionClickListener(this, timerSheet));
        final Slider length = findViewById(R.id.selection);
        length.setLabelFormatter(value -> getString(R.string.recorder_timer_seconds, (int) (value / 1000)));

        audioSource = getIntent().getParcelableExtra("audio");
        if (audioSource == null) {
            // A duet records over the original video, whose sound is the one to adjust against.
            audioSource = getIntent().getParcelableExtra("video");
        }
        useSong(getIntent().getParcelableExtra("song"), getIntent().getParcelableExtra("audio"));
    }

    /** Sets the song recorded over, preparing its player; a null audio leaves none. */
    public final void useSong(Song song, Uri audio) {
        session.song = song;
        if (songPlayer != null) {
            songPlayer.release();
            songPlayer = null;
        }
        if (audio == null) {
            return;
        }
        audioSource = audio;
        songPlayer = new MediaPlayer();
        try {
            songPlayer.setDataSource(audio.getPath());
            songPlayer.prepare();
        } catch (Exception e) {
            songPlayer.release();
            songPlayer = null;
            return;
        }
        songPlayer.setOnCompletionListener(new SongEndListener(this));
    }

    public final void startRecording() {
        if (recorder.isRecording() || cameraView.isTakingVideo()) {
            return;
        }
        recorder.speed = recordConfig.speed;
        recorder.recording = true;
        recordButton.setSelected(true);
        cameraView.takeVideoSnapshot(CacheFiles.createUniqueFile(getCacheDir(), ".mp4"));
        if (songPlayer != null) {
            // The song runs slower or faster by the inverse of the speed, so that it matches the
            // part once the part is played at the speed chosen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                songPlayer.setPlaybackParams(new PlaybackParams().setSpeed(1F / recorder.speed));
            }
            songPlayer.start();
        }
        onRecordingStarted();
    }

    public final void stopRecording() {
        handler.removeCallbacks(durationLimitTask);
        if (!recorder.isRecording()) {
            return;
        }
        recorder.recording = false;
        recordButton.setSelected(false);
        if (songPlayer != null && songPlayer.isPlaying()) {
            songPlayer.pause();
        }
        cameraView.stopVideo();
        onRecordingStopped();
    }

    public void onRecordingStarted() {
    }

    public void onRecordingStopped() {
    }

    /** Called by RecordCountdownTimer when the countdown reaches zero. */
    public final void onCountdownFinished() {
        startRecording();
    }

    public final void confirmClose() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.confirmation_discard_clips)
                .setNegativeButton(R.string.cancel_button, null)
                .setPositiveButton(R.string.yes_button, new DialogClickHandler(this))
                .show();
    }

    public final void submitClips(List<Segment> clips, Song song) {
        if (processing) {
            return;
        }
        processing = true;
        onRecordingFinished(new ArrayList<>(clips), audioSource);
    }

    /**
     * Joins the parts; the joined video then goes to onVideoReady. A part recorded at a speed other
     * than 1 is retimed first. A duet recorder joins the parts with its original instead.
     */
    public void onRecordingFinished(List<Segment> chunks, Uri audio) {
        progressHud = showProgress();
        final List<OneTimeWorkRequest> retimes = new ArrayList<>();
        final List<Segment> parts = new ArrayList<>();
        for (Segment chunk : chunks) {
            if (chunk.speed == 1F) {
                parts.add(chunk);
                continue;
            }
            final File retimed = CacheFiles.createUniqueFile(getCacheDir(), ".mp4");
            final Data data = new Data.Builder()
                    .putString("input", chunk.file.getAbsolutePath())
                    .putString("output", retimed.getAbsolutePath())
                    .putFloat("speed", chunk.speed)
                    .build();
            retimes.add(new OneTimeWorkRequest.Builder(SpeedWorker.class).setInputData(data).build());
            parts.add(new Segment(retimed, 1F));
        }
        final File joined = CacheFiles.createUniqueFile(getCacheDir(), ".mp4");
        final OneTimeWorkRequest concat = createConcatRequest(parts, joined);
        final WorkManager workManager = WorkManager.getInstance(this);
        if (retimes.isEmpty()) {
            workManager.enqueue(concat);
        } else {
            workManager.beginWith(retimes).then(concat).enqueue();
        }
        workManager.getWorkInfoByIdLiveData(concat.getId()).observe(this, new EventDispatcher(this, progressHud, joined));
    }

    /** A request that joins the parts, in order, into output (MergeVideosWorker). */
    public final OneTimeWorkRequest createConcatRequest(List<Segment> chunks, File output) {
        final String[] inputs = new String[chunks.size()];
        for (int i = 0; i < inputs.length; i++) {
            inputs[i] = chunks.get(i).file.getAbsolutePath();
        }
        final Data data = new Data.Builder()
                .putStringArray("inputs", inputs)
                .putString("output", output.getAbsolutePath())
                .build();
        return new OneTimeWorkRequest.Builder(MergeVideosWorker.class).setInputData(data).build();
    }

    /** The parts are joined: the video gets the song, or goes to the adjustment screen. */
    public final void onVideoReady(File video) {
        processing = false;
        progressHud = showProgress();
        final File fixed = CacheFiles.createUniqueFile(getCacheDir(), ".mp4");
        final OneTimeWorkRequest request = MediaUtils.buildFixStartWork(video, fixed);
        final WorkManager workManager = WorkManager.getInstance(this);
        workManager.enqueue(request);
        workManager.getWorkInfoByIdLiveData(request.getId()).observe(this, new EventDispatcher(this, fixed, audioSource));
    }

    /** Opens the screen that balances the song against the recorded sound. */
    public final void adjustAudio(String video, String audio) {
        if (audio == null) {
            continueWithVideo(video);
            return;
        }
        final Intent intent = new Intent(this, AdjustAudioActivity.class);
        intent.putExtra("video", video);
        intent.putExtra("audio", audio);
        intent.putExtra("song_id", session.song != null ? session.song.id : 0);
        startActivityForResult(intent, AdjustAudioActivity.REQUEST_CODE);
    }

    /** The song has been put under the video (MergeAudioVideoWorker2). */
    public final void onFileReady(String path) {
        progressHud.dismiss();
        continueWithVideo(path);
    }

    /** The finished video goes to the filters (when enabled) or straight to the upload. */
    public final void continueWithVideo(String path) {
        final Intent intent = new Intent(this, getResources().getBoolean(R.bool.filters_enabled) ? FilterActivity.class : UploadActivity.class);
        intent.putExtra("video", path);
        intent.putExtra("song_id", session.song != null ? session.song.id : 0);
        startActivity(intent);
        finish();
    }

    /** A duet merged with its original and its sound chosen. */
    public final void useDuetVideo(String path) {
        continueWithVideo(path);
    }

    /** A duet merged with its original, whose sound is to be balanced against the recorded one. */
    public final void useVideoWithAudio(String video, String audio) {
        adjustAudio(video, audio);
    }

    private KProgressHUD showProgress() {
        final KProgressHUD hud = new KProgressHUD(this);
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setLabel(getString(R.string.progress_title));
        hud.setCancellable(false);
        hud.show();
        return hud;
    }

    /** The gallery button: a video from the device goes to the trimmer. */
    public static void handleClick(RecorderActivity activity, View view) {
        if (activity.cameraView.isTakingVideo()) {
            return;
        }
        FilePicker.openFilePicker(activity, REQUEST_CODE, "video/*");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 60606 && data != null) {
            useSong(data.getParcelableExtra("song"), data.getParcelableExtra("audio"));
        } else if (requestCode == 60608 && data != null) {
            final Sticker sticker = data.getParcelableExtra("sticker");
            Glide.with(this).asBitmap().load(sticker.image).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    stickers.addObject(RecorderActivity.this, resource);
                    deleteSticker.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        } else if (requestCode == REQUEST_CODE && data != null && data.getData() != null) {
            final File video = CacheFiles.copyUriToCache(this, data.getData(), ".mp4");
            final Intent intent = new Intent(this, TrimmerActivity.class);
            intent.putExtra("video", video.getAbsolutePath());
            startActivity(intent);
            finish();
        } else if (requestCode == AdjustAudioActivity.REQUEST_CODE) {
            // The adjusted video has gone on to the next screen.
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopRecording();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (songPlayer != null) {
            songPlayer.release();
            songPlayer = null;
        }
    }

    /** The parts recorded so far and the song they were recorded over. */
    public static class RecordingSession {
        public final List<Segment> clips = new ArrayList<>();
        public Song song;
    }

    public static class RecordConfig {
        /** The speed the next part plays at: 2 makes it twice as fast. */
        public float speed = 1F;
    }

    /** A recorded part and the speed it is to play at. */
    public static class Segment {
        public final File file;
        public final float speed;

        public Segment(File file, float speed) {
            this.file = file;
            this.speed = speed;
        }
    }

    /** Follows the camera's video snapshots: each one taken becomes a part. */
    public class RecordingListener extends CameraListener {
        public boolean recording;
        public float speed = 1F;

        public boolean isRecording() {
            return recording;
        }

        @Override
        public void onVideoTaken(@NonNull VideoResult result) {
            session.clips.add(new Segment(result.getFile(), speed));
        }
    }

    /** Retimes a part to play at its speed: "input", "output" (paths), "speed" (2 is twice as fast). */
    public static class SpeedWorker extends androidx.work.Worker {

        public SpeedWorker(@NonNull Context context, @NonNull androidx.work.WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            final String speed = String.valueOf(getInputData().getFloat("speed", 1F));
            final File output = new File(getInputData().getString("output"));
            final int result = FFmpeg.execute(new String[] {
                    "-i", getInputData().getString("input"),
                    "-filter:v", "setpts=PTS/" + speed, "-filter:a", "atempo=" + speed,
                    "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-y", output.getAbsolutePath()
            });
            if (result != 0) {
                output.delete();
                return Result.failure();
            }
            return Result.success();
        }
    }
}

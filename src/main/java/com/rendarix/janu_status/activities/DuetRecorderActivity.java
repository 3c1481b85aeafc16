package com.rendarix.janu_status.activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Size;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.ui.PlayerView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.workers.MergeDuetVideosWorker;

import adapter.ExtractorAdapterFactory;
import analytics.PlayerEventListener;
import datasource.DataSourceFactory;
import datasource.LoadErrorPolicy;
import extractor.ExtractorFactory;
import app.listeners.RecorderResultObserver;
import platform.Platform;
import scheduler.WorkScheduler;
import source.ProgressiveSource;
import units.Dimensions;
import app.util.CacheFiles;
import app.util.MediaUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Records a duet next to an existing video, which plays in a small box at the top end corner. The
 * sound, speed and filter controls are hidden. When recording finishes, the segments are joined
 * and then merged with the original in a chain of background work.
 */
public class DuetRecorderActivity extends RecorderActivity implements PlayerEventListener {

    public static final int ZERO_FLAG = 0;
    public Uri videoUri;
    public SimpleExoPlayer player;
    public boolean playbackEnded;
    public boolean deleteOriginal = true;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_recorder_duet;
    }

    @Override
    public void onRecordingStarted() {
        // Once the duet video has reached its end, starting another recording does not call
        // B0(true) on the player again.
        if (!playbackEnded) {
            player.B0(true);
        }
    }

    @Override
    public void onRecordingStopped() {
        player.B0(false);
    }

    @Override
    public void onRecordingFinished(List<Segment> chunks, Uri output) {
        final KProgressHUD progress = new KProgressHUD(this);
        progress.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progress.d(getString(R.string.progress_title));
        progress.c(false);
        progress.f();

        // The concat request writes into this file, and the merge worker then reads it back as
        // "recorded".
        final File recorded = CacheFiles.createUniqueFile(getCacheDir(), ".mp4");
        OneTimeWorkRequest concat = createConcatRequest(chunks, recorded);

        final File merged = CacheFiles.createUniqueFile(getCacheDir(), ".mp4");
        final boolean rotated = getResources().getBoolean(R.bool.skip_adjustment_screen);

        final Map<String, String> params = new HashMap<>();
        // The worker gets a file path, so videoUri must be a file URI. It comes from the "video"
        // extra read in onCreate.
        params.put("original", videoUri.getPath());
        params.put("recorded", recorded.getAbsolutePath());
        params.put("output", merged.getAbsolutePath());
        // The same skip_adjustment_screen flag picks the audio side and is also passed to the
        // result observer as rotated.
        params.put("audio", rotated ? "R" : "L");//left or right
        Data input = new Data(params);
        Data.f(input);

        WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(MergeDuetVideosWorker.class);
        builder.b.input = input;
        OneTimeWorkRequest work = (OneTimeWorkRequest) builder.a();

        WorkScheduler queue = WorkScheduler.getInstance(this);
        // Chaining with then means the merge runs only after the concat request, so the recorded
        // file exists first.
        queue.beginWith(concat).then(work).enqueue();

        // The observer is tied to this activity's lifecycle and receives the progress HUD and the
        // merged output file.
        queue.getWorkInfoLiveData(work.a).observe(this, new RecorderResultObserver(this, progress, rotated, merged));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(com.kaopiz.kprogresshud.g_2.n(newBase));
    }

    @Override
    public void onPlayerStateChanged(PlayerEventListener.EventInfo eventTime, boolean playWhenReady, int playbackState) {
        // 4: the duet video has played to its end
        if (playbackState == 4) {
            // The flag is set before stopping, so a later onRecordingStarted sees that playback is
            // over.
            playbackEnded = true;
            stopRecording();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.sound).setVisibility(View.GONE);
        findViewById(R.id.speed).setVisibility(View.GONE);
        findViewById(R.id.filter).setVisibility(View.GONE);

        videoUri = getIntent().getParcelableExtra("video");
        Size source = MediaUtils.getVideoSize(videoUri.getPath());
        // The preview box is a square, 150 on each side, converted by Dimensions.toPixels. The
        // source size is scaled against it before it is applied as the player view's layout size.
        Size dest = new Size(Dimensions.toPixels(getResources(), 150), Dimensions.toPixels(getResources(), 150));
        Size size = MediaUtils.computeScaledSize(source, dest);

        int margin = Dimensions.toPixels(getResources(), 10);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size.getWidth(), size.getHeight());
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.setMargins(margin, margin, margin, margin);
        PlayerView view = findViewById(R.id.player);
        view.setLayoutParams(params);

        player = new SimpleExoPlayer.Builder(this).a();

        String agent = getString(R.string.app_name);
        DataSourceFactory manager = new DataSourceFactory(this, agent);
        ExtractorFactory extractors = new ExtractorFactory();
        ExtractorAdapterFactory extractorFactory = new ExtractorAdapterFactory(extractors);
        DefaultDrmSessionManagerProvider sessionManager = new DefaultDrmSessionManagerProvider();
        LoadErrorPolicy loadManager = new LoadErrorPolicy();
        MediaItem.Builder mediaBuilder = new MediaItem.Builder();
        mediaBuilder.b = videoUri;
        MediaItem media = mediaBuilder.a();
        Objects.requireNonNull(media.b);
        Object tag = media.b.h;
        Objects.requireNonNull(media.b);
        MediaItem.DrmConfiguration drmConfiguration = media.b.c;
        // Reuse the cached DRM session manager unless the configuration changed
        DrmSessionManager drmManager;
        // A DRM session manager is built only when the media item has a DRM configuration and
        // sdkInt is at least 18. Otherwise DrmSessionManager.a is used.
        if (drmConfiguration != null && Platform.sdkInt >= 18) {
            synchronized (sessionManager.a) {
                if (!Platform.areEqual(drmConfiguration, sessionManager.b)) {
                    sessionManager.b = drmConfiguration;
                    sessionManager.c = sessionManager.a(drmConfiguration);
                }
                drmManager = sessionManager.c;
                Objects.requireNonNull(drmManager);
            }
        } else {
            drmManager = DrmSessionManager.a;
        }
        ProgressiveSource factory = new ProgressiveSource(media, manager, extractorFactory, drmManager, loadManager,
            1048576, null);
        player.m(this);
        player.B0(false);
        player.r(factory, false);
        view.setPlayer(player);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.B0(false);
        player.x(false);
        player.s();

        // The original video file is deleted when the activity is destroyed unless deleteOriginal
        // is cleared. A failed delete is only logged.
        File original = new File(videoUri.getPath());
        if (deleteOriginal && !original.delete()) {
            com.facebook.soloader.k_2.a("Could not delete original video: ", original);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        player.B0(false);
    }
}

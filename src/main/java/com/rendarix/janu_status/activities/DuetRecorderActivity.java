/*
 * Records a duet against an existing video: the video plays in a small corner player while the
 * camera records. Once recording finishes, the recorded segments are concatenated and merged with
 * the original in background work. The player is created paused in onCreate and is started and
 * paused by the recording callbacks. When the video reaches its end, recording stops and
 * playbackEnded is set, so later recordings leave the video stopped. onRecordingFinished chains
 * two WorkManager requests and watches only the second, and onDestroy releases the player and
 * deletes the original file unless deleteOriginal was cleared.
 */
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
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.ui.PlayerView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.workers.MergeDuetVideosWorker;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import app.listeners.RecorderResultObserver;
import com.google.android.exoplayer2.util.Util;
import androidx.work.WorkManager;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import units.Dimensions;
import app.util.CacheFiles;
import app.util.MediaUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DuetRecorderActivity extends RecorderActivity implements AnalyticsListener {

    public static final int ZERO_FLAG = 0;
    /**
     * Path of the video being dueted, read from the "video" intent extra in onCreate; its
     * getPath() feeds both the player source and the worker's "original" input, and that file is
     * deleted in onDestroy.
     */
    public Uri videoUri;
    public SimpleExoPlayer player;
    /**
     * Set once the player reports STATE_ENDED and never reset here, so recordings started
     * afterwards run without the video playing.
     */
    public boolean playbackEnded;
    /**
     * When true (the default), onDestroy deletes the file at videoUri; clear it to keep the
     * original.
     */
    public boolean deleteOriginal = true;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_recorder_duet;
    }

    @Override
    public void onRecordingStarted() {
        // Once the duet video has reached its end, starting another recording does not call
        // setPlayWhenReady(true) on the player again.
        if (!playbackEnded) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onRecordingStopped() {
        // Pausing keeps the video's position in step with the recorded footage, so the next
        // segment resumes from the same point.
        player.setPlayWhenReady(false);
    }

    @Override
    public void onRecordingFinished(List<Segment> chunks, Uri output) {
        // The dialog cannot be cancelled and is handed to the result observer below, which is left
        // to end it once the merge work reports.
        final KProgressHUD progress = new KProgressHUD(this);
        progress.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progress.setLabel(getString(R.string.progress_title));
        progress.setCancellable(false);
        progress.show();

        // Both outputs get fresh unique names in the cache directory, so repeated recordings do
        // not overwrite each other's files.
        final File recorded = CacheFiles.createUniqueFile(getCacheDir(), ".mp4");
        OneTimeWorkRequest concat = createConcatRequest(chunks, recorded);

        final File merged = CacheFiles.createUniqueFile(getCacheDir(), ".mp4");
        // The same flag chooses the "audio" input below, "R" when true and "L" otherwise, and is
        // also passed to the observer.
        final boolean rotated = getResources().getBoolean(R.bool.skip_adjustment_screen);

        final Map<String, String> params = new HashMap<>();
        params.put("original", videoUri.getPath());
        params.put("recorded", recorded.getAbsolutePath());
        params.put("output", merged.getAbsolutePath());
        params.put("audio", rotated ? "R" : "L");//left or right
        Data input = new Data(params);
        Data.toByteArrayInternal(input);

        WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(MergeDuetVideosWorker.class);
        builder.setInputData(input);
        OneTimeWorkRequest work = (OneTimeWorkRequest) builder.build();

        WorkManager queue = WorkManager.getInstance(this);
        // Order matters: the merge work reads the "recorded" file that the concat request writes,
        // and WorkManager runs it only after that request succeeds.
        queue.beginWith(concat).then(work).enqueue();

        // Only the merge request is observed; the observer is bound to this activity's lifecycle,
        // so it stops receiving updates once the activity is destroyed.
        queue.getWorkInfoByIdLiveData(work.getId()).observe(this, new RecorderResultObserver(this, progress, rotated, merged));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(util.LocaleHelper.wrap(newBase));
    }

    @Override
    public void onPlayerStateChanged(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int playbackState) {
        // The duet video has played to its end
        if (playbackState == Player.STATE_ENDED) {
            playbackEnded = true;
            // Stops recording so the duet does not run longer than the video being played.
            stopRecording();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sound, speed and filter controls from the recorder layout are hidden on this screen.
        findViewById(R.id.sound).setVisibility(View.GONE);
        findViewById(R.id.speed).setVisibility(View.GONE);
        findViewById(R.id.filter).setVisibility(View.GONE);

        // Precondition: the intent must carry a "video" Uri extra whose getPath() names a local
        // file, as it is read here without a null check.
        videoUri = getIntent().getParcelableExtra("video");
        Size source = MediaUtils.getVideoSize(videoUri.getPath());
        Size dest = new Size(Dimensions.toPixels(getResources(), 150), Dimensions.toPixels(getResources(), 150));
        // The corner player is sized by scaling the source video's size against a 150 by 150 dp
        // box, then aligned to the parent's end edge with a 10 dp margin on every side.
        Size size = MediaUtils.computeScaledSize(source, dest);

        int margin = Dimensions.toPixels(getResources(), 10);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size.getWidth(), size.getHeight());
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.setMargins(margin, margin, margin, margin);
        PlayerView view = findViewById(R.id.player);
        view.setLayoutParams(params);

        player = new SimpleExoPlayer.Builder(this).build();

        String agent = getString(R.string.app_name);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, agent);
        DefaultExtractorsFactory extractors = new DefaultExtractorsFactory();
        DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
        DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
        MediaItem.Builder mediaBuilder = new MediaItem.Builder();
        mediaBuilder.setUri(videoUri);
        MediaItem media = mediaBuilder.build();
        Objects.requireNonNull(media.playbackProperties);
        Object tag = media.playbackProperties.tag;
        Objects.requireNonNull(media.playbackProperties);
        MediaItem.DrmConfiguration drmConfiguration = media.playbackProperties.drmConfiguration;
        // Reuse the cached DRM session manager unless the configuration changed
        DrmSessionManager drmManager;
        // A DRM session manager is built only when the media item has a DRM configuration and
        // sdkInt is at least 18. Otherwise DrmSessionManager.DRM_UNSUPPORTED is used.
        if (drmConfiguration != null && Util.SDK_INT >= 18) {
            drmManager = drmProvider.get(media);
            Objects.requireNonNull(drmManager);
        } else {
            drmManager = DrmSessionManager.DRM_UNSUPPORTED;
        }
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractors)
            .setDrmSessionManager(drmManager).setLoadErrorHandlingPolicy(loadErrorPolicy).createMediaSource(media);
        player.addAnalyticsListener(this);
        // The player buffers on prepare but stays paused until onRecordingStarted; passing false
        // to setMediaSource keeps the current position rather than resetting it.
        player.setPlayWhenReady(false);
        player.setMediaSource(mediaSource, false);
        player.prepare();
        view.setPlayer(player);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is stopped and the player released before the original file is deleted; a
        // failed delete is only logged.
        player.setPlayWhenReady(false);
        player.stop(false);
        player.release();

        File original = new File(videoUri.getPath());
        if (deleteOriginal && !original.delete()) {
            util.FileLog.warnNotDeleted("Could not delete original video: ", original);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops the duet video from running on while the activity is not in front.
        player.setPlayWhenReady(false);
    }
}

/*
 * Lets the user pick a sub-range of a local video on a trimmer bar and preview just that range
 * looping in an ExoPlayer. The video path, an audio string and a song id come from the launching
 * intent. The first range runs from 0 to the shorter of the video's duration and a fixed cap.
 * Every range change rebuilds a clipped media source and restarts playback, while a main-thread
 * runnable moves the bar's progress marker every 100 ms. onDestroy stops that runnable, releases
 * the player and deletes the input video unless the activity is only being recreated;
 * openNextScreen passes a file on to the filter or upload screen and finishes this one.
 */
package com.rendarix.janu_status.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.navigation.actions.CacheTimeouts;
import app.dispatch.TaggedDispatcher;
import app.listeners.TrimmerClickListener;
import trimmer.RangeBar;
import trimmer.TrimmerView;
import app.util.MediaUtils;
import app.util.TimeFormat;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;
import com.rendarix.janu_status.R;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class TrimmerActivity extends AppCompatActivity implements AnalyticsListener, RangeBar.Listener {
  public static final int DEFAULT_INDEX = 0;
  /**
   * Null after onDestroy; the progress runnable checks for that before using it.
   */
  public SimpleExoPlayer player;
  public TrimmerView trimmerView;

  public String video;
  public String audio;
  public int songId;

  /**
   * Duration of the whole input video in milliseconds; startPosition and endPosition are also
   * milliseconds into the whole video.
   */
  public int videoDuration = 0;
  public final Handler handler = new Handler(Looper.getMainLooper());

  // Moves the trimmer's progress marker while the clip plays
  public final Runnable progressUpdater = new Runnable() {
    @Override
    public void run() {
      // The clipped player reports time from the start of the range, so startPosition is added to
      // place the marker on the full video: a range starting at 4000 ms with the player at 1500 ms
      // puts the marker at 5500 ms.
      if (player != null && player.isPlaying()) {
        long position = player.getCurrentPosition();
        trimmerView.update((int) position + startPosition,
            videoDuration, startPosition, endPosition);
      }

      // Reposts itself even while paused, so ticks keep coming until onDestroy or startPlayback
      // removes them.
      handler.postDelayed(this, 100);
    }
  };

  public int startPosition;
  public int endPosition = 0;

  @Override
  public void attachBaseContext(Context baseContext) {
    super.attachBaseContext(util.LocaleHelper.wrap(baseContext));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_trimmer);

    ImageButton close = findViewById(R.id.header_back);
    close.setImageResource(R.drawable.ic_baseline_close_24);
    // Both header buttons use the same listener type and are told apart by the second argument: 0
    // for close, 1 for done.
    close.setOnClickListener(new TrimmerClickListener(this, 0));

    TextView title = findViewById(R.id.header_title);
    title.setText(R.string.trimmer_label);

    ImageButton done = findViewById(R.id.header_more);
    done.setImageResource(R.drawable.ic_baseline_check_24);
    done.setOnClickListener(new TrimmerClickListener(this, 1));

    audio = getIntent().getStringExtra("audio");
    songId = getIntent().getIntExtra("song_id", 0);
    video = getIntent().getStringExtra("video");

    player = new SimpleExoPlayer.Builder(this).build();
    player.addAnalyticsListener(this);
    // Repeating all items loops the clipped range, so the preview replays only the selection.
    player.setRepeatMode(Player.REPEAT_MODE_ALL);

    PlayerView view = findViewById(R.id.player);
    view.setPlayer(player);

    // The duration is read from the file before playback, so the bar can be laid out right away;
    // the long value is narrowed to int milliseconds.
    videoDuration = (int) MediaUtils.getDuration(this, Uri.parse(video));
    startPosition = 0;
    // A video shorter than the cap is selected whole; a longer one is selected from 0 up to the
    // cap.
    endPosition = Math.min(videoDuration, (int) CacheTimeouts.LONG_TIMEOUT_MILLIS);

    trimmerView = new TrimmerView(this, this);
    trimmerView.update(0, videoDuration, startPosition, endPosition);

    LinearLayout container = findViewById(R.id.trimmer);
    container.addView(trimmerView);

    startPlayback();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Removing the runnable first keeps it from touching the player after it is released.
    handler.removeCallbacks(progressUpdater);

    player.setPlayWhenReady(false);

    if (player.isPlaying()) {
      // Passing true to stop also resets the player before release.
      player.stop(true);
    }

    player.release();
    // Clearing the field makes any runnable tick that still runs skip its update.
    player = null;

    File file = new File(video);

    // A failed delete does not stop teardown; the file stays on disk. A screen only being recreated
    // (a rotation) keeps it for the new one.
    if (!isChangingConfigurations() && !file.delete()) {
      util.FileLog.warnNotDeleted("Could not delete input video: ", file);
    }
  }

  /**
   * The local startPosition and endPosition below are microsecond copies of the millisecond fields
   * of the same names, which is why the fields are read through this.
   */
  public final void startPlayback() {
    String appName = getString(R.string.app_name);
    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, appName);
    DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
    TaggedDispatcher extractorFactory = new TaggedDispatcher(extractorsFactory);
    DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
    DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();

    Uri uri = Uri.fromFile(new File(video));
    MediaItem.Builder builder = new MediaItem.Builder();
    builder.setUri(uri);
    MediaItem mediaItem = builder.build();
    Objects.requireNonNull(mediaItem.playbackProperties);
    MediaItem.PlaybackProperties playbackProperties = mediaItem.playbackProperties;
    Object tag = playbackProperties.tag;
    Objects.requireNonNull(playbackProperties);

    // Pick the DRM session manager for the item, reusing the cached one when the config is unchanged
    MediaItem.DrmConfiguration drmConfiguration = mediaItem.playbackProperties.drmConfiguration;
    DrmSessionManager drmSessionManager;
    // DRM sessions need API 18 or later; without a DRM configuration, or on older devices, the
    // source is told DRM is unsupported.
    if (drmConfiguration != null && Util.SDK_INT >= 18) {
      synchronized (drmProvider) {
        drmSessionManager = drmProvider.get(mediaItem);
        Objects.requireNonNull(drmSessionManager);
      }
    } else {
      drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
    }

    // A progressive source reads the plain file; the loader checks whether to keep loading after
    // each 1048576 bytes, which is 1 MiB.
    ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
        .setDrmSessionManager(drmSessionManager).setLoadErrorHandlingPolicy(loadErrorPolicy)
        .setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(mediaItem);

    // ClippingMediaSource takes microseconds, so 2000 ms becomes 2,000,000 µs.
    long startPosition = TimeUnit.MILLISECONDS.toMicros(this.startPosition);
    long endPosition = TimeUnit.MILLISECONDS.toMicros(this.endPosition);
    ClippingMediaSource clippingSource = new ClippingMediaSource(mediaSource, startPosition, endPosition);

    player.setPlayWhenReady(true);
    // Resetting the position makes every new range play from its own start instead of the previous
    // playback point.
    player.setMediaSource(clippingSource, /* resetPosition= */ true);
    player.prepare();

    // Removing before posting keeps repeated range changes from stacking several updaters that
    // would each repost every 100 ms.
    handler.removeCallbacks(progressUpdater);
    handler.postDelayed(progressUpdater, 100);

    TextView selection = findViewById(R.id.selection);
    // The label shows the selection length: a range from 3000 to 18000 ms shows a formatted 15000
    // ms.
    selection.setText(TimeFormat.formatDuration(this.endPosition - this.startPosition));
  }

  // A range chosen on the trimmer bar plays from its start.
  @Override
  public void onRangeChanged(int startMs, int endMs) {
    startPosition = startMs;
    endPosition = endMs;
    startPlayback();
  }

  // Post-actions

  public final void openNextScreen(@NonNull File file) {
    // A boolean resource picks the next screen; both targets get the file's absolute path under
    // "video" and the song id, and the audio string is not passed on.
    boolean filterEnabled = getResources().getBoolean(R.bool.filters_enabled);
    Intent intent;

    if (filterEnabled) {
      intent = new Intent(this, FilterActivity.class);
      intent.putExtra("video", file.getAbsolutePath());
      intent.putExtra("song_id", songId);
    } else {
      intent = new Intent(this, UploadActivity.class);
      intent.putExtra("video", file.getAbsolutePath());
      intent.putExtra("song_id", songId);
    }

    startActivity(intent);
    // Finishing runs onDestroy, which deletes the input file at video, since finishing is not a
    // configuration change.
    finish();
  }
}

/*
 * Full-screen preview that plays a local video file, named by the "video" intent extra, in an
 * endless loop with ExoPlayer. onCreate builds the player and reads the path, and onResume
 * prepares a looping progressive source only while the player is idle. onPause and onDestroy store
 * the position in a PlaybackState view model before stopping. Because stopping returns the player
 * to idle, the next onResume rebuilds the source and seeks back to the stored position. The view
 * model keeps that position across activity recreation.
 */
package com.rendarix.janu_status.activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.rendarix.janu_status.R;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import app.dispatch.TaggedDispatcher;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import java.io.File;
import java.util.Objects;

import app.listeners.DispatchClickListener;

import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import source.MediaSourceListener;

import com.google.android.exoplayer2.util.Util;

public class PreviewActivity extends AppCompatActivity {

    public final static int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Created in onCreate and released in onDestroy; every lifecycle method in between assumes it
     * exists.
     */
    public SimpleExoPlayer player;
    /**
     * Path of a file on local storage, which onResume wraps in a file URI, so the extra must be
     * present before the first resume.
     */
    public String videoPath;
    public PlaybackState playbackState;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(util.LocaleHelper.wrap(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        // header back / close
        ImageButton back = findViewById(R.id.header_back);
        back.setImageResource(R.drawable.ic_baseline_close_24);
        back.setOnClickListener(new DispatchClickListener(this));

        // header title
        TextView title = findViewById(R.id.header_title);
        title.setText(R.string.preview_label);

        // hide more
        findViewById(R.id.header_more).setVisibility(View.GONE);

        // holder for the playback position
        this.playbackState = new ViewModelProvider(this).get(PlaybackState.class);

        // init player
        this.player = new SimpleExoPlayer.Builder(this).build();

        // reference video path
        this.videoPath = getIntent().getStringExtra("video");

        // attach player to player view
        PlayerView playerView = findViewById(R.id.player);
        playerView.setPlayer(player);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saved before release, because the position must be read while the player is still
        // usable.
        savePlaybackState();
        this.player.release();
    }


    @Override
    public void onPause() {
        super.onPause();
        savePlaybackState();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The player is idle on the first resume and after each pause, because savePlaybackState
        // stops it. In any other state the source already set is kept.
        if (this.player.getPlaybackState() == Player.STATE_IDLE) {
            // factory for the data sources that read the video
            String userAgent = getString(R.string.app_name);
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);

            DefaultExtractorsFactory extractors = new DefaultExtractorsFactory();
            DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
            DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();

            // media item for the local file
            MediaItem.Builder builder = new MediaItem.Builder();
            builder.setUri(Uri.fromFile(new File(this.videoPath)));
            MediaItem mediaItem = builder.build();

            // pick the drm session manager for the item
            Objects.requireNonNull(mediaItem.playbackProperties);
            // Non-null because the builder set a URI.
            MediaItem.PlaybackProperties playbackProperties = mediaItem.playbackProperties;
            Object tag = playbackProperties.tag;
            Objects.requireNonNull(playbackProperties);
            // The builder above sets only a URI, so the item has no DRM configuration and the else
            // branch supplies DRM_UNSUPPORTED.
            MediaItem.DrmConfiguration drmConfiguration = mediaItem.playbackProperties.drmConfiguration;
            DrmSessionManager drmSessionManager;
            // A manager is built only when there is a DRM configuration and SDK 18 or above;
            // otherwise DrmSessionManager.DRM_UNSUPPORTED is used. Under the provider's lock, the manager
            // is rebuilt only when the configuration differs from the cached one.
            if (drmConfiguration != null && Util.SDK_INT >= 18) {
                drmSessionManager = drmProvider.get(mediaItem);
                Objects.requireNonNull(drmSessionManager);
            } else {
                drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
            }

            // A progressive source that reads the file through the data source and extractor
            // factories, with default load-error handling.
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractors)
                    .setDrmSessionManager(drmSessionManager)
                    .setLoadErrorHandlingPolicy(loadErrorPolicy)
                    .createMediaSource(mediaItem);

            // start to play
            this.player.setPlayWhenReady(true);
            // The seek comes before the source is set, and setMediaSource is called with
            // resetPosition false so the seek is kept. On the first run both stored values are 0,
            // which is the start of the first window.
            this.player.seekTo(this.playbackState.windowIndex, this.playbackState.position);
            // LoopingMediaSource built without a count repeats the clip indefinitely.
            this.player.setMediaSource(new LoopingMediaSource(mediaSource), false);
            this.player.prepare();
        }
    }

    /**
     * Runs from both onPause and onDestroy, so onDestroy stores the position again after the pause
     * already did. stop(false) keeps the source but leaves the player idle, which the check in
     * onResume relies on.
     */
    public final void savePlaybackState() {
        this.playbackState.position = this.player.getCurrentPosition();
        this.playbackState.windowIndex = this.player.getCurrentWindowIndex();
        this.player.setPlayWhenReady(false);
        this.player.stop(false);
    }

    /**
     * Holds only the window index and the position in milliseconds from getCurrentPosition, and
     * both start at 0.
     */
    public static class PlaybackState extends ViewModel {
        public long position;
        public int windowIndex;
    }

}

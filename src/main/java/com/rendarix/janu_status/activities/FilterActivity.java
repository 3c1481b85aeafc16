/*
 * Plays the video from the "video" path extra on a loop and lets the user pick an ImageFilter for
 * it, keeping the "song_id" extra (0 when absent) in songId. onCreate builds the player, the
 * header buttons and a horizontal FilterAdapter given a single preview bitmap, and the adapter's
 * clicks go to a TaggedDispatcher holding this activity. The chosen filter lives in
 * FilterViewModel, so it outlasts a configuration change. Playback follows the lifecycle: it runs
 * while the screen is resumed, pauses in onPause and is released in onDestroy.
 */
package com.rendarix.janu_status.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.TaggedDispatcher;
import app.listeners.FilterClickListener;
import app.util.MediaUtils;
import app.widget.FilterAdapter;

import com.daasuu.epf.EPlayerView;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.common.ImageFilter;

import java.io.File;

/**
 * Plays the video (extra "video", a path) in a loop under the chosen filter; the check button
 * renders the video with it (VideoFilterWorker) and goes on to the upload with the "song_id".
 */
public class FilterActivity extends AppCompatActivity {

    public SimpleExoPlayer player;
    public EPlayerView playerView;
    public FilterAdapter filterAdapter;
    public FilterViewModel model;
    public String inputPath;
    public int songId;

    /**
     * Obtained through ViewModelProvider, so the selected filter survives rotation; it starts as
     * ImageFilter.NONE.
     */
    public static class FilterViewModel extends ViewModel {
        public ImageFilter filter = ImageFilter.NONE;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(util.LocaleHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        model = new ViewModelProvider(this).get(FilterViewModel.class);
        // A path is required here, because it is turned into a File for playback and passed to
        // frame extraction below.
        inputPath = getIntent().getStringExtra("video");
        songId = getIntent().getIntExtra("song_id", 0);

        findViewById(R.id.header_back).setOnClickListener(new FilterClickListener(this, 0));
        final TextView title = findViewById(R.id.header_title);
        title.setText(R.string.filters_label);
        final ImageButton apply = findViewById(R.id.header_more);
        apply.setImageResource(R.drawable.ic_baseline_check_24);
        apply.setOnClickListener(new FilterClickListener(this, 1));

        player = new SimpleExoPlayer.Builder(this).build();
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        // With REPEAT_MODE_ALL set and one item, the video starts over each time it ends.
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(inputPath))));
        player.prepare();
        playerView = findViewById(R.id.player);
        playerView.setSimpleExoPlayer(player);

        // The filters are previewed on the video's first frame.
        Bitmap frame = MediaUtils.extractFrame(inputPath, 0);
        // When no frame can be extracted (null), the bundled placeholder stands in, so the adapter
        // always receives a bitmap.
        if (frame == null) {
            frame = BitmapFactory.decodeResource(getResources(), R.drawable.image_placeholder);
        }
        filterAdapter = new FilterAdapter(this, frame);
        filterAdapter.listener = new TaggedDispatcher(this);
        final RecyclerView filters = findViewById(R.id.filters);
        filters.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        filters.setAdapter(filterAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback starts or resumes each time the screen comes to the front.
        player.setPlayWhenReady(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the position, so onResume continues from the same point.
        player.setPlayWhenReady(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release frees the player's decoders; the lifecycle calls no onResume or onPause after
        // onDestroy, so the player is not touched again.
        player.release();
    }
}

package com.rendarix.janu_status.activities;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.events.AudioAdjustEvent;
import app.listeners.AdjustAudioClickHandler;
import app.listeners.AdjustAudioTask;
import app.runner.CallbackDispatcher;
import app.ui.AdjustAudioFragment;
import app.util.CacheFiles;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.workers.SplitAudioWorker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Balances the song (extra "audio", a path) against the sound recorded with the video (extra
 * "video"): their volumes and their delays (to bring them in sync), previewed by playing the two
 * together. Done mixes them under the video (AdjustAudioClickHandler) and goes on to the filter or
 * upload screen with the "song_id"; the recorder waits for it as REQUEST_CODE.
 */
public class AdjustAudioActivity extends AppCompatActivity {

    public static final int REQUEST_CODE = 60610;

    public String videoPath;
    /** The song; CallbackDispatcher reads it as songPath. */
    public String audioPath;
    public String songPath;
    /** The recorded sound, taken out of the video; read as voicePath too. */
    public String extraAudioPath;
    public String voicePath;
    public int songId;

    /** The two players, made once the recorded sound has been taken out (CallbackDispatcher kind 10). */
    public MediaPlayer songPlayer;
    public MediaPlayer voicePlayer;

    public final Handler handler = new Handler();
    public final Runnable previewRunnable = new AdjustAudioTask(this, 0);
    public AdjustAudioViewModel viewModel;
    public Panel panel;

    public static class AdjustAudioViewModel extends ViewModel {
        /** Volumes in percent, delays in ms plus 2500 (2500 is no delay). */
        public final MutableLiveData<Float> songVolume = new MutableLiveData<>(100F);
        public final MutableLiveData<Float> voiceVolume = new MutableLiveData<>(100F);
        public final MutableLiveData<Float> songDelay = new MutableLiveData<>(2500F);
        public final MutableLiveData<Float> voiceDelay = new MutableLiveData<>(2500F);
        public final MutableLiveData<Float> audioVolume = songVolume;
        public final MutableLiveData<Float> extraAudioVolume = voiceVolume;
        public final MutableLiveData<Float> audioDelay = songDelay;
        public final MutableLiveData<Float> extraAudioDelay = voiceDelay;
        public boolean playing;
        public boolean prepared;
    }

    /** The sheet with the volume and delay tabs. */
    public static class Panel {
        public final View view;

        public Panel(View view) {
            this.view = view;
        }

        public boolean isOpen() {
            return view.getVisibility() == View.VISIBLE;
        }

        public void setOpen(boolean open) {
            view.setVisibility(open ? View.VISIBLE : View.GONE);
        }
    }

    /** The volume tab and the delay tab. */
    public class TabsAdapter extends FragmentStateAdapter {

        public TabsAdapter(AdjustAudioActivity activity) {
            super(activity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return AdjustAudioFragment.newInstance(position);
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(util.LocaleHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_audio);

        viewModel = new ViewModelProvider(this).get(AdjustAudioViewModel.class);
        videoPath = getIntent().getStringExtra("video");
        audioPath = songPath = getIntent().getStringExtra("audio");
        songId = getIntent().getIntExtra("song_id", 0);
        extraAudioPath = voicePath = CacheFiles.createUniqueFile(getCacheDir(), ".aac").getAbsolutePath();

        findViewById(R.id.header_back).setOnClickListener(new AdjustAudioClickHandler(this, 0));
        final TextView title = findViewById(R.id.header_title);
        title.setText(R.string.adjust_audio_label);
        final ImageButton done = findViewById(R.id.header_more);
        done.setImageResource(R.drawable.ic_baseline_check_24);
        done.setOnClickListener(new AdjustAudioClickHandler(this, 1));
        findViewById(R.id.adjust).setOnClickListener(new AdjustAudioClickHandler(this, 2));
        panel = new Panel(findViewById(R.id.panel));
        findViewById(R.id.play).setOnClickListener(view -> {
            viewModel.playing = !viewModel.playing;
            view.setSelected(viewModel.playing);
            resetPreview();
            if (viewModel.playing) {
                refreshPlayback();
            }
        });

        // The recorded sound is taken out of the video; the tabs and players come after.
        final KProgressHUD hud = new KProgressHUD(this);
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setLabel(getString(R.string.progress_title));
        hud.setCancellable(false);
        hud.show();
        final Data data = new Data.Builder()
                .putString("input", videoPath)
                .putString("output", voicePath)
                .build();
        final OneTimeWorkRequest split = new OneTimeWorkRequest.Builder(SplitAudioWorker.class).setInputData(data).build();
        final WorkManager workManager = WorkManager.getInstance(this);
        workManager.enqueue(split);
        workManager.getWorkInfoByIdLiveData(split.getId()).observe(this, new CallbackDispatcher(this, hud));
    }

    public final void openPanel() {
        if (viewModel.prepared) {
            panel.setOpen(true);
        }
    }

    /** Stops the preview and rewinds both players. */
    public final void resetPreview() {
        handler.removeCallbacksAndMessages(null);
        for (MediaPlayer player : new MediaPlayer[] {songPlayer, voicePlayer}) {
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                }
                player.seekTo(0);
            }
        }
    }

    /** Plays both from the start, the later one held back by the difference of their delays. */
    public final void refreshPlayback() {
        if (songPlayer == null) {
            return;
        }
        final long songDelay = Math.round(viewModel.songDelay.getValue()) - 2500;
        final long voiceDelay = voicePlayer == null ? songDelay : Math.round(viewModel.voiceDelay.getValue()) - 2500;
        final long first = Math.min(songDelay, voiceDelay);
        handler.postDelayed(new AdjustAudioTask(this, 1), songDelay - first);
        if (voicePlayer != null) {
            handler.postDelayed(new AdjustAudioTask(this, 2), voiceDelay - first);
        }
    }

    /** A level moved in one of the tabs (AdjustAudioFragment). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioAdjust(AudioAdjustEvent event) {
        if (event.target == 0) {
            viewModel.songVolume.setValue(event.primary);
            viewModel.voiceVolume.setValue(event.secondary);
        } else {
            viewModel.songDelay.setValue(event.primary);
            viewModel.voiceDelay.setValue(event.secondary);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.playing = false;
        findViewById(R.id.play).setSelected(false);
        resetPreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (songPlayer != null) {
            songPlayer.release();
        }
        if (voicePlayer != null) {
            voicePlayer.release();
        }
    }
}

/*
 * Lets the user search and pick a song, then hands it back to the caller. Search text is debounced
 * into SongPickerListener, and the songs and sections are paged lists built in a retained
 * ViewModel and bound to adapters through TaggedDispatcher. Chip state is read from
 * selectedSections, which SongPickerListener observes together with query. setupPreviewSheet
 * builds a fresh AudioWife player for a song's audio and expands a bottom sheet. finishWithResult
 * returns the song and audio URI, and onActivityResult copies externally picked audio into the
 * cache before doing the same. Rx subscriptions are collected in disposables and disposed in
 * onDestroy.
 */
package com.rendarix.janu_status.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.widget.KeyedDiffCallback;
import app.dispatch.TaggedDispatcher;
import keys.SectionKeyFunction;
import app.listeners.BottomSheetCollapseListener;
import listeners.CallbackDispatcher;
import app.listeners.MultiActionClickListener;
import listeners.SectionCheckedListener;
import listeners.SongClickListener;
import app.listeners.SongPickerClickListener;
import app.listeners.SongPickerListener;
import app.paging.SongDataSource;
import app.paging.SongSectionDataSource;
import runner.LoadStateRegistry;
import runner.SectionStateMapper;
import runner.SongKeyFunction;
import app.util.CacheFiles;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputLayout;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Song;
import com.rendarix.janu_status.data.models.SongSection;

import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.InitialValueObservable;
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class SongPickerActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Passed as the listener index for the close button and the search subscription.
     */
    public static final int defaultIndex = 0;

    public SongPickerViewModel viewModel;

    /**
     * Owned by the activity. onDestroy disposes each entry and then empties the list.
     */
    public final List<Disposable> disposables = new ArrayList<>();

    public static class SongPickerViewModel extends ViewModel {

        /**
         * Holds no value until set, so the search field starts with null text on first creation.
         */
        public final MutableLiveData<String> query = new MutableLiveData<>();
        /**
         * Starts as an empty list, so binders normally see a non-null value. They still check for
         * null.
         */
        public final MutableLiveData<List<Integer>> selectedSections = new MutableLiveData<>(new ArrayList<>());

        public final LiveData<PagedList<SongSection>> sections;

        public final SongDataSource.SongSourceFactory searchSource;
        public final LiveData<LoadState> status;

        public final LiveData<PagedList<Song>> songs;

        /**
         * Runs once per ViewModelStore, so the paging pipelines and their loaded pages outlive
         * configuration changes.
         */
        public SongPickerViewModel() {
            // Songs matching the search
            PagedList.Config songsConfig = new PagedList.Config.Builder().setPageSize(15).build();
            searchSource = new SongDataSource.SongSourceFactory(null, null);
            // Whenever searchSource publishes a new data source, switchMap moves status over to
            // the LiveData that LoadStateRegistry derives from that source.
            status = Transformations.switchMap(searchSource.sourceLiveData, LoadStateRegistry.INSTANCE);
            songs = new LivePagedListBuilder<>(searchSource, songsConfig).build();

            // Song sections
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(100).build();
            SongSectionDataSource.SongSectionSourceFactory source = new SongSectionDataSource.SongSectionSourceFactory();
            Transformations.switchMap(source.sourceLiveData, SectionStateMapper.INSTANCE);
            sections = new LivePagedListBuilder<>(source, config).build();
        }
    }

    /**
     * Caches the icon, title and info views of one item_song row, so binding does no lookups.
     */
    public static class SongViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView icon;
        public TextView title;
        public TextView info;

        public SongViewHolder(View view) {
            super(view);

            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            info = view.findViewById(R.id.info);
        }
    }

    /**
     * The chip is made checkable once, when the holder is created. Binding only changes its
     * checked state.
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public Chip chip;

        public SectionViewHolder(View view) {
            super(view);

            chip = view.findViewById(R.id.chip);
            chip.setCheckable(true);
        }
    }

    /**
     * Compares songs by the key that SongKeyFunction extracts, so the PagedList diff can tell
     * moved items from changed ones.
     */
    public class SongAdapter extends PagedListAdapter<Song, SongViewHolder> {

        public SongAdapter() {
            super(new KeyedDiffCallback<>(SongKeyFunction.INSTANCE));
        }

        @Override
        public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SongPickerActivity.this).inflate(R.layout.item_song, parent, false);

            return new SongViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SongViewHolder holder, int position) {
            Song song = getItem(position);
            // A song with no cover shows the placeholder drawable instead of loading an image.
            if (TextUtils.isEmpty(song.cover)) {
                holder.icon.setActualImageResource(R.drawable.image_placeholder);
            } else {
                holder.icon.setImageURI(song.cover);
            }

            holder.title.setText(song.title);
            // Empty parts are skipped, and the duration is always present. For example, album
            // "Blue", no artist and duration 42 give "Blue | 42s".
            List<String> infoBits = new ArrayList<>();
            if (!TextUtils.isEmpty(song.album)) {
                infoBits.add(song.album);
            }
            if (!TextUtils.isEmpty(song.artist)) {
                infoBits.add(song.artist);
            }
            infoBits.add(song.duration + "s");
            holder.info.setText(org.apache.commons.lang3.StringUtils.join(infoBits, " | "));

            // A new listener is bound for each bind, so a recycled row reports the song it now
            // shows.
            holder.itemView.setOnClickListener(new SongClickListener(this, song));
        }
    }

    /**
     * Renders song sections as chips, compared by the key from SectionKeyFunction.
     */
    public class SectionAdapter extends PagedListAdapter<SongSection, SectionViewHolder> {

        public SectionAdapter() {
            super(new KeyedDiffCallback<>(SectionKeyFunction.INSTANCE));
        }

        @Override
        public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SongPickerActivity.this).inflate(R.layout.item_article_section, parent, false);

            return new SectionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SectionViewHolder holder, int position) {
            final SongSection section = getItem(position);
            holder.chip.setText(section.name);
            List<Integer> sections = viewModel.selectedSections.getValue();
            // The recycled chip's listener still belongs to its previous section, so it goes first.
            holder.chip.setOnCheckedChangeListener(null);
            // A chip is checked only if its section id is in the current selection. A null
            // selection leaves it unchecked.
            holder.chip.setChecked(sections != null && sections.contains(section.id));
            holder.chip.setOnCheckedChangeListener(new SectionCheckedListener(this, section));
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(util.LocaleHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_song_picker);

        //Set up toolbar
        ImageButton closeView = findViewById(R.id.header_back);
        closeView.setImageResource(R.drawable.ic_baseline_close_24);
        closeView.setOnClickListener(new SongPickerClickListener(this, defaultIndex));
        TextView titleView = findViewById(R.id.header_title);
        titleView.setText(R.string.songs_label);
        findViewById(R.id.header_more).setVisibility(View.GONE);

        // Obtained after setContentView and before the search field is restored from it.
        viewModel = new ViewModelProvider(this).get(SongPickerViewModel.class);

        TextInputLayout searchView = findViewById(R.id.q);
        searchView.getEditText().setText(viewModel.query.getValue());
        InitialValueObservable<TextViewAfterTextChangeEvent> searchObserver = RxTextView.afterTextChangeEvents(searchView.getEditText());
        // skipInitialValue drops the text that is already present, so restoring a query does not
        // fire a search. debounce waits for 250 ms without further edits: typing "abc" quickly
        // emits once. In RxJava this delivers on the computation scheduler, not on the main
        // thread.
        Disposable disposable = searchObserver.skipInitialValue()
                .debounce(250L, TimeUnit.MILLISECONDS)
                .subscribe(new SongPickerListener(this, defaultIndex));
        disposables.add(disposable);

        RecyclerView songsView = findViewById(R.id.songs);
        SongAdapter songAdapter = new SongAdapter();
        // The animation wrapper takes over as the RecyclerView adapter, while the PagedList is
        // submitted to songAdapter itself.
        songsView.setAdapter(new jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter(songAdapter));
        viewModel.songs.observe(this, new TaggedDispatcher(songAdapter));

        //Swipe refresh
        SwipeRefreshLayout refreshView = findViewById(R.id.swipe);
        refreshView.setOnRefreshListener(new SongPickerListener(this, 1));

        //Combined status
        findViewById(R.id.browse).setOnClickListener(new SongPickerClickListener(this, 1));
        View emptyView = findViewById(R.id.empty);
        View loadingView = findViewById(R.id.loading);
        // One load-state stream drives the refresh spinner, the empty view and the loading view.
        viewModel.status.observe(this, new CallbackDispatcher(this, refreshView, emptyView, loadingView));

        //Sections
        RecyclerView sectionsView = findViewById(R.id.sections);
        sectionsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        SectionAdapter sectionAdapter = new SectionAdapter();
        sectionsView.setAdapter(new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter((sectionAdapter)));
        OverScrollDecoratorHelper.setUpOverScroll(sectionsView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        //Bind actions
        viewModel.query.observe(this, new SongPickerListener(this, 2));
        viewModel.sections.observe(this, new TaggedDispatcher(sectionAdapter));
        viewModel.selectedSections.observe(this, new SongPickerListener(this, 3));

        //Song preview
        View previewSheet = findViewById(R.id.song_preview_sheet);
        // BottomSheetBehavior.from throws IllegalArgumentException unless the sheet's layout
        // params carry a BottomSheetBehavior.
        final BottomSheetBehavior previewBehaviour = BottomSheetBehavior.from(previewSheet);
        //Preview sheet header
        ((TextView) previewSheet.findViewById(R.id.header_title)).setText(R.string.preview_label);
        ImageButton previewCloseView = previewSheet.findViewById(R.id.header_back);
        previewCloseView.setImageResource(R.drawable.ic_baseline_close_24);
        previewCloseView.setOnClickListener(new BottomSheetCollapseListener(previewBehaviour, 6));
        previewSheet.findViewById(R.id.header_more).setVisibility(View.GONE);
        //Stop player on collapse
        BottomSheetBehavior.BottomSheetCallback previewCallback = new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Collapsing the sheet, whether by the close button or by dragging, releases the
                // player so preview audio stops.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    nl.changer.audiowife.AudioWife.getInstance().release();
                }
            }
        };
        previewBehaviour.addBottomSheetCallback(previewCallback);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Preview playback stops when the activity leaves the foreground.
        nl.changer.audiowife.AudioWife.getInstance().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Frees the player and ends every Rx subscription. Clearing the list drops references to
        // subscriptions that are already disposed.
        nl.changer.audiowife.AudioWife.getInstance().release();
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }

        disposables.clear();
    }

    /**
     * Tears down any previous player, then wires a new MediaPlayer and the sheet's play, pause,
     * seek and time views to the AudioWife singleton. Throws IllegalArgumentException when
     * tempAudio is null, after the release has already happened.
     */
    public final void setupPreviewSheet(Song song, Uri tempAudio) {
        final View previewSheet = findViewById(R.id.song_preview_sheet);

        //Player
        nl.changer.audiowife.AudioWife.getInstance().release();
        nl.changer.audiowife.AudioWife audioPlayer = nl.changer.audiowife.AudioWife.getInstance();
        if (tempAudio == null) {
            throw new IllegalArgumentException("Uri cannot be null");
        }
        if (nl.changer.audiowife.AudioWife.instance == null) {
            nl.changer.audiowife.AudioWife.instance = new nl.changer.audiowife.AudioWife();
        }
        nl.changer.audiowife.AudioWife.uri = tempAudio;
        audioPlayer.progressUpdateHandler = new Handler();
        // prepare() is synchronous and blocks the calling thread until the source is ready.
        // Exceptions from setDataSource or prepare are printed and setup continues.
        audioPlayer.mediaPlayer = new MediaPlayer();
        audioPlayer.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            audioPlayer.mediaPlayer.setDataSource(this, nl.changer.audiowife.AudioWife.uri);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            audioPlayer.mediaPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        audioPlayer.mediaPlayer.setOnCompletionListener(audioPlayer.completionListener);

        View playView = previewSheet.findViewById(R.id.play);
        Objects.requireNonNull(playView, "PlayView cannot be null");
        audioPlayer.playButton = playView;
        // Inserting at index 0 puts these listeners ahead of any that were already registered.
        audioPlayer.playListeners.add(0, new nl.changer.audiowife.ShowPauseListener(audioPlayer));
        audioPlayer.playButton.setOnClickListener(new nl.changer.audiowife.PlayClickListener(audioPlayer));

        View pauseView = previewSheet.findViewById(R.id.pause);
        Objects.requireNonNull(pauseView, "PauseView cannot be null");
        audioPlayer.pauseButton = pauseView;
        audioPlayer.pauseListeners.add(0, new nl.changer.audiowife.ShowPlayListener(audioPlayer));
        audioPlayer.pauseButton.setOnClickListener(new nl.changer.audiowife.PauseClickListener(audioPlayer));

        // The seek bar is optional. Its range is the track length in milliseconds.
        audioPlayer.seekBar = (SeekBar) previewSheet.findViewById(R.id.seekbar);
        if (audioPlayer.seekBar != null) {
            audioPlayer.seekBar.setMax(audioPlayer.mediaPlayer.getDuration());
            audioPlayer.seekBar.setProgress(0);
            audioPlayer.seekBar.setOnSeekBarChangeListener(new nl.changer.audiowife.SeekListener(audioPlayer));
        }

        audioPlayer.runTime = (TextView) previewSheet.findViewById(R.id.start);
        audioPlayer.updateRuntime(0);

        //Total time as mm:ss
        audioPlayer.totalTime = (TextView) previewSheet.findViewById(R.id.end);
        if (audioPlayer.totalTime != null) {
            StringBuilder totalTime = new StringBuilder();
            MediaPlayer mediaPlayer = audioPlayer.mediaPlayer;
            long duration;
            if (mediaPlayer != null) {
                try {
                    duration = mediaPlayer.getDuration();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    duration = 0L;
                } catch (Exception e) {
                    e.printStackTrace();
                    duration = 0L;
                }
            } else {
                duration = 0L;
            }
            if (duration < 0L) {
                throw new IllegalArgumentException("Total playback time cannot be negative");
            }
            if (duration != 0L) {
                TimeUnit unit = TimeUnit.MILLISECONDS;
                totalTime.append(String.format("%02d:%02d",
                        unit.toMinutes(duration),
                        unit.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(duration))));
            }
            audioPlayer.totalTime.setText(totalTime);
        }
        audioPlayer.showStopped();

        //Song
        ((TextView) previewSheet.findViewById(R.id.song)).setText(song.title);

        //Actions
        View confirmView = previewSheet.findViewById(R.id.use);
        // Confirming hands the song and its audio URI to MultiActionClickListener.
        confirmView.setOnClickListener(new MultiActionClickListener(this, song, tempAudio));

        //Show
        BottomSheetBehavior.from(previewSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Always puts "audio" in the result, but puts "song" only when it is non-null. The result is
     * RESULT_OK and the activity finishes.
     */
    public final void finishWithResult(Song song, Uri tempAudio) {
        Intent data = new Intent();
        if (song != null) {
            data.putExtra("song", song);
        }
        data.putExtra("audio", tempAudio);
        setResult(Activity.RESULT_OK, data);

        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Copy the picked audio into the cache
        if (requestCode == 60607 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                Uri inputUri = data.getData();
                InputStream input = getContentResolver().openInputStream(inputUri);
                // Creates a new cache file named with "audio", so earlier copies are not
                // overwritten.
                File outputFile = CacheFiles.createUniqueFile(getCacheDir(), "audio");
                // Both streams close whether or not the copy throws.
                try (input; OutputStream output = new FileOutputStream(outputFile)) {
                    org.apache.commons.io.IOUtils.copy(input, output);
                }

                // External audio has no Song, so only the cached file URI is returned.
                finishWithResult(null, Uri.fromFile(outputFile));
            } catch (Exception e) {
            }
        }

        // Called for every request, so results the activity does not handle still reach the
        // superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

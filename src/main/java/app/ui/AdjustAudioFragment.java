/*
 * Shows two sliders for one tab of the audio adjuster and keeps their values in a LevelsViewModel
 * scoped to this fragment. On first creation that view model is seeded from the activity's
 * AdjustAudioViewModel, with volumes for target 0 and delays otherwise; after a recreation the
 * values it already holds are kept. Slider moves post into primaryLevel and secondaryLevel, and
 * SliderValueObserver instances (index 0 for primary, 1 for secondary) react to those values.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.runner.MapperRegistry;

import com.google.android.material.slider.Slider;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.AdjustAudioActivity;

/**
 * One tab of AdjustAudioActivity: target 0 sets the volumes, 1 the delays (in ms, offset by 2500),
 * of the song (primary) and of the recorded sound (secondary). Each change goes to the activity as
 * an AudioAdjustEvent (SliderValueObserver).
 */
public class AdjustAudioFragment extends Fragment {

    public static final int DEFAULT_TARGET = 0;

    public int target = DEFAULT_TARGET;
    public LevelsViewModel viewModel;

    /**
     * Outlives configuration changes, so a rotated tab keeps its current slider values instead of
     * reading the activity's values again.
     */
    public static class LevelsViewModel extends ViewModel {
        public final MutableLiveData<Float> primaryLevel = new MutableLiveData<>();
        public final MutableLiveData<Float> secondaryLevel = new MutableLiveData<>();
    }

    /**
     * The target travels in the arguments Bundle, so it is restored when the system recreates the
     * fragment; onViewCreated reads it back.
     */
    public static AdjustAudioFragment newInstance(int target) {
        final Bundle arguments = new Bundle();
        arguments.putInt("target", target);
        final AdjustAudioFragment fragment = new AdjustAudioFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_adjust_audio, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        target = requireArguments().getInt("target", DEFAULT_TARGET);
        final AdjustAudioActivity.AdjustAudioViewModel levels = ((AdjustAudioActivity) requireActivity()).viewModel;
        viewModel = new ViewModelProvider(this).get(LevelsViewModel.class);
        // Seed only when empty: after a recreation the view model already holds the last slider
        // values, and seeding again would overwrite them.
        if (viewModel.primaryLevel.getValue() == null) {
            viewModel.primaryLevel.setValue((target == 0 ? levels.songVolume : levels.songDelay).getValue());
            viewModel.secondaryLevel.setValue((target == 0 ? levels.voiceVolume : levels.voiceDelay).getValue());
        }

        final Slider primary = view.findViewById(R.id.primary);
        final Slider secondary = view.findViewById(R.id.secondary);
        ((TextView) view.findViewById(R.id.primary_label)).setText(target == 0 ? R.string.adjust_song_volume : R.string.adjust_song_delay);
        ((TextView) view.findViewById(R.id.secondary_label)).setText(target == 0 ? R.string.adjust_voice_volume : R.string.adjust_voice_delay);
        // Delay sliders span up to 5000 in steps of 100 with labels from SCALE_FORMATTER; volume
        // sliders keep the range set in the layout.
        if (target != 0) {
            for (Slider slider : new Slider[] {primary, secondary}) {
                slider.setValueTo(5000F);
                slider.setStepSize(100F);
                slider.setLabelFormatter(MapperRegistry.SCALE_FORMATTER);
            }
        }
        // The Float is unboxed here, so the seeded values must be non-null, and Slider throws if a
        // value lies outside its range or, for delays, is not a multiple of 100.
        primary.setValue(viewModel.primaryLevel.getValue());
        secondary.setValue(viewModel.secondaryLevel.getValue());
        // postValue queues the update to the main thread; the observers registered below then see
        // the new value.
        primary.addOnChangeListener((slider, value, fromUser) -> viewModel.primaryLevel.postValue(value));
        secondary.addOnChangeListener(new SliderChangeListener(this));

        viewModel.primaryLevel.observe(getViewLifecycleOwner(), new SliderValueObserver(this, 0));
        viewModel.secondaryLevel.observe(getViewLifecycleOwner(), new SliderValueObserver(this, 1));
    }
}

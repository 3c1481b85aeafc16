package app.ui;

import com.google.android.material.slider.Slider;

public final class SliderChangeListener implements Slider.OnChangeListener {
    public final AdjustAudioFragment owner;

    public SliderChangeListener(AdjustAudioFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        AdjustAudioFragment owner = this.owner;
        // Every change is written to secondaryLevel, whatever the value of fromUser and whichever
        // slider fired.
        owner.viewModel.secondaryLevel.postValue(value);
    }
}

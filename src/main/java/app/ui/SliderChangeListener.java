package app.ui;

import com.google.android.material.slider.Slider;

public final class SliderChangeListener implements wd.a_2 {
    public final AdjustAudioFragment owner;

    public SliderChangeListener(AdjustAudioFragment adjustAudioFragment) {
        this.owner = adjustAudioFragment;
    }

    @Override
    public final void a(Object obj, float f, boolean z) {
        AdjustAudioFragment owner = this.owner;
        Slider slider = (Slider) obj;
        // Every change is written to secondaryLevel, whatever the value of z and whichever slider
        // fired.
        owner.viewModel.secondaryLevel.postValue(f);
    }
}

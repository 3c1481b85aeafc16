/*
 * Observes one of two audio level values. On each change it posts an AudioAdjustEvent on the
 * default EventBus carrying the host's target, the primary level and the secondary level, in that
 * order.
 */
package app.ui;

import java.util.Objects;

import app.events.AudioAdjustEvent;

public final class SliderValueObserver implements androidx.lifecycle.Observer {
    public final int valueIndex;
    public final AdjustAudioFragment host;

    public SliderValueObserver(AdjustAudioFragment adjustAudioFragment, int valueIndex) {
        this.valueIndex = valueIndex;
        this.host = adjustAudioFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Index 0 takes obj as the new primary level and reads the secondary from the view model.
        // Any other index takes obj as the secondary and reads the primary. Either read throws if
        // the other LiveData has no value yet.
        switch (this.valueIndex) {
            case 0: {
                AdjustAudioFragment host = this.host;
                Float value = (Float) obj;
                Objects.requireNonNull(host);
                org.greenrobot.eventbus.EventBus.getDefault().post(new AudioAdjustEvent(host.target, value, host.viewModel.secondaryLevel.getValue().floatValue()));
                return;
            }
            default: {
                AdjustAudioFragment host = this.host;
                Float value = (Float) obj;
                Objects.requireNonNull(host);
                org.greenrobot.eventbus.EventBus.getDefault().post(new AudioAdjustEvent(host.target, host.viewModel.primaryLevel.getValue().floatValue(), value));
                return;
            }
        }
    }
}

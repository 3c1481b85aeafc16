package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.RecorderActivity;

import java.util.Objects;

/**
 * Sets recordConfig.speed from the checked button and unchecks the other speed buttons.
 */
public final class SpeedRadioListener implements RadioGroup.OnCheckedChangeListener {
  public final RecorderActivity activity;
  public final RadioButton speed05Button;
  public final RadioButton speed075Button;
  public final RadioButton speed1Button;
  public final RadioButton speed15Button;
  public final RadioButton speed2Button;

  public SpeedRadioListener(RecorderActivity recorderActivity, RadioButton radioButton,
                            RadioButton radioButton2, RadioButton radioButton3,
                            RadioButton radioButton4, RadioButton radioButton5) {
    this.activity = recorderActivity;
    this.speed05Button = radioButton;
    this.speed075Button = radioButton2;
    this.speed1Button = radioButton3;
    this.speed15Button = radioButton4;
    this.speed2Button = radioButton5;
  }

  @Override
  public final void onCheckedChanged(RadioGroup radioGroup, int i) {
    RecorderActivity recorderActivity = this.activity;
    RadioButton radioButton = this.speed05Button;
    RadioButton radioButton2 = this.speed075Button;
    RadioButton radioButton3 = this.speed1Button;
    RadioButton radioButton4 = this.speed15Button;
    RadioButton radioButton5 = this.speed2Button;
    Objects.requireNonNull(recorderActivity);
    // Each check sets f when its id matches, so the last match wins. An unknown id leaves f at 1.0
    // and unchecks all five buttons.
    float f = 0.5F;

    // The starting value of 0.5 survives only when the 0.5x button is the one checked.
    if (i != R.id.speed05x) {
      radioButton.setChecked(false);
      f = 1.0F;
    }

    if (i == R.id.speed075x)
      f = 0.75F;
    else
      radioButton2.setChecked(false);

    if (i == R.id.speed1x)
      f = 1.0F;
    else
      radioButton3.setChecked(false);

    if (i == R.id.speed15x)
      f = 1.5F;
    else
      radioButton4.setChecked(false);

    if (i == R.id.speed2x)
      f = 2.0F;
    else
      radioButton5.setChecked(false);

    recorderActivity.recordConfig.speed = f;
  }
}

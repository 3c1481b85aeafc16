/*
 * Keeps five speed radio buttons mutually exclusive by unchecking every button except the one for
 * the checked id. It then stores the matching speed in RecorderActivity's record config on each
 * change.
 */
package app.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.RecorderActivity;

import java.util.Objects;

public final class SpeedRadioListener implements RadioGroup.OnCheckedChangeListener {
  public final RecorderActivity activity;
  public final RadioButton speed05Button;
  public final RadioButton speed075Button;
  public final RadioButton speed1Button;
  public final RadioButton speed15Button;
  public final RadioButton speed2Button;

  public SpeedRadioListener(RecorderActivity activity, RadioButton speed05Button,
                            RadioButton speed075Button, RadioButton speed1Button,
                            RadioButton speed15Button, RadioButton speed2Button) {
    this.activity = activity;
    this.speed05Button = speed05Button;
    this.speed075Button = speed075Button;
    this.speed1Button = speed1Button;
    this.speed15Button = speed15Button;
    this.speed2Button = speed2Button;
  }

  @Override
  public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
    Objects.requireNonNull(activity);
    // Each check sets speed when its id matches, so the last match wins. An unknown id leaves
    // speed at 1.0 and unchecks all five buttons.
    float speed = 0.5F;

    // Starts at 0.5. For speed05x this check is skipped and no later check matches, so 0.5 stays.
    // Any other id unchecks the 0.5 button and sets 1.0 before the checks below.
    if (checkedId != R.id.speed05x) {
      speed05Button.setChecked(false);
      speed = 1.0F;
    }

    // Example: for speed15x every button except speed15Button is unchecked, and speed ends at 1.5.
    if (checkedId == R.id.speed075x)
      speed = 0.75F;
    else
      speed075Button.setChecked(false);

    if (checkedId == R.id.speed1x)
      speed = 1.0F;
    else
      speed1Button.setChecked(false);

    if (checkedId == R.id.speed15x)
      speed = 1.5F;
    else
      speed15Button.setChecked(false);

    if (checkedId == R.id.speed2x)
      speed = 2.0F;
    else
      speed2Button.setChecked(false);

    // Written on every call, including the unknown-id case where it becomes 1.0.
    activity.recordConfig.speed = speed;
  }
}

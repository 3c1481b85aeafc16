/*
 * Routes the recorder screen's buttons through one listener class, with the action code passed at
 * construction choosing the behaviour. Each case reads and drives the shared RecorderActivity
 * state: its RecordingSession's clips and song, and its CameraView. Whether any clips exist
 * decides between closing and confirming the close, and between picking a song and refusing a
 * change. It also decides whether submission is allowed. While a video capture is running, submit,
 * camera flip and flash changes are all blocked.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.otaliastudios.cameraview.CameraView;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.RecorderActivity;
import com.rendarix.janu_status.activities.SongPickerActivity;
import com.rendarix.janu_status.activities.StickerPickerActivity;

public final class RecorderButtonClickListener implements View.OnClickListener {
    public final int action;
    public final RecorderActivity recorder;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                RecorderActivity recorder = this.recorder;
                RecorderActivity.RecordingSession state = recorder.session;
                // With no recorded clips there is nothing to lose, so the screen closes at once;
                // otherwise the user is asked to confirm.
                if (state.clips.isEmpty()) {
                    recorder.finish();
                } else {
                    recorder.confirmClose();
                }
                break;
            }
            case 1: {
                RecorderActivity recorder = this.recorder;
                // A song can be picked only before the first clip. Afterwards a toast is shown
                // instead, with a different message depending on whether a song is set.
                if (recorder.session.clips.isEmpty()) {
                    Intent intent = new Intent(recorder, SongPickerActivity.class);
                    recorder.startActivityForResult(intent, 60606);
                } else if (recorder.session.song == null) {
                    Toast.makeText(recorder, R.string.message_song_select, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(recorder, R.string.message_song_change, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 2:
                RecorderActivity.handleClick(this.recorder, view);
                break;
            case 3: {
                RecorderActivity recorder = this.recorder;
                // While cameraView.isTakingVideo() is true, actions 3, 4 and 5 only show the in-progress
                // toast.
                if (recorder.cameraView.isTakingVideo()) {
                    Toast.makeText(recorder, R.string.recorder_error_in_progress, Toast.LENGTH_SHORT).show();
                } else if (recorder.session.clips.isEmpty()) {
                    Toast.makeText(recorder, R.string.recorder_error_no_clips, Toast.LENGTH_SHORT).show();
                } else {
                    RecorderActivity.RecordingSession state = recorder.session;
                    // The song can be null here, because clips can be recorded before any song is
                    // picked.
                    recorder.submitClips(state.clips, state.song);
                }
                break;
            }
            case 4: {
                RecorderActivity recorder = this.recorder;
                if (recorder.cameraView.isTakingVideo()) {
                    Toast.makeText(recorder, R.string.recorder_error_in_progress, Toast.LENGTH_SHORT).show();
                } else {
                    CameraView cameraView = recorder.cameraView;
                    // Only BACK and FRONT are swapped; any other facing is left as it is.
                    switch (cameraView.cameraEngine.getFacing()) {
                        case BACK:
                            cameraView.setFacing(com.otaliastudios.cameraview.controls.Facing.FRONT);
                            break;
                        case FRONT:
                            cameraView.setFacing(com.otaliastudios.cameraview.controls.Facing.BACK);
                            break;
                    }
                    cameraView.cameraEngine.getFacing();
                }
                break;
            }
            case 5: {
                RecorderActivity recorder = this.recorder;
                if (recorder.cameraView.isTakingVideo()) {
                    Toast.makeText(recorder, R.string.recorder_error_in_progress, Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    CameraView cameraView = recorder.cameraView;
                    // OFF turns into TORCH; every other flash mode, not only TORCH, turns into
                    // OFF.
                    cameraView.setFlash(cameraView.getFlash() == com.otaliastudios.cameraview.controls.Flash.OFF ? com.otaliastudios.cameraview.controls.Flash.TORCH : com.otaliastudios.cameraview.controls.Flash.OFF);
                }
                break;
            }
            default: {
                // Any action outside 0 to 5 opens the sticker picker.
                RecorderActivity recorder = this.recorder;
                recorder.startActivityForResult(new Intent(recorder, StickerPickerActivity.class), 60608);
                break;
            }
        }
    }

    public RecorderButtonClickListener(RecorderActivity recorder, int action) {
        this.action = action;
        // The switch has only a default branch, so the recorder is stored for every action.
        switch (action) {
            default:
                this.recorder = recorder;
        }
    }
}

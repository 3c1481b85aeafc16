package callbacks;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.otaliastudios.transcoder.TranscoderListener;
import com.rendarix.janu_status.workers.MergeAudioVideoWorker2;

import java.io.File;

/**
 * Ends the work putting a sound under a video with the transcoder's outcome: success once the
 * merged video is written; on failure or cancel the partial output is deleted.
 */
public final class MergeListener implements TranscoderListener {

    public final MergeAudioVideoWorker2 worker;
    public final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;
    public final File video;
    public final File output;

    @SuppressWarnings("unchecked")
    public MergeListener(MergeAudioVideoWorker2 worker, CallbackToFutureAdapter.Completer completer, File video, File output) {
        this.worker = worker;
        this.completer = completer;
        this.video = video;
        this.output = output;
    }

    @Override
    public void onTranscodeProgress(double progress) {
    }

    @Override
    public void onTranscodeCompleted(int successCode) {
        completer.set(ListenableWorker.Result.success());
    }

    @Override
    public void onTranscodeCanceled() {
        output.delete();
        completer.setCancelled();
    }

    @Override
    public void onTranscodeFailed(Throwable exception) {
        output.delete();
        completer.set(ListenableWorker.Result.failure());
    }
}

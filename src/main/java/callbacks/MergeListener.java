package callbacks;

import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.otaliastudios.transcoder.TranscoderListener;
import com.rendarix.janu_status.workers.MergeAudioVideoWorker2;

import java.io.File;

/**
 * Ends a MergeAudioVideoWorker2 run with the outcome of the Transcoder's merge of sound and video:
 * success once the output is written; otherwise the partial output is deleted and the work fails.
 */
public final class MergeListener implements TranscoderListener {
    private final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;
    private final File video;
    private final File output;

    public MergeListener(MergeAudioVideoWorker2 worker, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer, File video, File output) {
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
        fail(null);
    }

    @Override
    public void onTranscodeFailed(Throwable exception) {
        fail(exception);
    }

    private void fail(Throwable exception) {
        Log.w("MergeListener", "Could not make " + output + " from " + video, exception);
        output.delete();
        completer.set(ListenableWorker.Result.failure());
    }
}

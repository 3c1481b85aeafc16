package listeners;

import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.otaliastudios.transcoder.TranscoderListener;
import com.rendarix.janu_status.workers.VideoTrimmerWorker3;

import java.io.File;

/**
 * Ends a VideoTrimmerWorker3 run with the outcome of the Transcoder's trim: success once the
 * output is written; otherwise the partial output is deleted and the work fails.
 */
public final class TrimProgressListener implements TranscoderListener {
    private final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;
    private final File input;
    private final File output;

    public TrimProgressListener(VideoTrimmerWorker3 worker, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer, File input, File output) {
        this.completer = completer;
        this.input = input;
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
        Log.w("TrimProgressListener", "Could not make " + output + " from " + input, exception);
        output.delete();
        completer.set(ListenableWorker.Result.failure());
    }
}

package app.callbacks;

import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.otaliastudios.transcoder.TranscoderListener;
import com.rendarix.janu_status.workers.MergeVideosWorker2;

import java.io.File;
import java.util.Arrays;

/**
 * Ends a MergeVideosWorker2 run with the outcome of the Transcoder's merge: success once the
 * output is written; otherwise the partial output is deleted and the work fails.
 */
public final class MergeCallback implements TranscoderListener {
    private final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;
    private final File[] inputs;
    private final File output;

    public MergeCallback(MergeVideosWorker2 worker, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer, File[] inputs, File output) {
        this.completer = completer;
        this.inputs = inputs;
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
        Log.w("MergeCallback", "Could not make " + output + " from " + Arrays.toString(inputs), exception);
        output.delete();
        completer.set(ListenableWorker.Result.failure());
    }
}

package app.callbacks;

import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.daasuu.mp4compose.composer.Mp4Composer;
import com.rendarix.janu_status.workers.VideoFilterWorker;

import java.io.File;

/**
 * Ends a VideoFilterWorker run with the outcome of Mp4Composer's filtering: success once the
 * output is written; otherwise the partial output is deleted and the work fails.
 */
public final class FilterCallback implements Mp4Composer.Listener {
    private final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;
    private final File output;

    public FilterCallback(VideoFilterWorker worker, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer, File output) {
        this.completer = completer;
        this.output = output;
    }

    @Override
    public void onProgress(double progress) {
    }

    @Override
    public void onCompleted() {
        completer.set(ListenableWorker.Result.success());
    }

    @Override
    public void onCanceled() {
        fail(null);
    }

    @Override
    public void onFailed(Exception exception) {
        fail(exception);
    }

    private void fail(Throwable exception) {
        Log.w("FilterCallback", "Could not make " + output, exception);
        output.delete();
        completer.set(ListenableWorker.Result.failure());
    }
}

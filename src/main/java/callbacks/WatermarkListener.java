package callbacks;

import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.daasuu.mp4compose.composer.Mp4Composer;
import com.rendarix.janu_status.workers.WatermarkWorker;

import java.io.File;

/**
 * Ends a WatermarkWorker run with the outcome of Mp4Composer's watermarking: success once the
 * output is written; otherwise the partial output is deleted and the work fails.
 */
public final class WatermarkListener implements Mp4Composer.Listener {
    private final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;
    private final File video;
    private final File output;

    public WatermarkListener(WatermarkWorker worker, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer, File video, File output) {
        this.completer = completer;
        this.video = video;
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
        Log.w("WatermarkListener", "Could not make " + output + " from " + video, exception);
        output.delete();
        completer.set(ListenableWorker.Result.failure());
    }
}

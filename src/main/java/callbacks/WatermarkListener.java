package callbacks;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.daasuu.mp4compose.composer.Mp4Composer;
import com.rendarix.janu_status.workers.WatermarkWorker;

import java.io.File;

/**
 * Ends the watermarking work with the composer's outcome: success once the watermarked video is
 * written; on failure or cancel the partial output is deleted.
 */
public final class WatermarkListener implements Mp4Composer.Listener {

    public final WatermarkWorker worker;
    public final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;
    public final File video;
    public final File output;

    @SuppressWarnings("unchecked")
    public WatermarkListener(WatermarkWorker worker, CallbackToFutureAdapter.Completer completer, File video, File output) {
        this.worker = worker;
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
        output.delete();
        completer.setCancelled();
    }

    @Override
    public void onFailed(Exception exception) {
        output.delete();
        completer.set(ListenableWorker.Result.failure());
    }
}

package listeners;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.otaliastudios.transcoder.TranscoderListener;
import com.rendarix.janu_status.workers.VideoTrimmerWorker3;

import java.io.File;

/**
 * Ends the trimming work with the transcoder's outcome: success once the trimmed video is written;
 * on failure or cancel the partial output is deleted.
 */
public final class TrimProgressListener implements TranscoderListener {

    public final VideoTrimmerWorker3 worker;
    public final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;
    public final File input;
    public final File output;

    @SuppressWarnings("unchecked")
    public TrimProgressListener(VideoTrimmerWorker3 worker, CallbackToFutureAdapter.Completer completer, File input, File output) {
        this.worker = worker;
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
        output.delete();
        completer.setCancelled();
    }

    @Override
    public void onTranscodeFailed(Throwable exception) {
        output.delete();
        completer.set(ListenableWorker.Result.failure());
    }
}

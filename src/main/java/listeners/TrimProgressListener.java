package listeners;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.rendarix.janu_status.workers.VideoTrimmerWorker3;

import java.io.File;

import app.callbacks.MediaJobListener;

/** Ends a VideoTrimmerWorker3 run with the Transcoder's trim of the input. */
public final class TrimProgressListener extends MediaJobListener {
    public TrimProgressListener(VideoTrimmerWorker3 worker, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer, File input, File output) {
        super(completer, input, output);
    }
}

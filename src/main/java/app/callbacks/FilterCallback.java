/*
 * Passes the worker's "input" data string as the source, so a failed filtering logs that input
 * beside the output file before MediaJobListener deletes the output.
 */
package app.callbacks;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.rendarix.janu_status.workers.VideoFilterWorker;

import java.io.File;

/** Ends a VideoFilterWorker run with Mp4Composer's filtering. */
public final class FilterCallback extends MediaJobListener {
    public FilterCallback(VideoFilterWorker worker, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer, File output) {
        super(completer, worker.getInputData().getString("input"), output);
    }
}

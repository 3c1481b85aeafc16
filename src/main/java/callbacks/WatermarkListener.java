/*
 * Links a watermark job's completion to the worker's future through MediaJobListener, passing on
 * the completer together with the input video and output files.
 */
package callbacks;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.rendarix.janu_status.workers.WatermarkWorker;

import java.io.File;

import app.callbacks.MediaJobListener;

/** Ends a WatermarkWorker run with Mp4Composer's watermarking of the video. */
public final class WatermarkListener extends MediaJobListener {
    public WatermarkListener(WatermarkWorker worker, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer, File video, File output) {
        super(completer, video, output);
    }
}

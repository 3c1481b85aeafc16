package app.callbacks;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.rendarix.janu_status.workers.MergeVideosWorker2;

import java.io.File;
import java.util.Arrays;

/** Ends a MergeVideosWorker2 run with the Transcoder's merge of the inputs. */
public final class MergeCallback extends MediaJobListener {
    public MergeCallback(MergeVideosWorker2 worker, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer, File[] inputs, File output) {
        super(completer, Arrays.toString(inputs), output);
    }
}

package callbacks;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.rendarix.janu_status.workers.MergeAudioVideoWorker2;

import java.io.File;

import app.callbacks.MediaJobListener;

/** Ends a MergeAudioVideoWorker2 run with the Transcoder's merge of the sound into the video. */
public final class MergeListener extends MediaJobListener {
    public MergeListener(MergeAudioVideoWorker2 worker, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer, File video, File output) {
        super(completer, video, output);
    }
}

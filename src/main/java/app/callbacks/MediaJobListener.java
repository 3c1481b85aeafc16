/*
 * Each callback from either library ends in one completer outcome. Both completion callbacks lead
 * to success. Both cancel callbacks and both failure callbacks lead to the single failure path in
 * onTranscodeFailed, which logs, deletes the output file and fails the work. Progress callbacks
 * are ignored.
 */
package app.callbacks;

import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.daasuu.mp4compose.composer.Mp4Composer;
import com.otaliastudios.transcoder.TranscoderListener;

import java.io.File;

/**
 * Ends a media worker's run with the outcome of its Transcoder or Mp4Composer job: success once
 * the output is written; otherwise the partial output is deleted and the work fails.
 */
public abstract class MediaJobListener implements TranscoderListener, Mp4Composer.Listener {
    private final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;
    /**
     * Used only in the failure log message; MergeCallback passes the input list here as text.
     */
    private final Object source;
    private final File output;

    protected MediaJobListener(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer, Object source, File output) {
        this.completer = completer;
        this.source = source;
        this.output = output;
    }

    @Override
    public void onTranscodeProgress(double progress) {
    }

    @Override
    public void onProgress(double progress) {
    }

    /**
     * The Transcoder's success code is not checked, so any completion counts as success.
     */
    @Override
    public void onTranscodeCompleted(int successCode) {
        onCompleted();
    }

    @Override
    public void onCompleted() {
        completer.set(ListenableWorker.Result.success());
    }

    @Override
    public void onTranscodeCanceled() {
        // Cancellation is handled as a failure that has no exception to log.
        onFailed(null);
    }

    @Override
    public void onCanceled() {
        onFailed(null);
    }

    @Override
    public void onTranscodeFailed(Throwable exception) {
        Log.w(getClass().getSimpleName(), "Could not make " + output + " from " + source, exception);
        output.delete();
        completer.set(ListenableWorker.Result.failure());
    }

    @Override
    public void onFailed(Exception exception) {
        onTranscodeFailed(exception);
    }
}

/*
 * Runs an asynchronous WorkManager job whose result is set by a CallbackDispatcher, which is given
 * this worker plus the video, audio and output paths read from the input data.
 */
package com.rendarix.janu_status.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;

import app.listeners.CallbackDispatcher;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public class MergeAudioVideoWorker2 extends ListenableWorker {

    public MergeAudioVideoWorker2(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        String audio = getInputData().getString("audio");
        // Audio stays a String, but video and output become Files, so those two keys must be set:
        // new File(null) throws.
        File video = new File(getInputData().getString("video"));
        File output = new File(getInputData().getString("output"));

        return CallbackToFutureAdapter.getFuture(new CallbackDispatcher(this, video, audio, output));
    }
}

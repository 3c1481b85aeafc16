package com.rendarix.janu_status.workers;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import app.ui.CallbackDispatcher;

/**
 * Writes the part of "input" from "start" to "end" (milliseconds) to "output" through the
 * Transcoder; the work itself is app.ui.CallbackDispatcher kind 29, which reads the input data.
 */
public class VideoTrimmerWorker3 extends ListenableWorker {

    public VideoTrimmerWorker3(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(new CallbackDispatcher(this));
    }
}

package com.rendarix.janu_status.workers;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;

import app.dispatch2.EventDispatcher;

/**
 * Applies the filter named by "filter" (an ImageFilter constant) to "input" and writes the result
 * to "output"; the work itself is EventDispatcher kind 21.
 */
public class VideoFilterWorker extends ListenableWorker {

    public VideoFilterWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        File input = new File(getInputData().getString("input"));
        File output = new File(getInputData().getString("output"));
        return CallbackToFutureAdapter.getFuture(new EventDispatcher(this, input, output));
    }
}

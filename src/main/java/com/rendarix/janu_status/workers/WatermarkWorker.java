package com.rendarix.janu_status.workers;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;

import app.listeners.CallbackDispatcher;

/**
 * Writes "input" to "output" with the logo and "username" over a corner; the work itself is
 * CallbackDispatcher kind 14, which also shows a notification when "notification" is true.
 */
public class WatermarkWorker extends ListenableWorker {

    public WatermarkWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        File input = new File(getInputData().getString("input"));
        File output = new File(getInputData().getString("output"));
        String username = getInputData().getString("username");
        return CallbackToFutureAdapter.getFuture(new CallbackDispatcher(this, input, output, username));
    }
}

/*
 * Asynchronous form of the clip merge. It turns each path in the inputs array into a File, keeping
 * their order. It passes them, the output File and this worker to an EventDispatcher, which as the
 * CallbackToFutureAdapter resolver completes the returned future.
 */
package com.rendarix.janu_status.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;

import app.dispatch2.EventDispatcher;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public class MergeVideosWorker2 extends ListenableWorker {

    public MergeVideosWorker2(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        Object inputsValue = getInputData().getKeyValueMap().get("inputs");
        String[] inputPaths = inputsValue instanceof String[] ? (String[]) inputsValue : null;
        File output = new File(getInputData().getString("output"));

        File[] inputs = new File[inputPaths.length];
        for (int i = 0; i < inputPaths.length; i ++) {
            inputs[i] = new File(inputPaths[i]);
        }

        return CallbackToFutureAdapter.getFuture(new EventDispatcher(this, inputs, output));
    }
}

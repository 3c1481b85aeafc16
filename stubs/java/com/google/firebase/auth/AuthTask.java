// Stand-in for the Task a Firebase Auth call answers with (not served), with the listener calls under the
// machine-made names the recovered phone login uses: b = addOnCompleteListener(activity, listener),
// d = addOnCompleteListener(listener).
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class AuthTask<T> {
    private final Task<T> task;

    AuthTask(Task<T> task) {
        this.task = task;
    }

    public Task<T> b(Activity activity, OnCompleteListener<T> listener) {
        return task.addOnCompleteListener(activity, listener);
    }

    public Task<T> d(OnCompleteListener<T> listener) {
        return task.addOnCompleteListener(listener);
    }
}

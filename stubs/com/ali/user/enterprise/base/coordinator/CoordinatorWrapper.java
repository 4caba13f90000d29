// Stand-in for the enterprise sign-in SDK's CoordinatorWrapper: runs the SDK's work off the main thread.
package com.ali.user.enterprise.base.coordinator;

import android.os.AsyncTask;

public class CoordinatorWrapper {

    public void execute(Runnable task) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
    }

    @SuppressWarnings("unchecked")
    public void execute(AsyncTask task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}

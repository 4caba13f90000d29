// Stand-in for the enterprise sign-in SDK's LoginAsyncTask: a background task of the SDK.
package com.ali.user.enterprise.base.thread;

import android.os.AsyncTask;
import android.os.RemoteException;
import android.util.Log;

public abstract class LoginAsyncTask extends AsyncTask<Object, Void, Void> {

    public abstract Void excuteTask(Object... args) throws RemoteException;

    @Override
    protected Void doInBackground(Object... args) {
        try {
            return excuteTask(args);
        } catch (RemoteException | RuntimeException e) {
            Log.w("login.LoginAsyncTask", "task failed", e);
            return null;
        }
    }
}

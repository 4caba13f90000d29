// Stand-in for the live SDK's handler that holds its receiver weakly and hands it the messages on the main thread.
package com.taobao.taolive.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private final WeakReference<IHandler> target;

    public WeakHandler(IHandler target) {
        super(Looper.getMainLooper());
        this.target = new WeakReference<IHandler>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler h = target.get();
        if (h != null) {
            h.handleMessage(msg);
        }
    }
}

// Stand-in for the crash reporter: the report server can't be had; an uncaught crash is handed to the
// listeners, written to the log with their extras, then to the handler that was there before.
package com.alibaba.motu.crashreporter;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MotuCrashReporter {

    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();

    private final List<IUTCrashCaughtListener> listeners = new CopyOnWriteArrayList<IUTCrashCaughtListener>();
    private boolean installed;

    private MotuCrashReporter() {
    }

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void setCrashCaughtListener(IUTCrashCaughtListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        if (!installed) {
            installed = true;
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    for (IUTCrashCaughtListener l : listeners) {
                        try {
                            Map<String, Object> extras = l.onCrashCaught(t, e);
                            Log.e("MotuCrashReporter", "crash in " + t.getName() + ", extras " + extras, e);
                        } catch (Throwable ignored) {
                            // a failing listener must not hide the crash
                        }
                    }
                    if (previous != null) {
                        previous.uncaughtException(t, e);
                    }
                }
            });
        }
    }
}

// Stand-in for the web container's H5ActivityResultManager: hands activity results to the listeners waiting for them.
package com.alipay.mobile.nebula.activity;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class H5ActivityResultManager {

    private static final H5ActivityResultManager INSTANCE = new H5ActivityResultManager();

    private final List<OnH5ActivityResult> listeners = new CopyOnWriteArrayList<OnH5ActivityResult>();

    private H5ActivityResultManager() {
    }

    public static H5ActivityResultManager getInstance() {
        return INSTANCE;
    }

    public void put(OnH5ActivityResult listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void remove(OnH5ActivityResult listener) {
        listeners.remove(listener);
    }

    /** Called by the activity that got the result. */
    public void sendResult(int requestCode, int resultCode, Intent data) {
        for (OnH5ActivityResult listener : listeners) {
            listener.onGetResult(requestCode, resultCode, data);
        }
    }
}

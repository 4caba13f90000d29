/*
 * Logs at debug level the message of a Throwable that V8 reports while loading a script; a null
 * throwable is ignored, and the init and finalize hooks do nothing.
 */
package com.alibaba.lightapp.runtime.ariver.extensions;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import unnamed.V8ScriptErrorPoint;

public class TheOneV8ImportScriptErrorExtension implements V8ScriptErrorPoint {

    private static final String TAG = "AriverAPI:TheOneV8ImportScriptErrorExtension";

    @Override
    public void onLoadScriptError(Throwable throwable) {
        if (null != throwable) {
            RVLogger.d(TAG, "on V8 load script error : " + throwable.getMessage());
        }
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }
}

/*
 * Logs at debug level the message of a Throwable reported when sending a message through V8 fails;
 * nothing is rethrown, and the init and finalize hooks are empty.
 */
package com.alibaba.lightapp.runtime.ariver.extensions;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import unnamed.V8MessageErrorPoint;

public class TheOneV8MessageErrorExtension implements V8MessageErrorPoint {

    private static final String TAG = "AriverEngine:TheOneV8MessageErrorExtension";


    @Override
    public void onSendMessageException(Throwable throwable) {
        RVLogger.d(TAG, "onSendMessageException : " + throwable.getMessage());

    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }
}

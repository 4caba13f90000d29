/*
 * Adapts a BindingEvents callback to a Weex JSCallback, passing each params object through
 * invokeAndKeepAlive so it can fire repeatedly; a null JSCallback turns callbacks into no-ops.
 */
package com.alibaba.android.bindingx.plugin.weex;

import com.taobao.weex.bridge.JSCallback;

import unnamed.BindingEvents;

class WXBindingXModuleCallback implements BindingEvents.Callback {

    final WXBindingXModule module;
    final JSCallback callback;

    WXBindingXModuleCallback(WXBindingXModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void callback(Object params) {
        if (callback != null) {
            callback.invokeAndKeepAlive(params);
        }
    }
}

/*
 * Bridges BindingEvents callbacks to a Weex JSCallback for the expression binding module, using
 * invokeAndKeepAlive so repeated events reach JavaScript; a null JSCallback silently drops every
 * event.
 */
package com.alibaba.android.bindingx.plugin.weex;

import com.taobao.weex.bridge.JSCallback;

import unnamed.BindingEvents;

class WXExpressionBindingModuleCallback implements BindingEvents.Callback {

    final WXExpressionBindingModule module;

    final JSCallback callback;

    WXExpressionBindingModuleCallback(WXExpressionBindingModule module, JSCallback callback) {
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

package com.alibaba.lightapp.runtime.ariver.legacy.node;

import com.alibaba.lightapp.runtime.ariver.instance.TheOneAppInstance;

/** A running mini app that can be bound to the host screen's app instance, which then hears of its pages. */
public interface ITheOneApp {
    void bindAppInstance(TheOneAppInstance appInstance);
}

package com.alibaba.lightapp.runtime.miniapp;

import android.content.Context;
import android.content.ContextWrapper;

/** The context a mini app's page runs in: the host screen's context, wrapped. */
public class MiniAppContextWrapper extends ContextWrapper {
    public MiniAppContextWrapper(Context base) {
        super(base);
    }
}

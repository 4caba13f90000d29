package com.alibaba.android.dingtalk.userbase.model;

import unnamed.RedDotIdl;

/** A red dot that the server asks the app to show: its kind, its text and its version (a newer one replaces an older). */
public class RedDotObject {
    public long type;
    public String message;
    public long version;

    /** Null for null; missing numbers are 0. */
    public static RedDotObject fromIDLModel(RedDotIdl idl) {
        if (idl == null) {
            return null;
        }
        RedDotObject object = new RedDotObject();
        object.type = idl.type == null ? 0L : idl.type;
        object.message = idl.message;
        object.version = idl.version == null ? 0L : idl.version;
        return object;
    }
}

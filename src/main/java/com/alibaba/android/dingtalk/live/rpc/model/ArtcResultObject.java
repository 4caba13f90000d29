package com.alibaba.android.dingtalk.live.rpc.model;

import unnamed.FlaggedBytesMessage;

/** The link-mic (artc) server's answer: whether the command succeeded, its message and its data. */
public final class ArtcResultObject {

    public boolean success;
    public String message;
    public byte[] data;

    public static ArtcResultObject fromIdl(FlaggedBytesMessage idl) {
        if (idl == null) {
            return null;
        }
        ArtcResultObject object = new ArtcResultObject();
        object.success = idl.flag != null && idl.flag;
        object.message = idl.text;
        object.data = idl.data;
        return object;
    }
}

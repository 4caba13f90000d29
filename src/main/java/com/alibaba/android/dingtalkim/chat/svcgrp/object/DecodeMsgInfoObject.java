package com.alibaba.android.dingtalkim.chat.svcgrp.object;

import unnamed.DecodeMsgInfoRequest;

/** A service group message's place, decoded from its encrypted ids: its conversation, id and time. */
public class DecodeMsgInfoObject {
    public String cid;
    public long msgId;
    public long createAt;

    /** The back end's answer as an object; null for none. */
    public static DecodeMsgInfoObject fromIdl(DecodeMsgInfoRequest idl) {
        if (idl == null) {
            return null;
        }
        DecodeMsgInfoObject object = new DecodeMsgInfoObject();
        object.cid = idl.encryptedCid;
        object.msgId = idl.msgId == null ? 0L : idl.msgId;
        object.createAt = idl.createAt == null ? 0L : idl.createAt;
        return object;
    }
}

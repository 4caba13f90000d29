package com.alibaba.android.dingtalk.live.rpc.model;

import unnamed.EmptyAckMessage;

/** The answer to withdrawing a link-mic request: an acknowledgement without fields. */
public final class CancelApplyWheatRspObject {

    public static CancelApplyWheatRspObject fromIdl(EmptyAckMessage idl) {
        return idl == null ? null : new CancelApplyWheatRspObject();
    }
}

package com.alibaba.android.dingtalkim.models.idl.service;

import com.laiwang.idl.AppName;

import unnamed.CallbackAdapter;
import unnamed.IdlService;

/** The back end's group bill service: a group's bill (receiving money) switch, "0" on and "1" off. */
@AppName("DD")
public interface IDLGroupBillService extends IdlService {
    void setGroupBillSwitch(String cid, String open, CallbackAdapter<Void, ?> callback);
}

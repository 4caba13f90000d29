package com.alibaba.android.dingtalkim.models.idl.service;

import com.laiwang.idl.AppName;

import java.util.List;

import unnamed.CallbackAdapter;
import unnamed.IdlService;
import unnamed.RedEnvelopeReadModel;

/** The back end's red envelope service: marks a chat's exclusive red envelopes read. */
@AppName("DD")
public interface RedEnvelopControlIService extends IdlService {
    void markZhuanXiangRedEnvelopeRead(List<RedEnvelopeReadModel> models, CallbackAdapter<Void, ?> callback);
}

package com.alibaba.dingtalk.facebox.idl;

/** Calls of the back end's service; the RPC layer implements it and answers through the callback. */
public interface DidoFaceConfigIService {
}

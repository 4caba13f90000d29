package com.alibaba.android.user.idl.services;

/** Calls of the back end's service; the RPC layer implements it and answers through the callback. */
public interface OpenDeviceIService {
}

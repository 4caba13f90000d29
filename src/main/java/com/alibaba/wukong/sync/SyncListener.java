package com.alibaba.wukong.sync;

/** Told of the answer to a request that the upstream queue sent again. */
public interface SyncListener<T> {
    void onSuccess(T result);

    void onException(String code, String reason);
}

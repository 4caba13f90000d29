// Stand-in for the IM SDK's Callback: the result, the failure or the progress of an asynchronous call.
package com.alibaba.wukong;

public interface Callback<T> {
    void onSuccess(T result);

    void onException(String code, String reason);

    /** Progress of a long call; most callers ignore it. */
    default void onProgress(T data, int progress) {
    }
}

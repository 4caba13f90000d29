package com.alibaba.dingtalk.telebase.listener;

/**
 * Told how an online projection (through a video conference) goes.
 */
public interface OnVideoProjectionListener {

    default void onActive() {
        onReady();
    }

    default void onError(int value) {
        onFinish(value);
    }

    default void onStatus(int value) {
        onAddRemoteProjection(value);
    }

    default void onStopped() {
        onStop();
    }

    void onAddRemoteProjection(int code);

    void onFinish(int code);

    void onReady();

    void onStop();
}

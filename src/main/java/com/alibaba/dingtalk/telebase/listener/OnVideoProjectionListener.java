package com.alibaba.dingtalk.telebase.listener;

/**
 * Told how an online projection (through a video conference) goes. The conference side calls it
 * under short names too; those hand on to the named events.
 */
public interface OnVideoProjectionListener {

    /** The projector joined (the host connected). */
    default void a() {
        onReady();
    }

    /** The conference failed with a code. */
    default void a(int value) {
        onFinish(value);
    }

    /** The projector left or this device was removed. */
    default void b() {
        onStop();
    }

    /** A remote projection answered with a code. */
    default void b(int value) {
        onAddRemoteProjection(value);
    }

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

package com.alibaba.dingtalk.telebase.listener;

public interface OnVideoProjectionListener {

    void a();

    void a(int value);

    void b();

    void b(int value);

    void onActive();

    void onError(int value);

    void onStatus(int value);

    void onStopped();

    void onAddRemoteProjection(int code);

    void onFinish(int code);

    void onReady();

    void onStop();
}

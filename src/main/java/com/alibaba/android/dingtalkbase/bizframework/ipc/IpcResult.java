package com.alibaba.android.dingtalkbase.bizframework.ipc;

/** A result handed from one process to another: the value and the type it has. */
public class IpcResult<T> {
    private final T value;
    private final Class<T> type;

    public IpcResult(T value, Class<T> type) {
        this.value = value;
        this.type = type;
    }

    public T getValue() {
        return value;
    }

    public Class<T> getType() {
        return type;
    }
}

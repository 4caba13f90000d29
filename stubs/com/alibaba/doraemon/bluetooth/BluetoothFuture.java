// Stand-in for the app framework Doraemon's pending result of a BLE client call.
package com.alibaba.doraemon.bluetooth;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BluetoothFuture<T> {

    private final CountDownLatch mDone = new CountDownLatch(1);
    private volatile T mResult;

    /** Completes the call with {@code result}. */
    public void set(T result) {
        mResult = result;
        mDone.countDown();
    }

    /** Waits for the result; null when the call failed. */
    public T get() {
        try {
            mDone.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return mResult;
    }

    /** Waits at most {@code timeoutMs} for the result; null when it has not come. */
    public T get(long timeoutMs) {
        try {
            mDone.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return mResult;
    }
}

/*
 * Generic listener for an operation's start, its successful result, or its failure cause.
 */
package com.norvavio.external.wpsreader.sdk.interf;

public interface Callback<T> {
    void onSuccess(T t);
    void onStart();
    void onFailed(Throwable throwable);
}

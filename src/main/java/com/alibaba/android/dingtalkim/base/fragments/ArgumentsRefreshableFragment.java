/*
 * Base fragment that can receive a new arguments Bundle through refreshArguments, which does
 * nothing here so subclasses can override it. It also holds a progress callback that subclasses
 * read once a caller has set it.
 */
package com.alibaba.android.dingtalkim.base.fragments;

import android.os.Bundle;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

import unnamed.DataFetchProgressCallback;

public abstract class ArgumentsRefreshableFragment extends DingtalkBaseFragment {
    protected DataFetchProgressCallback dataFetchProgressCallback;

    public void refreshArguments(Bundle arguments) {
    }

    /**
     * Final, so every subclass stores the callback in the same protected field instead of
     * replacing how it is set.
     */
    public final void setDataFetchProgressCallback(DataFetchProgressCallback dataFetchProgressCallback) {
        this.dataFetchProgressCallback = dataFetchProgressCallback;
    }
}

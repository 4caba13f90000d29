// Stand-in for the app framework Doraemon's record of one navigation, handed to a NavigateCallback.
package com.alibaba.doraemon.navigator;

import android.content.Intent;

public class NavigateEvent {

    private final String mUrl;
    private final Intent mIntent;
    private final boolean mStarted;

    public NavigateEvent(String url, Intent intent, boolean started) {
        mUrl = url;
        mIntent = intent;
        mStarted = started;
    }

    public String getUrl() {
        return mUrl;
    }

    /** The intent that was started; null when no activity was found. */
    public Intent getIntent() {
        return mIntent;
    }

    public boolean isStarted() {
        return mStarted;
    }
}

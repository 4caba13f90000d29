// Stand-in for the mail SDK's observer of a displayer's data: loads started, done and failed, and data changes.
package com.alibaba.alimei.sdk.displayer;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;

public interface DisplayerObserver {
    void onLoadStarted();

    void onPreloadSuccess();

    void onLoadSuccess();

    void onDataChanged();

    void onLoadError(AlimeiSdkException e);
}

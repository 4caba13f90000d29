// Stand-in for the app framework Doraemon's listener of the app going to background or foreground.
package com.alibaba.doraemon.lifecycle;

public interface APPStateListener {

    /** No activity of the app is started any more. */
    void onEnterBackground();

    /** An activity of the app is started again after the app was in the background. */
    void onEnterForeground();
}

// Stand-in for the app framework Doraemon's callback told when a navigation has been made.
package com.alibaba.doraemon.navigator;

public interface NavigateCallback {
    void onCall(NavigateEvent event);
}

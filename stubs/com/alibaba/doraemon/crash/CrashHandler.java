// Stand-in for the app framework Doraemon's handler told of a crash.
package com.alibaba.doraemon.crash;

public interface CrashHandler {
    void onCaughtCrash(Thread thread, Throwable throwable);
}

// Stand-in for the app framework Doraemon's crash monitor, which hands crashes to its handlers.
package com.alibaba.doraemon.crash;

public interface CrashMonitor {
    void registerCrashHandler(CrashHandler handler);

    void unregisterCrashHandler(CrashHandler handler);
}

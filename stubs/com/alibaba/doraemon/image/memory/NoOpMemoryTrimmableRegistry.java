// Stand-in for the app framework Doraemon's registry of pools to trim when memory runs low, which registers nothing.
package com.alibaba.doraemon.image.memory;

public class NoOpMemoryTrimmableRegistry {

    private static final NoOpMemoryTrimmableRegistry INSTANCE = new NoOpMemoryTrimmableRegistry();

    public static NoOpMemoryTrimmableRegistry getInstance() {
        return INSTANCE;
    }

    public void registerMemoryTrimmable(Object trimmable) {
    }

    public void unregisterMemoryTrimmable(Object trimmable) {
    }
}

// Stand-in for the app framework Doraemon's pool statistics tracker that keeps nothing.
package com.alibaba.doraemon.image.memory;

public class NoOpPoolStatsTracker {

    private static final NoOpPoolStatsTracker INSTANCE = new NoOpPoolStatsTracker();

    public static NoOpPoolStatsTracker getInstance() {
        return INSTANCE;
    }
}

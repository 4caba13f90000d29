package com.alibaba.android.dingtalk.feedscore.datasource.impl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the circle's local stores: their work runs one job at a time on the store's own
 * background thread.
 */
public class BaseCircleDataSourceImpl {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    /** The column name followed by " = ?", for a query that takes its value as a parameter. */
    public static String buildSqlWithQuestionMarkInColumn(String key) {
        return key + " = ?";
    }

    public static void startWork(Runnable runnable) {
        if (runnable != null) {
            WORKER.execute(runnable);
        }
    }
}

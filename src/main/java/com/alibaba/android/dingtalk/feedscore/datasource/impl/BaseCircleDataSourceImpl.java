package com.alibaba.android.dingtalk.feedscore.datasource.impl;

public class BaseCircleDataSourceImpl {

    public static String buildSqlWithQuestionMarkInColumn(String key) {
        return key;
    }

    public static void startWork(Runnable runnable) {
    }
}

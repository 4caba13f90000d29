package com.alibaba.android.dingtalkim.datasource.local;

/** How several query conditions combine; the name is the SQL text put between two terms. */
public enum DataCondition {
    AND(" AND "),
    OR(" OR ");

    private final String name;

    DataCondition(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

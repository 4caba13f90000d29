package com.alibaba.bee.impl;

/** A database helper that hands out its open database. */
public interface DBHelper<T> {

    void close();

    T getDatabase();

    boolean isCrypto();

    void onConfigure(T db);

    void onCreate(T db);

    void onOpen(T db);

    void onUpgrade(T db, int oldVersion, int newVersion);
}

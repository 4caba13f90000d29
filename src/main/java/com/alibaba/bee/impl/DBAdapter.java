/*
 * Four static hooks for a database's open, close, corruption and delete; each does nothing.
 */
package com.alibaba.bee.impl;

public final class DBAdapter {
    private DBAdapter() {
    }

    public static void onClose(String key) {
    }

    public static void onCorruption(String key) {
    }

    public static void onDelete(String key) {
    }

    public static void onOpen(String key) {
    }
}

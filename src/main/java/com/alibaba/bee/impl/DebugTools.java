/*
 * Holds one static method that takes a key and does nothing.
 */
package com.alibaba.bee.impl;

public final class DebugTools {
    private DebugTools() {
    }

    public static void throwExceptionWhenInDebug(String key) {
    }
}

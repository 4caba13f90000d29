package com.alibaba.doraemon;

/** Order in which queued work of the thread artifact runs: IMMEDIATE first, LOW last. */
public enum Priority {
    IMMEDIATE, HIGH, NORMAL, LOW
}

package com.alibaba.wukong.sync;

/** The sync channels that the server pushes data through. */
public enum SyncType {
    SYNC,
    SYNC_A,
    SYNC_DEVICE
}

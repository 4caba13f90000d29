package com.alibaba.wukong.sync;

/**
 * Told of sync events of a channel. onTooLong2: the server holds more changes than can be synced
 * step by step; the listener drops its own copy of the data, then acknowledges.
 */
public class SyncEventListener {
    public void onTooLong2(SyncAck ack) {
        if (ack != null) {
            ack.success();
        }
    }
}

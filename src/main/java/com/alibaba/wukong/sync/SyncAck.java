package com.alibaba.wukong.sync;

/** The answer a sync handler gives for pushed data: taken, or failed with a reason. */
public class SyncAck {

    public void failed(String key) {
    }

    public int getReconnectType() {
        return 0;
    }

    public int getXpnState() {
        return 0;
    }

    public void success() {
    }
}

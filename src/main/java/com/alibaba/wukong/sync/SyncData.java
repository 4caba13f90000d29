package com.alibaba.wukong.sync;

/** One item of a sync push: its object type and its decoded model. */
public class SyncData {
    public int type;
    public Object model;

    public SyncData() {
    }

    public SyncData(int type, Object model) {
        this.type = type;
        this.model = model;
    }
}

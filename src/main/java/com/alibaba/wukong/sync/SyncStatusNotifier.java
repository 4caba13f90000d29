package com.alibaba.wukong.sync;

import com.alibaba.wukong.auth.MergeAck;
import com.alibaba.wukong.auth.PushModel;

/** Keeps whether the default channel is syncing: from a push's arrival until it is processed. */
public final class SyncStatusNotifier {
    private static final SyncStatusNotifier INSTANCE = new SyncStatusNotifier();
    private int mPending;

    private SyncStatusNotifier() {
    }

    public static SyncStatusNotifier getInstance() {
        return INSTANCE;
    }

    public synchronized void onSyncReceive(PushModel model) {
        mPending++;
    }

    /** The push is handed to its handlers (failed: they could not take it). */
    public synchronized void onSyncProcessed(MergeAck ack, PushModel model, boolean failed) {
        if (mPending > 0) {
            mPending--;
        }
    }

    public synchronized boolean isSyncing() {
        return mPending > 0;
    }
}

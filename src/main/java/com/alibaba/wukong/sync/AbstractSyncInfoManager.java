package com.alibaba.wukong.sync;

import com.alibaba.wukong.auth.SyncInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One sync channel: how far the signed-in user's data is synced (kept in memory under the
 * channel's key), its listeners and its task slot.
 */
public abstract class AbstractSyncInfoManager {
    private static final Map<String, SyncInfo> STATES = new HashMap<>();

    /** The keys of the state; null when no user is signed in. */
    protected abstract SharedPrefKey buildKey();

    protected abstract String getSyncTopic();

    public abstract void addSyncEventListener(SyncEventListener listener);

    public abstract void removeSyncEventListener(SyncEventListener listener);

    public abstract List<SyncEventListener> getSyncEventListeners();

    public abstract AbstractSyncDownTask createTask(SyncInfo info);

    public abstract boolean offerTask(AbstractSyncDownTask task);

    public abstract void pollTask();

    public abstract boolean isIdling();

    /** The channel's state for the signed-in user (a new one at first), or null when nobody is signed in. */
    public SyncInfo getSyncInfo() {
        SharedPrefKey key = buildKey();
        if (key == null) {
            return null;
        }
        synchronized (STATES) {
            SyncInfo info = STATES.get(key.SYNC_SEQ);
            if (info == null) {
                info = new SyncInfo();
                STATES.put(key.SYNC_SEQ, info);
            }
            return info;
        }
    }

    /** Stores the state; false when nobody is signed in. */
    public boolean updateSyncInfo(SyncInfo info) {
        SharedPrefKey key = buildKey();
        if (key == null || info == null) {
            return false;
        }
        synchronized (STATES) {
            STATES.put(key.SYNC_SEQ, info);
        }
        return true;
    }

    /** Forgets the signed-in user's state of this channel. */
    public void reset() {
        SharedPrefKey key = buildKey();
        if (key != null) {
            synchronized (STATES) {
                STATES.remove(key.SYNC_SEQ);
            }
        }
    }
}

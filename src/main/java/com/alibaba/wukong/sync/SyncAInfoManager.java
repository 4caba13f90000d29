/*
 * Supplies the SyncA flavour of the sync-info manager: preference key names for the current user,
 * the "synca" topic, a listener list and a task queue with a single slot. The listener list and
 * the queue are static, so every instance shares them. A down task enters through offerTask only
 * while the slot is empty. pollTask frees the slot, after which isIdling reports true again. reset
 * clears the slot after the base reset has run.
 */
package com.alibaba.wukong.sync;

import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.SyncATask;
import com.alibaba.wukong.auth.SyncInfo;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.HashUtil;
import unnamed.Tracer;

/* SyncA interface manager */
public class SyncAInfoManager extends AbstractSyncInfoManager {
    private final String SYNC_KEY_SUFFIX = "A_";
    private final String SYNC_TOPIC = "synca";

    // global
    private static final List<SyncEventListener> sSyncAListeners = new CopyOnWriteArrayList<SyncEventListener>();

    /**
     * Capacity 1 means at most one SyncA down task is held at a time; offer returns false at once
     * while the slot is taken instead of waiting.
     */
    private static BlockingQueue<AbstractSyncDownTask> sSyncATaskQueue = new LinkedBlockingQueue<AbstractSyncDownTask>(1);

    @Override
    protected SharedPrefKey buildKey() {
        SharedPrefKey key = null;
        // With no positive open id the method returns null and no key names are built.
        long openId = AuthService.getInstance().getOpenId();
        if (openId > 0) {
            key = new SharedPrefKey();
            // one key per uid
            String uid = "" + openId;
            // The decimal open id is hashed through HashUtil with "MD5", then "A_" is put in front
            // of it.
            uid = HashUtil.hash(uid.getBytes(), "MD5");
            uid = SYNC_KEY_SUFFIX + uid;

            // All five base key names get the same per-user suffix, so each user's sync state is
            // stored under its own keys.
            key.SYNC_PTS += uid;
            key.SYNC_SEQ += uid;
            key.SYNC_TIME += uid;
            key.SYNC_H_PTS += uid;
            key.SYNC_TOOLONG2_TAG += uid;
        }
        return key;
    }

    @Override
    protected String getSyncTopic() {
        return SYNC_TOPIC;
    }

    @Override
    public void addSyncEventListener(SyncEventListener listener) {
        if (listener != null) {
            sSyncAListeners.add(listener);
        }
    }

    @Override
    public void removeSyncEventListener(SyncEventListener listener) {
        if (listener != null) {
            sSyncAListeners.remove(listener);
        }
    }

    @Override
    public List<SyncEventListener> getSyncEventListeners() {
        return sSyncAListeners;
    }

    @Override
    public AbstractSyncDownTask createTask(SyncInfo info) {
        if (info == null) {
            return null;
        }
        return new SyncATask(this, info);
    }

    @Override
    public boolean offerTask(AbstractSyncDownTask task) {
        return sSyncATaskQueue.offer(task);
    }

    @Override
    public void pollTask() {
        Tracer.log("[TAG] SyncA down", "[SYNC] synca task end", "base");
        // Frees the slot so the next offerTask can succeed; on an empty queue poll returns null
        // and nothing changes.
        sSyncATaskQueue.poll();
    }

    @Override
    public void reset() {
        super.reset();
        sSyncATaskQueue.clear();
    }

    @Override
    public boolean isIdling() {
        return sSyncATaskQueue.isEmpty();
    }

}

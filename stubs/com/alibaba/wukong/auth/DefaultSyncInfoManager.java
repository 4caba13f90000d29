// Stand-in for the IM SDK's DefaultSyncInfoManager: the default sync channel (one task at a time, its handlers
// in SyncDataRegistry, its state per signed-in user).
package com.alibaba.wukong.auth;

import com.alibaba.wukong.sync.AbstractSyncDownTask;
import com.alibaba.wukong.sync.AbstractSyncInfoManager;
import com.alibaba.wukong.sync.SharedPrefKey;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncEventListener;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class DefaultSyncInfoManager extends AbstractSyncInfoManager {
    private final List<SyncEventListener> mListeners = new CopyOnWriteArrayList<>();
    private final BlockingQueue<AbstractSyncDownTask> mSlot = new LinkedBlockingQueue<>(1);

    @Override
    protected SharedPrefKey buildKey() {
        long openId = AuthService.getInstance().getOpenId();
        if (openId <= 0) {
            return null;
        }
        SharedPrefKey key = new SharedPrefKey();
        String suffix = "D_" + openId;
        key.SYNC_PTS += suffix;
        key.SYNC_SEQ += suffix;
        key.SYNC_TIME += suffix;
        key.SYNC_H_PTS += suffix;
        key.SYNC_TOOLONG2_TAG += suffix;
        return key;
    }

    @Override
    protected String getSyncTopic() {
        return "sync";
    }

    @Override
    public void addSyncEventListener(SyncEventListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeSyncEventListener(SyncEventListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public List<SyncEventListener> getSyncEventListeners() {
        return mListeners;
    }

    @Override
    public AbstractSyncDownTask createTask(SyncInfo info) {
        if (info == null) {
            return null;
        }
        return new AbstractSyncDownTask(this, info) {
            @Override
            protected List<SyncDataHandler<?>> handlers() {
                return SyncDataRegistry.handlers();
            }
        };
    }

    @Override
    public boolean offerTask(AbstractSyncDownTask task) {
        return mSlot.offer(task);
    }

    @Override
    public void pollTask() {
        mSlot.poll();
    }

    @Override
    public void reset() {
        super.reset();
        mSlot.clear();
    }

    @Override
    public boolean isIdling() {
        return mSlot.isEmpty();
    }
}

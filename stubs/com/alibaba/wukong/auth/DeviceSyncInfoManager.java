// Stand-in for the IM SDK's DeviceSyncInfoManager: the device sync channel (pushes are handled as they come, by
// the handlers in SyncDeviceRegistry, with no task slot).
package com.alibaba.wukong.auth;

import com.alibaba.wukong.sync.AbstractSyncDownTask;
import com.alibaba.wukong.sync.AbstractSyncInfoManager;
import com.alibaba.wukong.sync.SharedPrefKey;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceSyncInfoManager extends AbstractSyncInfoManager {
    private final List<SyncEventListener> mListeners = new CopyOnWriteArrayList<>();

    @Override
    protected SharedPrefKey buildKey() {
        long openId = AuthService.getInstance().getOpenId();
        if (openId <= 0) {
            return null;
        }
        SharedPrefKey key = new SharedPrefKey();
        String suffix = "V_" + openId;
        key.SYNC_PTS += suffix;
        key.SYNC_SEQ += suffix;
        key.SYNC_TIME += suffix;
        key.SYNC_H_PTS += suffix;
        key.SYNC_TOOLONG2_TAG += suffix;
        return key;
    }

    @Override
    protected String getSyncTopic() {
        return "syncdevice";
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
        return new AbstractSyncDownTask(this, info) {
            @Override
            protected List<SyncDataHandler<?>> handlers() {
                return SyncDeviceRegistry.handlers();
            }
        };
    }

    @Override
    public boolean offerTask(AbstractSyncDownTask task) {
        return true;
    }

    @Override
    public void pollTask() {
    }

    @Override
    public boolean isIdling() {
        return true;
    }
}

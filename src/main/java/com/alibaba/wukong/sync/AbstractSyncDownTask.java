package com.alibaba.wukong.sync;

import com.alibaba.wukong.auth.MergeAck;
import com.alibaba.wukong.auth.PushModel;
import com.alibaba.wukong.auth.PushModelUtils;
import com.alibaba.wukong.auth.PushPackageModel;
import com.alibaba.wukong.auth.SyncInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * One sync push of a channel: hands the package's items to the channel's handlers (each gets the
 * items of its object types), moves the channel's state past the package when all handlers took
 * it, acknowledges the push and frees the channel's task slot.
 */
public abstract class AbstractSyncDownTask {
    protected final AbstractSyncInfoManager mManager;
    protected final SyncInfo mSyncInfo;
    private long mStartTime;

    protected AbstractSyncDownTask(AbstractSyncInfoManager manager, SyncInfo info) {
        mManager = manager;
        mSyncInfo = info;
    }

    /** The handlers of the channel. */
    protected abstract List<SyncDataHandler<?>> handlers();

    public void startTimer() {
        mStartTime = System.currentTimeMillis();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void process(final PushModel model, MergeAck ack) {
        PushPackageModel pkg = model == null ? null : model.packageModel;
        List<Object> items = pkg == null || pkg.data == null ? Collections.emptyList() : pkg.data;
        final boolean[] ok = {true};
        final String[] reason = {null};
        for (SyncDataHandler handler : handlers()) {
            Collection<Integer> types = handler.getTypeFilter().getObjectTypes();
            List<Object> batch = new ArrayList<>();
            for (Object item : items) {
                if (item instanceof SyncData && types.contains(((SyncData) item).type)) {
                    batch.add(handler.isPackaged() ? item : ((SyncData) item).model);
                }
            }
            if (batch.isEmpty()) {
                continue;
            }
            handler.onReceived(batch, new SyncAck() {
                @Override
                public void failed(String key) {
                    ok[0] = false;
                    reason[0] = key;
                }

                @Override
                public int getReconnectType() {
                    return PushModelUtils.isReconnect(model) ? 1 : 0;
                }
            });
        }
        boolean reliable = pkg != null && (value(pkg.startSeq) != 0 || value(pkg.endSeq) != 0
                || value(pkg.hSeq) != 0 || value(pkg.createTime) != 0);
        if (ok[0] && reliable && mSyncInfo != null) {
            mSyncInfo.seq = Math.max(mSyncInfo.seq, value(pkg.endSeq));
            mSyncInfo.pts = Math.max(mSyncInfo.pts, value(pkg.hSeq));
            mSyncInfo.time = Math.max(mSyncInfo.time, value(pkg.createTime));
            mManager.updateSyncInfo(mSyncInfo);
        }
        if (ack != null) {
            if (ok[0]) {
                ack.a();
            } else {
                ack.a(reason[0] == null ? "" : reason[0]);
            }
        }
        // An unreliable push never took the slot (see SyncService), so only a reliable one frees it.
        if (reliable) {
            mManager.pollTask();
        }
    }

    /** The server can't send the changes since the channel's state: the state starts over. */
    public void tooLong() {
        mManager.reset();
        mManager.pollTask();
    }

    /**
     * The server holds more changes than can be synced: the gap is recorded in the state, each
     * listener drops its own copy of the data; once all of them acknowledged, the gap is cleared.
     */
    public void onTooLong2(List<SyncEventListener> listeners, SyncType type) {
        if (mSyncInfo != null) {
            mSyncInfo.tooLongPts = mSyncInfo.pts;
            mSyncInfo.tooLongSeq = mSyncInfo.seq;
            mSyncInfo.tooLongTime = System.currentTimeMillis();
            mManager.updateSyncInfo(mSyncInfo);
        }
        final boolean[] ok = {true};
        if (listeners != null) {
            for (SyncEventListener listener : listeners) {
                listener.onTooLong2(new SyncAck() {
                    @Override
                    public void failed(String key) {
                        ok[0] = false;
                    }
                });
            }
        }
        if (ok[0] && mSyncInfo != null) {
            mSyncInfo.tooLongPts = 0;
            mSyncInfo.tooLongSeq = 0;
            mSyncInfo.tooLongTime = 0;
            mManager.updateSyncInfo(mSyncInfo);
        }
        mManager.pollTask();
    }

    private static long value(Long v) {
        return v == null ? 0 : v;
    }
}

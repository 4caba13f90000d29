/*
 * Entry point for down-sync pushes. The singleton holds three sync-info managers: the default one,
 * SyncA and device. startDownSync picks a manager by SyncType and fails the ack when the model or
 * its sync info is missing. An "unreliable" push, with every sequence field zero or sent by device
 * sync, is processed at once. Any other push becomes a task that must be admitted by the manager's
 * offerTask, and object types 1 and 2 take the too-long paths. Only SYNC pushes notify
 * SyncStatusNotifier, and reset and isIdling cover the default and SyncA managers, not the device
 * one.
 */
package com.alibaba.wukong.sync;

import com.alibaba.wukong.auth.DeviceSyncInfoManager;
import com.alibaba.wukong.auth.DefaultSyncInfoManager;
import com.alibaba.wukong.auth.MergeAck;
import com.alibaba.wukong.auth.PushModel;
import com.alibaba.wukong.auth.PushPackageModel;
import com.alibaba.wukong.auth.SyncInfo;
import com.laiwang.idl.client.push.ReceiverMessageHandler;

import java.util.HashMap;
import java.util.Map;

import unnamed.AckUtil;
import unnamed.AlarmInfo;
import unnamed.AlarmInfoReporter;
import unnamed.MonitorLog;
import unnamed.HashUtil;
import unnamed.TraceSpan;
import unnamed.Tracer;

public class SyncService {
    public static final String TAG = "WKSyncLog";
    public static final int VERSION_INT = 6;
    public static final String VERSION_MODULE = "sy";

    /**
     * Header object types that send a push down the TooLong and TooLong2 paths instead of normal
     * processing.
     */
    private static final int TYPE_TOO_LONG = 1;
    private static final int TYPE_TOO_LONG_TWO = 2;

    /** <p>sync single instance. */
    private static SyncService sInstance = null;

    private AbstractSyncInfoManager mSyncInfoManager;
    private AbstractSyncInfoManager mSyncAInfoManager;
    private AbstractSyncInfoManager mSyncDeviceInfoManager;

    private SyncService() {
        mSyncInfoManager = new DefaultSyncInfoManager();
        mSyncAInfoManager = new SyncAInfoManager();
        mSyncDeviceInfoManager = new DeviceSyncInfoManager();
    }

    /**
     * Created lazily under the class lock, so all callers share the three managers and the queues
     * behind them.
     */
    public static synchronized SyncService getInstance() {
        if (sInstance == null) {
            sInstance = new SyncService();
        }
        return sInstance;
    }

    @Deprecated
    public void addSyncEventListener(SyncEventListener listener) {
        mSyncInfoManager.addSyncEventListener(listener);
    }

    @Deprecated
    public void removeSyncEventListener(SyncEventListener listener) {
        mSyncInfoManager.removeSyncEventListener(listener);
    }

    public void addEventListener(SyncType type, SyncEventListener listener) {
        // Any type other than SYNC_A, SYNC_DEVICE included, goes to the default manager's
        // listeners; the device manager gets no listeners here.
        if (SyncType.SYNC_A == type) {
            mSyncAInfoManager.addSyncEventListener(listener);
        } else {
            mSyncInfoManager.addSyncEventListener(listener);
        }
    }

    public void removeEventListener(SyncType type, SyncEventListener listener) {
        if (SyncType.SYNC_A == type) {
            mSyncAInfoManager.removeSyncEventListener(listener);
        } else {
            mSyncInfoManager.removeSyncEventListener(listener);
        }
    }

    @Deprecated
    public void startDownSync(PushModel model, ReceiverMessageHandler.a_2 ack) {
        startDownSync(SyncType.SYNC, model, ack);
    }

    /**
     * SYNC_A and SYNC share one path with different managers; SYNC_DEVICE has its own path.
     */
    public void startDownSync(SyncType type, PushModel model, ReceiverMessageHandler.a_2 ack) {
        if (SyncType.SYNC_A == type) {
            startDownSync(mSyncAInfoManager, model, ack, type);
        } else if (SyncType.SYNC_DEVICE == type) {
            startDownSyncDevice(mSyncDeviceInfoManager, model, ack);
        } else {
            startDownSync(mSyncInfoManager, model, ack, type);
        }
    }

    public long getSyncMinCreateTime() {
        return SyncMinCreateTimeManager.getInstance().getMinCreateTime();
    }

    private void startDownSyncDevice(final AbstractSyncInfoManager syncinfoManager, final PushModel model,
            final ReceiverMessageHandler.a_2 ack) {
        TraceSpan span = Tracer.startSpan("[TAG] SyncDevice down", "base");
        try {
            if (model == null) {
                span.error("[SYNCDevice] SyncDevice PushModel null");
                AckUtil.fail(ack, "model is null");
                return;
            }
            // The device task is built without a SyncInfo, and this path never calls offerTask, so
            // device pushes are not held back by the manager's task queue.
            AbstractSyncDownTask task = syncinfoManager.createTask(null);
            PushPackageModel packageModel = model.packageModel;
            // Returns with a failed ack on this path.
            if (packageModel == null) {
                span.error("[SYNCDevice] SyncDevice PushModel packageModel null");
                AckUtil.fail(ack, "packageModel is null");
                return;
            }
            // unreliable messages
            span.info("[SYNCDevice] syncDevice unreliable");
            task.startTimer();
            MergeAck mergeAck = new MergeAck(ack);
            // Wraps the ack and marks it as a device-sync ack before the task uses it.
            mergeAck.setDeviceSync(true);
            task.process(model, mergeAck);

        } finally {
            Tracer.endSpan(span);
        }
    }

    private void startDownSync(final AbstractSyncInfoManager syncinfoManager, final PushModel model,
            final ReceiverMessageHandler.a_2 ack, final SyncType type) {
        TraceSpan span = Tracer.startSpan("[TAG] Sync down", "base");
        try {
            if (model == null) {
                span.error("[SYNC] SyncPushModel null");
                AckUtil.fail(ack, "model is null");
                return;
            }

            // With no header the object type counts as 0, so the push is handled as a normal one.
            int objectType = (model.header == null ? 0 : HashUtil.toInt(model.header.objectType));
            SyncInfo syncInfo = syncinfoManager.getSyncInfo();
            if (syncInfo == null) {
                span.error("[SYNC] syncInfo null");
                AckUtil.fail(ack, "syncInfo is null");
                return;
            }
            // Receipt is reported only for plain SYNC pushes; SYNC_A skips every
            // SyncStatusNotifier call.
            if (type == SyncType.SYNC) {
                SyncStatusNotifier.getInstance().onSyncReceive(model);
            }

            AbstractSyncDownTask task = syncinfoManager.createTask(syncInfo);

            // TooLong and TooLong2 pushes skip both the package check and the unreliable shortcut.
            if (objectType != TYPE_TOO_LONG && objectType != TYPE_TOO_LONG_TWO) {
                // judge unreliable
                PushPackageModel packageModel = model.packageModel;
                if (packageModel == null) {
                    // No task is queued and a failed ack is sent when the package is missing.
                    AckUtil.fail(ack, "packageModel is null");
                    return;
                }
                long startSeq = HashUtil.toLong(packageModel.startSeq);
                long endSeq = HashUtil.toLong(packageModel.endSeq);
                long hSeq = HashUtil.toLong(packageModel.hSeq);
                long createTime = HashUtil.toLong(packageModel.createTime);

                // Example: a package with startSeq, endSeq, hSeq and createTime all 0 is processed
                // straight away without offerTask, so it runs even while another task holds the
                // slot; if any of the four is nonzero, the push goes through the queue.
                if (startSeq == 0 && endSeq == 0 && hSeq == 0 && createTime == 0) {
                    // unreliable messages
                    span.info("[SYNC] sync unreliable");
                    task.startTimer();
                    MergeAck mergeAck = new MergeAck(ack);
                    if (type == SyncType.SYNC) {
                        SyncStatusNotifier.getInstance().onSyncProcessed(mergeAck, model, false);
                    }
                    task.process(model, mergeAck);
                    return;
                }
            }

            // sync running
            boolean r = syncinfoManager.offerTask(task);
            if (!r) {
                span.error("[SYNC] sync is running");
                return;
            }
            // The timer starts only after the task has been admitted.
            task.startTimer();

            if (objectType == TYPE_TOO_LONG) {
                // The ack is answered with false before the TooLong handling starts.
                AckUtil.reply(ack, false);
                MonitorLog.count("Sync", "TooLong", 1.0);
                span.error("[SYNC] sync tooLong");
                task.tooLong();
            } else if (objectType == TYPE_TOO_LONG_TWO) {
                AckUtil.reply(ack, false);
                MonitorLog.count("Sync", "TooLong2", 1.0);
                // A nonzero tooLong pts, seq or time on the stored SyncInfo raises alarm 501
                // before the TooLong2 handling runs.
                if (syncInfo.tooLongPts != 0 || syncInfo.tooLongSeq != 0 || syncInfo.tooLongTime != 0) {
                    // repeated TooLong2
                    alarm(syncInfo);
                }
                span.error("[SYNC] sync tooLong2");
                task.onTooLong2(syncinfoManager.getSyncEventListeners(), type);
            } else {
                // The ack is wrapped in a MergeAck before the status notice and task processing,
                // so both receive the same wrapper.
                MergeAck mergeAck = new MergeAck(ack);
                if (type == SyncType.SYNC) {
                    SyncStatusNotifier.getInstance().onSyncProcessed(mergeAck, model, false);
                }
                task.process(model, mergeAck);
            }

        } finally {
            Tracer.endSpan(span);
        }
    }

    private void alarm(SyncInfo syncInfo) {
        // Builds a "sync" alarm with code 501, a fixed message and, when present, the SyncInfo's
        // string form under "syncInfo".
        AlarmInfo alarm = new AlarmInfo();
        alarm.module = "sync";
        Map<String, String> dt = new HashMap<String, String>();
        if (syncInfo != null) {
            dt.put("syncInfo", syncInfo.toString());
        }
        alarm.extras = dt;
        alarm.code = 501;
        alarm.message = "发生TooLong2";
        AlarmInfoReporter.getInstance().report(alarm);
    }

    @Deprecated
    public void endDownSync() {
        // Frees only the default manager's task; SyncA tasks are freed through their own manager.
        mSyncInfoManager.pollTask();
    }

    public SyncInfo getSyncInfo() {
        return mSyncInfoManager.getSyncInfo();
    }

    public SyncInfo getSyncAInfo() {
        return mSyncAInfoManager.getSyncInfo();
    }

    @Deprecated
    public boolean updateSyncInfo(SyncInfo syncInfo) {
        return mSyncInfoManager.updateSyncInfo(syncInfo);
    }

    /**
     * The device manager is not reset here.
     */
    public synchronized void reset() {
        mSyncInfoManager.reset();
        mSyncAInfoManager.reset();
    }

    public boolean isIdling() {
        // True only when both the default and SyncA managers have no task in progress.
        return mSyncInfoManager.isIdling() && mSyncAInfoManager.isIdling();
    }

}

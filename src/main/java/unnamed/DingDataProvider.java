package unnamed;

import com.alibaba.android.ding.base.objects.IDataDingProvider;
import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.data.idl.service.IDLDingService;
import com.alibaba.android.ding.data.object.RemindAgainObject;
import com.alibaba.android.ding.data.object.RemindAgainResultObject;

import com.alibaba.android.ding.base.objects.ObjectDingReceived;
import com.alibaba.android.ding.base.objects.ObjectDingSent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * What the ding screens ask of the ding data: the lists to watch, a ding by id, and the changes of
 * dings' operation state, which go to the server first and then to the data center.
 */
public class DingDataProvider implements IDataDingProvider {
    private static final DingDataProvider INSTANCE = new DingDataProvider();

    public final DingDataCenter dataCenter = DingDataCenter.getInstance();
    public final DingDataStore store = dataCenter.store;
    /** Where pushed ding changes are applied, one after another. */
    public final Executor dingExecutor = Executors.newSingleThreadExecutor();

    public static DingDataProvider getInstance() {
        return INSTANCE;
    }

    private static IDLDingService service() {
        return ServiceLocator.get(IDLDingService.class);
    }

    /** The watcher hears the set's dings now and after each change. */
    public void addDataSetObserver(IDataDingProvider.DataSetType type, ObjectDing.DataSetListener listener) {
        dataCenter.addDataSetObserver(type, listener);
        dataCenter.startSync();
        dataCenter.notifyDataChanged();
    }

    public void removeDataSetObserver(IDataDingProvider.DataSetType type, ObjectDing.DataSetListener listener) {
        dataCenter.removeDataSetObserver(type, listener);
    }

    /** The held ding, else the server's (which the data center then holds); null when there is none. */
    public void retrieveDingById(String dingId, final AsyncCallback<ObjectDing> callback) {
        ObjectDing held = dataCenter.findDing(dingId);
        if (held != null || !DingChecks.isValidDingId(dingId)) {
            dataCenter.notifySuccess(callback, held);
            return;
        }
        service().getDingById(NumberUtils.parseLong(dingId, 0L), new LoadListener<ObjectDing>() {
            @Override
            public void onLoadSuccess(ObjectDing ding) {
                if (ding != null) {
                    dataCenter.updateDing(ding);
                }
                dataCenter.notifySuccess(callback, ding);
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                dataCenter.notifyFailure(callback, code, reason);
            }
        });
    }

    /** Sets one ding's operation state on the server, then here. */
    public void setDingOperationStatus(ObjectDing ding, ObjectDing.DingOperationStatus status, AsyncCallback callback) {
        if (!DingChecks.isValidDing(ding) || status == null) {
            dataCenter.notifyFailure(callback, "-1", "invalid ding");
            return;
        }
        dataCenter.remoteDataSource.setDingOperationStatus(NumberUtils.parseLong(ding.getDingId(), 0L), status.getValue(),
                new DingDataCenterOperationCallback(dataCenter, ding, status, callback));
    }

    /**
     * Sets the operation state of the listed dings (all held dings when there are none) on the
     * server, then here: deleted dings leave the ordered list, cleared ones are forgotten.
     */
    public void changeDingOperationStatusInBatch(final List<Long> dingIds, final int operationStatus, int listType,
            final AsyncCallback<Void> callback) {
        service().changeDingStatusInBatch(dingIds, operationStatus, listType, new LoadListener<Void>() {
            @Override
            public void onLoadSuccess(Void data) {
                applyOperationStatus(dingIds, operationStatus);
                dataCenter.notifySuccess(callback, null);
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                dataCenter.notifyFailure(callback, code, reason);
            }
        });
    }

    /** Applies the new state here through the data center's batch job; no ids means every held ding. */
    void applyOperationStatus(List<Long> dingIds, int operationStatus) {
        List<Long> ids = new ArrayList<>();
        for (ObjectDing ding : dataCenter.dings.getOrderlyAndOrderless()) {
            long id = NumberUtils.parseLong(ding.getDingId(), 0L);
            if (dingIds == null || dingIds.isEmpty() || dingIds.contains(id)) {
                ids.add(id);
            }
        }
        DingIdBundle bundle = new DingIdBundle();
        bundle.ids = ids;
        bundle.operationStatus = operationStatus;
        new DingOperationStatusRunnable(this, bundle).run();
    }

    /** Sends a ding again to the chosen receivers, the way the object says. */
    public void sendRemindAgain(final RemindAgainObject remind, final AsyncCallback<RemindAgainResultObject> callback) {
        if (remind == null || !DingChecks.isValidDingId(remind.dingId)) {
            dataCenter.notifyFailure(callback, "-1", "invalid ding");
            return;
        }
        service().sendDingAgainV2(remind.dingId, remind.userIds, remind.urgentLevel, remind.ignorePrevent, remind.type,
                new LoadListener<RemindAgainModel>() {
                    @Override
                    public void onLoadSuccess(RemindAgainModel model) {
                        dataCenter.notifySuccess(callback, RemindAgainResultObject.fromIdl(model));
                    }

                    @Override
                    public void onException(String code, String reason, Throwable cause) {
                        dataCenter.notifyFailure(callback, code, reason);
                    }
                });
    }

    /** Sends a new ding; once the server took it, the ding lists are pulled again. */
    public void sendDing(DingSendModel model, final AsyncCallback<AddReceiversResult> callback) {
        dataCenter.remoteDataSource.sendDing(model, new AsyncCallback<AddReceiversResult>() {
            @Override
            public void onDataReceived(AddReceiversResult data) {
                dataCenter.startSync();
                if (callback != null) {
                    callback.onDataReceived(data);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(AddReceiversResult data, int progress) {
            }
        });
    }

    // ---- pushes (DingPushHandler hands them here; the tasks run on dingExecutor) ----

    /** A pushed ding is kept without telling the watchers (a silent change). */
    public void cacheDing(ObjectDing ding) {
        if (!DingChecks.isValidDing(ding)) {
            return;
        }
        ObjectDing held = dataCenter.findDing(ding.getDingId());
        if (held != null && held != ding) {
            held.updateFrom(ding);
            ding = held;
        }
        dataCenter.cache.saveAll(Collections.singletonList(ding));
    }

    /** A task's deadline is near: the ding takes the pushed copy and the user is reminded. */
    public void handleDeadlineNotice(ObjectDing ding) {
        remind(ding, DingCacheManager.CODE_TASK_REMIND);
    }

    /** A meeting is about to start: the ding takes the pushed copy and the user is reminded. */
    public void handleInvitationAlarmNotice(ObjectDing ding) {
        remind(ding, DingCacheManager.CODE_MEETING_REMIND);
    }

    private void remind(ObjectDing ding, int code) {
        if (!DingChecks.isValidDing(ding)) {
            return;
        }
        cacheDing(ding);
        DingNotifier.getInstance().notify(code, ding.getDingId(), ding.content, DingNotifier.buildParams(ding), true, true);
    }

    /** The held ding with the id, its change kept and told to the watchers; nothing when it is not held. */
    void changeHeld(long dingId, DingChange change) {
        ObjectDing ding = dataCenter.findDing(String.valueOf(dingId));
        if (ding == null) {
            return;
        }
        change.apply(ding);
        dataCenter.cache.saveAll(Collections.singletonList(ding));
        dataCenter.notifyDataChanged();
    }

    interface DingChange {
        void apply(ObjectDing ding);
    }

    /** A ding that the user received joins the lists. */
    public static final class PushReceivedDingTask implements Runnable {
        final DingDataProvider provider;
        final ObjectDingReceived ding;

        public PushReceivedDingTask(DingDataProvider provider, ObjectDingReceived ding) {
            this.provider = provider;
            this.ding = ding;
        }

        @Override
        public void run() {
            provider.dataCenter.updateDing(ding);
        }
    }

    /** A ding that the user sent to themself as well joins the lists. */
    public static final class PushMyselfDingTask implements Runnable {
        final DingDataProvider provider;
        final ObjectDingSent ding;

        public PushMyselfDingTask(DingDataProvider provider, ObjectDingSent ding) {
            this.provider = provider;
            this.ding = ding;
        }

        @Override
        public void run() {
            provider.dataCenter.updateDing(ding);
        }
    }

    /** A ding that the user sent (from another device) joins the lists. */
    public static final class ReceivedSendTask implements Runnable {
        final DingDataProvider provider;
        final ObjectDingSent ding;

        public ReceivedSendTask(DingDataProvider provider, ObjectDingSent ding) {
            this.provider = provider;
            this.ding = ding;
        }

        @Override
        public void run() {
            provider.dataCenter.updateDing(ding);
        }
    }

    /** A new comment on a ding becomes an unread comment remind. */
    public static final class CommentPushTask implements Runnable {
        final DingDataProvider provider;
        final DingComment comment;
        final int pushId;

        public CommentPushTask(DingDataProvider provider, DingComment comment, int pushId) {
            this.provider = provider;
            this.comment = comment;
            this.pushId = pushId;
        }

        @Override
        public void run() {
            CommentRemind remind = new CommentRemind();
            remind.dingId = comment.dingId;
            remind.commentId = comment.commentId;
            provider.dataCenter.commentRemindCache.add(remind);
            provider.dataCenter.notifyDataChanged();
        }
    }

    /** A deleted comment's remind goes. */
    public static final class CommentDeleteTask implements Runnable {
        final DingDataProvider provider;
        final DingComment comment;

        public CommentDeleteTask(DingDataProvider provider, DingComment comment) {
            this.provider = provider;
            this.comment = comment;
        }

        @Override
        public void run() {
            provider.dataCenter.commentRemindCache.remove(comment.dingId, comment.commentId);
            provider.dataCenter.notifyDataChanged();
        }
    }

    /** A task's new deadline; its calendar event follows. */
    public static final class DeadlineModifyTask implements Runnable {
        final DingDataProvider provider;
        final DeadlineData data;

        public DeadlineModifyTask(DingDataProvider provider, DeadlineData data) {
            this.provider = provider;
            this.data = data;
        }

        @Override
        public void run() {
            provider.changeHeld(data.dingId, new DingChange() {
                @Override
                public void apply(ObjectDing ding) {
                    ding.deadline = data.deadline;
                    DingEventUtil.updateEventAction(ding);
                }
            });
        }
    }

    /** A meeting's check-in counts: those who checked in, and those who have not answered. */
    public static final class CheckInStatusChangeTask implements Runnable {
        final DingDataProvider provider;
        final MeetingStatusChanged changed;

        public CheckInStatusChangeTask(DingDataProvider provider, MeetingStatusChanged changed) {
            this.provider = provider;
            this.changed = changed;
        }

        @Override
        public void run() {
            provider.changeHeld(NumberUtils.parseLong(changed.dingId, 0L), new DingChange() {
                @Override
                public void apply(ObjectDing ding) {
                    if (changed.positiveStatusCount != null) {
                        ding.setPositiveStatusCount(changed.positiveStatusCount);
                    }
                    if (changed.unResponseStatusCount != null) {
                        ding.setUnResponseStatusCount(changed.unResponseStatusCount);
                    }
                }
            });
        }
    }

    /** A remind about a ding: the ding is looked up (held, else the server's) and the remind shown. */
    public static final class GeneralRemindTask implements Runnable {
        final DingDataProvider provider;
        final GeneralRemind remind;

        public GeneralRemindTask(DingDataProvider provider, GeneralRemind remind) {
            this.provider = provider;
            this.remind = remind;
        }

        @Override
        public void run() {
            provider.retrieveDingById(String.valueOf(remind.dingId), new DingGeneralRemindCallback(remind));
        }
    }

    /** When a ding reminds next: kept in its extension under "nextRemindTime". */
    public static final class NextRemindTimeUpdateTask implements Runnable {
        final DingDataProvider provider;
        final NextRemindTimeData data;

        public NextRemindTimeUpdateTask(DingDataProvider provider, NextRemindTimeData data) {
            this.provider = provider;
            this.data = data;
        }

        @Override
        public void run() {
            provider.changeHeld(data.dingId, new DingChange() {
                @Override
                public void apply(ObjectDing ding) {
                    Map<String, String> extras = new HashMap<>();
                    extras.put("nextRemindTime", String.valueOf(data.remindTime));
                    ding.updateExtras(extras);
                }
            });
        }
    }

    /** How many receivers finished a task: kept in its extension under "finishCount". */
    public static final class TaskFinishCountChangeTask implements Runnable {
        final DingDataProvider provider;
        final TaskFinishCountData data;

        public TaskFinishCountChangeTask(DingDataProvider provider, TaskFinishCountData data) {
            this.provider = provider;
            this.data = data;
        }

        @Override
        public void run() {
            provider.changeHeld(data.dingId, finishCount(data.count));
        }
    }

    /** A receiver finished a task: the task's finish count, and the others' finish state once all did. */
    public static final class TaskFinishPushTask implements Runnable {
        final DingDataProvider provider;
        final TaskFinishPushData data;

        public TaskFinishPushTask(DingDataProvider provider, TaskFinishPushData data) {
            this.provider = provider;
            this.data = data;
        }

        @Override
        public void run() {
            final DingChange count = finishCount(data.count);
            provider.changeHeld(data.dingId, new DingChange() {
                @Override
                public void apply(ObjectDing ding) {
                    count.apply(ding);
                    if (data.count > 0 && data.count >= ding.getReceiverUids().size()) {
                        ding.setOtherFinishStatus(ObjectDing.FinishStatus.FINISHED);
                    }
                }
            });
        }
    }

    /** The user finished a task on another device. */
    public static final class TaskSelfFinishPushTask implements Runnable {
        final DingDataProvider provider;
        final TaskSelfFinishData data;

        public TaskSelfFinishPushTask(DingDataProvider provider, TaskSelfFinishData data) {
            this.provider = provider;
            this.data = data;
        }

        @Override
        public void run() {
            final DingChange count = finishCount(data.count);
            provider.changeHeld(data.dingId, new DingChange() {
                @Override
                public void apply(ObjectDing ding) {
                    ding.setFinishStatus(ObjectDing.FinishStatus.FINISHED);
                    count.apply(ding);
                }
            });
        }
    }

    static DingChange finishCount(final int count) {
        return new DingChange() {
            @Override
            public void apply(ObjectDing ding) {
                Map<String, String> extras = new HashMap<>();
                extras.put("finishCount", String.valueOf(count));
                ding.updateExtras(extras);
            }
        };
    }
}

package unnamed;

import com.alibaba.android.ding.base.objects.IDataDingProvider;
import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.data.idl.service.IDLDingService;
import com.alibaba.android.ding.data.object.RemindAgainObject;
import com.alibaba.android.ding.data.object.RemindAgainResultObject;

import java.util.ArrayList;
import java.util.List;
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
        return ServiceLocator3.get(IDLDingService.class);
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
    public void retrieveDingById(String dingId, final DataCallback3<ObjectDing> callback) {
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
    public void setDingOperationStatus(ObjectDing ding, ObjectDing.DingOperationStatus status, DataCallback3 callback) {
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
            final DataCallback3<Void> callback) {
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
            if (dingIds == null || dingIds.contains(id)) {
                ids.add(id);
            }
        }
        DingIdBundle bundle = new DingIdBundle();
        bundle.ids = ids;
        bundle.operationStatus = operationStatus;
        new DingOperationStatusRunnable(this, bundle).run();
    }

    /** Sends a ding again to the chosen receivers, the way the object says. */
    public void sendRemindAgain(final RemindAgainObject remind, final DataCallback3<RemindAgainResultObject> callback) {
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
    public void sendDing(DingSendModel model, final DataCallback3<AddReceiversResult> callback) {
        dataCenter.remoteDataSource.sendDing(model, new DataCallback3<AddReceiversResult>() {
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
}

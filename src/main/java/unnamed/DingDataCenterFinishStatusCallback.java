/*
 * Confirms or undoes a finish-status change already applied to a task ding object. On success the
 * caller is notified first, and then the cache is written with the fields that fit the task's
 * kind: both fields for two-status tasks, only the finish status for finish-only tasks, and only
 * the other status otherwise. On failure the same fields are reverted on the object, the failure
 * is logged and the error is relayed.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar1;

final class DingDataCenterFinishStatusCallback implements AsyncCallback<Void> {

    final DingDataCenter dataCenter;
    final AsyncCallback callback;
    final ObjectDing objectDing;
    /**
     * The requested state. If true, a failure rolls the affected fields back to UNFINISHED; if
     * false, back to FINISHED.
     */
    final boolean isFinalFinished;

    DingDataCenterFinishStatusCallback(DingDataCenter dataCenter, AsyncCallback callback, ObjectDing objectDing, boolean isFinalFinished) {
        this.dataCenter = dataCenter;
        this.callback = callback;
        this.objectDing = objectDing;
        this.isFinalFinished = isFinalFinished;
    }

    @Override
    public void onProgress(Void data, int progress) {

    }

    @Override
    public void onDataReceived(Void data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        dataCenter.notifySuccess(callback, data);

        if(DingChecks.isTwoStatusTask(objectDing)){
            // Each cache write parses the ding id as a long, with 0 as the default given to
            // parseLong, and stamps the current time.
            dataCenter.cache.setFinishStatus(NumberUtils.parseLong(objectDing.getDingId(), 0L), objectDing.getFinishStatus().getValue(), System.currentTimeMillis());
            dataCenter.cache.setOtherStatus(NumberUtils.parseLong(objectDing.getDingId(), 0L), objectDing.getOtherFinishStatus().getValue(), System.currentTimeMillis());
        }
        else{
            if(DingChecks.isFinishOnlyTask(objectDing))
                dataCenter.cache.setFinishStatus(NumberUtils.parseLong(objectDing.getDingId(), 0L), objectDing.getFinishStatus().getValue(), System.currentTimeMillis());
            else
                dataCenter.cache.setOtherStatus(NumberUtils.parseLong(objectDing.getDingId(), 0L), objectDing.getOtherFinishStatus().getValue(), System.currentTimeMillis());
        }
    }

    @Override
    public void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // 失败后把完成/结束状态回退
        if(DingChecks.isTwoStatusTask(objectDing)){
            objectDing.setFinishStatus(isFinalFinished ? ObjectDing.FinishStatus.UNFINISHED : ObjectDing.FinishStatus.FINISHED);
            objectDing.setOtherFinishStatus(isFinalFinished ? ObjectDing.FinishStatus.UNFINISHED : ObjectDing.FinishStatus.FINISHED);
        }
        else if(DingChecks.isFinishOnlyTask(objectDing)){
            objectDing.setFinishStatus(isFinalFinished ? ObjectDing.FinishStatus.UNFINISHED : ObjectDing.FinishStatus.FINISHED);
        }
        else{
            objectDing.setOtherFinishStatus(isFinalFinished ? ObjectDing.FinishStatus.UNFINISHED : ObjectDing.FinishStatus.FINISHED);
        }

        DingLogger.info("[DingDataCenter] changeTaskFinishStatusIfNecessary failed, dingId:", objectDing.getDingId(), ", code:", code, ", reason:", reason);
        dataCenter.notifyFailure(callback, code, reason);
    }
}

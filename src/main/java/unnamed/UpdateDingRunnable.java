/*
 * Builds a remote update model from the queued update data and sends it through the ding service.
 * The caller's callback is wrapped in a data-center callback and handed to the service call
 * through a remote update runnable and a service callback. When there is no update data, the
 * wrapped callback receives an unknown-error exception with code -1, and nothing is sent.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.DingAttachmentObject;
import com.alibaba.android.ding.base.objects.idl.DingAttachmentModel;
import com.alibaba.android.ding.data.idl.service.IDLDingService;
import com.pnf.dex2jar1;

import java.util.ArrayList;

public final class UpdateDingRunnable implements Runnable {
    final DingUpdateData updateData;
    final AsyncCallback callback;
    final DingDataProvider provider;

    public UpdateDingRunnable(DingDataProvider dingDataProvider, DingUpdateData dingUpdateData, AsyncCallback dataCallback) {
        this.provider = dingDataProvider;
        this.updateData = dingUpdateData;
        this.callback = dataCallback;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Stays null unless update data is present, which selects the failure path below.
        DingUpdateModel dingUpdateModel = null;
        DingDataCenter dingDataCenter = this.provider.dataCenter;
        DingRemoteDataSource dingRemoteDataSource = dingDataCenter.remoteDataSource;
        AsyncCallback dataCenterCallback = new DataCenterCallback(dingDataCenter, this.callback);
        if (this.updateData != null) {
            DingUpdateModel dingUpdateModel2 = new DingUpdateModel();
            dingUpdateModel2.dingId = this.updateData.dingId;
            dingUpdateModel2.content = this.updateData.content;
            dingUpdateModel2.contentType = this.updateData.contentType;
            // A null or empty attachment list is sent as null rather than as an empty list.
            if (this.updateData.attachments == null || this.updateData.attachments.isEmpty()) {
                dingUpdateModel2.attachments = null;
            } else {
                dingUpdateModel2.attachments = new ArrayList();
                for (DingAttachmentObject dingAttachmentObject : this.updateData.attachments) {
                    // Null attachments, and attachments whose conversion yields null, are dropped;
                    // for example, 3 inputs with one null give 2 models.
                    DingAttachmentModel idlModel = dingAttachmentObject != null ? dingAttachmentObject.toIDLModel() : null;
                    if (idlModel != null) {
                        dingUpdateModel2.attachments.add(idlModel);
                    }
                }
            }
            dingUpdateModel2.remindType = this.updateData.remindType;
            dingUpdateModel2.remindTime = this.updateData.remindTime;
            dingUpdateModel2.receiverUids = this.updateData.receiverUids;
            dingUpdateModel2.deadline = this.updateData.deadline;
            // Rich content is converted only when present; otherwise the model's field is left
            // unset.
            if (this.updateData.richContent != null) {
                dingUpdateModel2.richContent = this.updateData.richContent.toIdlModel();
            }
            dingUpdateModel = dingUpdateModel2;
        }
        if (dingUpdateModel == null) {
            // The failure is reported through the wrapped callback with a localized unknown-error
            // message, then logged, and the method returns without a remote call.
            dataCenterCallback.onException("-1", AppContextHolder.getInstance().getContext().getString(R.string.unknown_error));
            DingErrorLogger.logFailure("updateDing failed", "-1", "updateModel is null");
            return;
        }
        DingRemoteUpdateRunnable remoteCallback = new DingRemoteUpdateRunnable(dingRemoteDataSource, dataCenterCallback);
        DingLog.logMessages(new String[]{"[DataSourceRemote] updateDing."});
        ServiceLocator.getService(IDLDingService.class).updateDing(dingUpdateModel, new DingRemoteUpdateCallback(dingRemoteDataSource, remoteCallback, "update_ding"));
    }
}

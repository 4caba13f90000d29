/*
 * prepareRequest turns the single dentry into a one-item update request. onUpdateResult stores
 * each item the server accepted and collects it in uploaded, and onFailure turns server error
 * codes into the task's sdkException. finishTask hands the uploaded list and the original dentry
 * to notifyResult. The uploaded list is the state these steps share, and it stays empty when no
 * item succeeded.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.restfulapi.v2.request.dentry.DentryUploadItem;
import com.alibaba.alimei.restfulapi.v2.response.DentryUpdateResult;
import com.alibaba.alimei.restfulapi.v2.response.DentryUpdateResultItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Uploads one entry's local file into its space path, going on from the bytes already sent: the
 * server's entry replaces the stored one, and the listeners hear it. A file that is gone fails
 * without a request.
 */
public final class UploadDentryTask extends BaseDentryTask {
    private final DentryModel dentry;
    private final List<DentryModel> uploaded = new ArrayList<DentryModel>();

    public UploadDentryTask(String accountName, DentryModel dentry) {
        super(accountName, "cspace_dentry_upload", "UploadDentryTask");
        this.dentry = dentry;
    }

    @Override
    protected boolean prepareRequest() {
        // Returning false with DentrySourceNotFound set means no request is built.
        if (dentry == null || dentry.getLocalUrl() == null || !new File(dentry.getLocalUrl()).isFile()) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentrySourceNotFound);
            return false;
        }
        DentryUploadItem item = new DentryUploadItem();
        item.setPath(dentry.getPath());
        item.setLocalUrl(dentry.getLocalUrl());
        item.setSize(new File(dentry.getLocalUrl()).length());
        // The offset comes from uploadedSize, so a 10 MB file with 4 MB already sent goes on at 4
        // MB; the size is the file's length now, not the stored one.
        item.setOffset(dentry.getUploadedSize());
        updateRequest.setSpaceId(dentry.getSpaceId());
        updateRequest.setItems(Collections.singletonList(item));
        return true;
    }

    @Override
    protected void onUpdateResult(DentryUpdateResult result) {
        super.onUpdateResult(result);
        if (result == null || result.getItems() == null) {
            return;
        }
        for (DentryUpdateResultItem item : result.getItems()) {
            if (item.isSuccess()) {
                DentryModel model = new DentryModel(item.getValue(), accountName, dentry.getSpaceId());
                // Keeping the local id and path makes saveOrUpdate overwrite the same stored
                // entry, and setting uploadedSize equal to size marks it as fully sent.
                model.setId(dentry.getId());
                model.setLocalUrl(dentry.getLocalUrl());
                model.setUploadedSize(model.getSize());
                dentryDatasource.saveOrUpdate(accountName, model);
                uploaded.add(model);
            } else {
                // A failed item sets sdkException but does not stop the loop; accepted items in
                // the same result are still saved and notified.
                onFailure(item.getErrorCode(), item.getErrorMessage());
            }
        }
        if (!uploaded.isEmpty()) {
            dentryDatasource.notifyDataChanged(uploaded, 1);
        }
    }

    @Override
    protected void onFailure(long errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);
        // These two codes replace whatever super set; any other code keeps super's exception or,
        // if there is none, falls back to DentryUploadError.
        if (errorCode == 13023003L) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentryExist);
        } else if (errorCode == 13026000L) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentrySpaceFull);
        }
        if (sdkException == null) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentryUploadError);
        }
    }

    @Override
    protected void finishTask() {
        // The list may be empty, for instance after prepareRequest failed or every item was
        // rejected.
        notifyResult(uploaded, dentry, null, null);
    }
}

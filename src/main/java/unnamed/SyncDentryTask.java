/*
 * Syncs one folder of a cloud space into the local entry store and reports the folder's stored
 * entries. prepareRequest addresses the request to this space and path. onSyncResult replaces the
 * folder's stored entries with the server's, but only on success. A failure goes through
 * onFailure, which makes sure an SDK exception is set. finishTask reads the folder back from the
 * store, so if it runs after a failure it reports the entries kept before, since nothing was
 * deleted.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.restfulapi.v2.data.Dentry;
import com.alibaba.alimei.restfulapi.v2.request.SyncQueryParam;
import com.alibaba.alimei.restfulapi.v2.response.SyncDentryResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Syncs one folder of a space: the server's entries replace the stored ones of the folder, and the
 * listeners hear the folder's stored entries (those kept before, when the server can't be had).
 */
public final class SyncDentryTask extends BaseDentryTask {
    /**
     * Together with path, fixes the folder that is requested, deleted, refilled and queried.
     */
    private final String spaceId;
    private final String path;

    public SyncDentryTask(String accountName, String spaceId, String path) {
        super(accountName, "cspace_dentry_sync", "SyncDentryTask");
        this.spaceId = spaceId;
        this.path = path;
    }

    @Override
    protected boolean prepareRequest() {
        // Always returns true, so a request is sent with each run.
        syncRequest.setSpaceId(spaceId);
        syncRequest.setDataScope(42);
        syncRequest.setScopeId("");
        SyncQueryParam param = new SyncQueryParam();
        param.setPath(path);
        syncRequest.setQueryParam(param);
        return true;
    }

    @Override
    protected void onSyncResult(SyncDentryResult result) {
        // The base class sees the result before the success check.
        super.onSyncResult(result);
        if (result == null || !result.isSuccess()) {
            // A null result reports error code -1 with no message; a failed result passes its own
            // code and message on.
            onFailure(result == null ? -1L : result.getErrorCode(), result == null ? null : result.getErrorMessage());
            return;
        }
        // The old entries are deleted before the new ones are inserted, so entries the server no
        // longer lists disappear. A success with no items leaves the folder empty.
        dentryDatasource.deleteByPath(accountName, spaceId, path, false);
        List<DentryModel> models = new ArrayList<DentryModel>();
        if (result.getItems() != null) {
            for (Dentry dentry : result.getItems()) {
                models.add(new DentryModel(dentry, accountName, spaceId));
            }
        }
        // Skips the insert call when there is nothing to insert.
        if (!models.isEmpty()) {
            dentryDatasource.insertDentrys(accountName, models);
        }
    }

    @Override
    protected void onFailure(long errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);
        // Keeps an exception that the base class set, and supplies DentrySyncError only when there
        // is none.
        if (sdkException == null) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentrySyncError);
        }
    }

    @Override
    protected void finishTask() {
        // Example: space "s1" and path "/docs" give "s1_/docs", which serves as both ids of the
        // notification.
        String triggerId = spaceId + '_' + path;
        notifyResult(dentryDatasource.queryByPath(accountName, spaceId, path, 3, true, null), path, triggerId, triggerId);
    }
}

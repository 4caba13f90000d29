/*
 * A BaseDentryTask that syncs the "shared" scope of one space path. prepareRequest fills the sync
 * request, onSyncResult turns each returned Dentry into a DentryModel and collects it, and
 * finishTask hands the collected list to notifyResult. A missing or unsuccessful result goes to
 * onFailure, which keeps any exception the base class set and otherwise records a DentrySyncError.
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
 * Asks the server for the shared entries under one path of a space; the listeners hear them as the
 * server gives them (nothing is stored).
 */
public final class ShowSharedTask extends BaseDentryTask {
    private final String spaceId;
    private final String path;
    /**
     * Collected across sync results; finishTask reports whatever is here, which may be an empty
     * list.
     */
    private final List<DentryModel> shared = new ArrayList<DentryModel>();

    public ShowSharedTask(String accountName, String spaceId, String path) {
        super(accountName, "cspace_dentry_show_shared", "ShowSharedTask");
        this.spaceId = spaceId;
        this.path = path;
    }

    @Override
    protected boolean prepareRequest() {
        syncRequest.setSpaceId(spaceId);
        syncRequest.setDataScope(42);
        syncRequest.setScopeId("shared");
        SyncQueryParam param = new SyncQueryParam();
        param.setPath(path);
        syncRequest.setQueryParam(param);
        return true;
    }

    @Override
    protected void onSyncResult(SyncDentryResult result) {
        // The base class handles the result first, before the failure check here.
        super.onSyncResult(result);
        if (result == null || !result.isSuccess()) {
            onFailure(result == null ? -1L : result.getErrorCode(), result == null ? null : result.getErrorMessage());
            return;
        }
        if (result.getItems() != null) {
            for (Dentry dentry : result.getItems()) {
                shared.add(new DentryModel(dentry, accountName, spaceId));
            }
        }
    }

    @Override
    protected void onFailure(long errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);
        // Filled only when the base class left no exception, so a more specific one is kept.
        if (sdkException == null) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentrySyncError);
        }
    }

    @Override
    protected void finishTask() {
        // Both trigger ids join space and path with an underscore; space "s1" and path "/a" give
        // "s1_/a".
        String triggerId = spaceId + '_' + path;
        notifyResult(shared, path, triggerId, triggerId);
    }
}

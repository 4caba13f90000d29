/*
 * A sync task for the roots of several spaces. prepareRequest turns the space ids into numbers and
 * fills in the sync request. onSyncResult saves each returned entry and collects it in updated.
 * onFailure makes sure an SDK error is set. finishTask hands the collected entries, which can be
 * an empty list, to notifyDentries.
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
 * Refreshes the root entries of a list of spaces (of the account's domain when byDomain): the
 * server's entries are stored, and the listeners hear them.
 */
public final class SpaceUpdateTask extends BaseDentryTask {
    private final List<String> spaceIds;
    private final boolean byDomain;
    private final List<DentryModel> updated = new ArrayList<DentryModel>();

    public SpaceUpdateTask(String accountName, List<String> spaceIds, boolean byDomain) {
        super(accountName, "cspace_space_update", "SpaceUpdateTask");
        this.spaceIds = spaceIds;
        this.byDomain = byDomain;
    }

    @Override
    protected boolean prepareRequest() {
        List<Long> ids = new ArrayList<Long>();
        if (spaceIds != null) {
            for (String spaceId : spaceIds) {
                // Ids that don't parse become -1 and are dropped: "12" and "0" are kept, "abc" is
                // not.
                long id = NumberUtils.parseLong(spaceId, -1L);
                if (id >= 0) {
                    ids.add(id);
                }
            }
        }
        // No space id the server knows: nothing to ask.
        if (ids.isEmpty()) {
            // The error is set before returning false, so the task has a failure to report.
            sdkException = AlimeiSdkException.buildSdkException(SDKError.SpaceUpdateError);
            return false;
        }
        syncRequest.setDataScope(42);
        // The scope id is "domain" when byDomain is set, and empty otherwise.
        syncRequest.setScopeId(byDomain ? "domain" : "");
        SyncQueryParam param = new SyncQueryParam();
        param.setPath("/");
        param.setSpaceIds(ids);
        syncRequest.setQueryParam(param);
        return true;
    }

    @Override
    protected void onSyncResult(SyncDentryResult result) {
        // The base handling runs first. A null result goes to onFailure with code -1 and no
        // message.
        super.onSyncResult(result);
        if (result == null || !result.isSuccess()) {
            onFailure(result == null ? -1L : result.getErrorCode(), result == null ? null : result.getErrorMessage());
            return;
        }
        if (result.getItems() != null) {
            for (Dentry dentry : result.getItems()) {
                // Each model is stored under the account and under the space id that the entry
                // itself carries.
                DentryModel model = new DentryModel(dentry, accountName, dentry.getSpaceId());
                dentryDatasource.saveOrUpdate(accountName, model);
                updated.add(model);
            }
        }
        if (!updated.isEmpty()) {
            // Listeners are told once, with the whole batch, and not at all when nothing came
            // back.
            dentryDatasource.notifyDataChanged(updated, 1);
        }
    }

    @Override
    protected void onFailure(long errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);
        // An exception that was already set is kept; the generic space-update error only fills a
        // gap.
        if (sdkException == null) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.SpaceUpdateError);
        }
    }

    @Override
    protected void finishTask() {
        notifyDentries(updated);
    }
}

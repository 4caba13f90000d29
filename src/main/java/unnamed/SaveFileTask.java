/*
 * Copies the entry behind a share link into a target folder and space, then stores and reports
 * what the server created. prepareRequest fills the inherited updateRequest with a single copy
 * item. onUpdateResult stores each successful entry locally and collects it in saved. onFailure
 * turns error codes into sdkException. finishTask reports the collected entries together with the
 * link, the path and a space-and-path key.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.restfulapi.v2.request.dentry.DentryRepathItem;
import com.alibaba.alimei.restfulapi.v2.response.DentryUpdateResult;
import com.alibaba.alimei.restfulapi.v2.response.DentryUpdateResultItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Copies the file of a share link into a folder of a space: the server's new entry is stored, and
 * the listeners hear it.
 */
public final class SaveFileTask extends BaseDentryTask {
    private final String spaceId;
    private final String path;
    private final String downloadUrl;
    private final boolean autoRename;
    private final boolean overWrite;
    /**
     * Grows across onUpdateResult calls and is never cleared, so each notification and finishTask
     * carry every entry saved so far.
     */
    private final List<DentryModel> saved = new ArrayList<DentryModel>();

    public SaveFileTask(String accountName, String spaceId, String path, String downloadUrl,
                        boolean autoRename, boolean overWrite) {
        super(accountName, "cspace_dentry_save_file", "SaveFileTask");
        this.spaceId = spaceId;
        this.path = path;
        this.downloadUrl = downloadUrl;
        this.autoRename = autoRename;
        this.overWrite = overWrite;
    }

    @Override
    protected boolean prepareRequest() {
        // A null or empty link fails early with DentrySourceNotFound and returns false, so no copy
        // item is built.
        if (downloadUrl == null || downloadUrl.length() == 0) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentrySourceNotFound);
            return false;
        }
        DentryRepathItem item = new DentryRepathItem();
        // 2 copies an entry: here from the share link into the target folder.
        item.setAction(2);
        item.setOldPath(downloadUrl);
        item.setNewPath(path);
        item.setNewSpaceId(spaceId);
        item.setAutoRename(autoRename);
        item.setOverWrite(overWrite);
        // The request's space is the target space, the same one the item names as its new space.
        updateRequest.setSpaceId(spaceId);
        updateRequest.setItems(Collections.singletonList(item));
        return true;
    }

    @Override
    protected void onUpdateResult(DentryUpdateResult result) {
        super.onUpdateResult(result);
        // With no result or no item list, nothing is stored and listeners hear nothing.
        if (result == null || result.getItems() == null) {
            return;
        }
        for (DentryUpdateResultItem item : result.getItems()) {
            if (item.isSuccess()) {
                // Each successful item's value becomes a model tied to this account and the target
                // space; it is stored, then kept for the notification.
                DentryModel model = new DentryModel(item.getValue(), accountName, spaceId);
                dentryDatasource.saveOrUpdate(accountName, model);
                saved.add(model);
            } else {
                // A failed item does not stop the loop, so a single answer can both save entries
                // and set sdkException.
                onFailure(item.getErrorCode(), item.getErrorMessage());
            }
        }
        // Listeners hear at most once per answer, and only when something has been saved.
        if (!saved.isEmpty()) {
            dentryDatasource.notifyDataChanged(saved, 1);
        }
    }

    @Override
    protected void onFailure(long errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);
        // The three listed codes always replace sdkException with their mapped error, even one set
        // by an earlier failure. Any other code keeps an existing exception and only falls back to
        // DentrySaveFileError when none is set.
        if (errorCode == 13023000L) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentrySourceNotFound);
        } else if (errorCode == 13023003L) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentryExist);
        } else if (errorCode == 13026000L) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentrySpaceFull);
        }
        if (sdkException == null) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentrySaveFileError);
        }
    }

    @Override
    protected void finishTask() {
        // The last argument keys the result by space and path: space "s1" with path "/docs" gives
        // "s1_/docs". The char is appended as text because the left side of the concatenation is
        // already a String.
        notifyResult(saved, downloadUrl, path, spaceId + '_' + path);
    }
}

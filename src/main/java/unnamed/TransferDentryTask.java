package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.restfulapi.v2.request.dentry.DentryRepathItem;
import com.alibaba.alimei.restfulapi.v2.response.DentryUpdateResult;
import com.alibaba.alimei.restfulapi.v2.response.DentryUpdateResultItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies, or moves when isCut is true, entries into a target folder, maybe of another space: the
 * new entries are stored under the target space, moved ones leave their old place, and the
 * listeners hear the new entries.
 */
public final class TransferDentryTask extends BaseDentryTask {
    private final List<DentryModel> dentries;
    private final String targetSpaceId;
    private final String targetPath;
    private final boolean isCut;
    private final boolean autoRename;
    private final boolean overWrite;
    private final List<DentryModel> newDentries = new ArrayList<DentryModel>();

    public TransferDentryTask(String accountName, List<DentryModel> dentries, String targetSpaceId,
                              String targetPath, boolean isCut, boolean autoRename, boolean overWrite) {
        super(accountName, "cspace_dentry_transfer", "TransferDentryTask");
        this.dentries = dentries;
        this.targetSpaceId = targetSpaceId;
        this.targetPath = targetPath;
        this.isCut = isCut;
        this.autoRename = autoRename;
        this.overWrite = overWrite;
    }

    @Override
    protected boolean prepareRequest() {
        if (dentries == null || dentries.isEmpty()) {
            return false;
        }
        updateRequest.setSpaceId(dentries.get(0).getSpaceId());
        List<DentryRepathItem> items = new ArrayList<DentryRepathItem>();
        for (DentryModel d : dentries) {
            DentryRepathItem item = new DentryRepathItem();
            // 3 moves an entry; 2 copies it.
            item.setAction(isCut ? 3 : 2);
            item.setAutoRename(autoRename);
            item.setOverWrite(overWrite);
            item.setOldPath(d.getPath());
            // The target folder path ends with "/": "/dst/" and "x.doc" give "/dst/x.doc".
            item.setNewPath(targetPath + d.getName() + ("file".equals(d.getType()) ? "" : "/"));
            item.setNewSpaceId(targetSpaceId);
            items.add(item);
        }
        updateRequest.setItems(items);
        return true;
    }

    @Override
    protected void onUpdateResult(DentryUpdateResult result) {
        super.onUpdateResult(result);
        if (result == null || result.getItems() == null) {
            return;
        }
        List<DentryModel> moved = new ArrayList<DentryModel>();
        int index = 0;
        // Result items follow the request order.
        for (DentryUpdateResultItem item : result.getItems()) {
            if (item.isSuccess()) {
                DentryModel model = new DentryModel(item.getValue(), accountName, targetSpaceId);
                dentryDatasource.saveOrUpdate(accountName, model);
                newDentries.add(model);
                if (isCut && index < dentries.size()) {
                    DentryModel old = dentries.get(index);
                    dentryDatasource.deleteByPath(accountName, old.getSpaceId(), old.getPath(), true);
                    moved.add(old);
                }
            } else {
                onFailure(item.getErrorCode(), item.getErrorMessage());
            }
            index++;
        }
        if (!moved.isEmpty()) {
            dentryDatasource.notifyDataChanged(moved, 5);
        }
        if (!newDentries.isEmpty()) {
            dentryDatasource.notifyDataChanged(newDentries, 1);
        }
    }

    @Override
    protected void onFailure(long errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);
        if (errorCode == 13023000L) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentrySourceNotFound);
        } else if (errorCode == 13024000L) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentryParentDirNotFound);
        } else if (errorCode == 13023003L) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentryExist);
        } else if (errorCode == 13026000L) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentrySpaceFull);
        }
        if (sdkException == null) {
            sdkException = AlimeiSdkException.buildSdkException(isCut ? SDKError.DentryMoveBusinessError
                    : SDKError.DentryCopyBusinessError);
        }
    }

    @Override
    protected void finishTask() {
        notifyResult(newDentries, dentries, targetPath, targetSpaceId + '_' + targetPath);
    }
}

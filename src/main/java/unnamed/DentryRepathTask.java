/*
 * Moves files and folders to a new parent, or renames them, in one batch update request.
 * prepareRequest builds one repath item per entry and works out each new path. For a rename it
 * stops early if the target name already exists locally. onUpdateResult matches server results to
 * entries by position, stores the new models, and rewrites folder subtrees. It then raises change
 * notifications and touches the modified time of the old and target parent folders. onFailure maps
 * server codes to move or rename errors.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.restfulapi.v2.request.dentry.DentryRepathItem;
import com.alibaba.alimei.restfulapi.v2.response.DentryUpdateResult;
import com.alibaba.alimei.restfulapi.v2.response.DentryUpdateResultItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 移动和重命名任务
 */
public final class DentryRepathTask extends BaseDentryTask {

    /** 待移动或重命名的文件 */
    private List<DentryModel> dentries;

    /** 是否自动重命名 */
    private boolean autoRename;

    /** 是否重命名 */
    private boolean rename;

    /**
     * For a move this is the target folder path, to which each entry's name is appended. For a
     * rename it is the new base name, without extension.
     */
    private String newPath;

    /** 移动或重命名中新的文件信息 */
    private List<DentryModel> newDentries;

    /**
     * Original models of the entries the server reported as successful, gathered for notifications
     * and parent updates.
     */
    private List<DentryModel> renamedDentries;

    /**
     * 文件移动或者重命名, 若是重命名需要计算文件新名字
     * 
     * @param accountName 账户名
     * @param dentries 待移动或者重命名的文件列表
     * @param newPath 新的路径/新的名字
     * @param autoRename 是否自动重命名
     * @param rename 是否重命名
     */
    public DentryRepathTask(String accountName, List<DentryModel> dentries, String newPath,
            boolean autoRename, boolean rename) {
        // The event name depends on rename, so listeners can tell renames from moves.
        super(accountName, rename ? "cspace_dentry_rename"
                : "cspace_dentry_repath", "RepathDentryTask");
        this.dentries = dentries;
        this.newPath = newPath;
        this.autoRename = autoRename;
        this.rename = rename;
    }

    @Override
    protected boolean prepareRequest() {
        // A null or empty list returns true without any items set on the request.
        if (dentries == null || dentries.size() <= 0) {
            return true;
        }

        List<DentryRepathItem> items = new ArrayList<DentryRepathItem>();
        updateRequest.setSpaceId(dentries.get(0).getSpaceId());
        int index = 0;

        for (DentryModel d : dentries) {
            // An id of 0 is taken as a partial model. It is reloaded from the local store and
            // written back into the list at the same index, so onUpdateResult later reads the
            // complete model when it copies the id.
            if (d.getId() == 0) {
                // 数据不完整时, 从本地重新获取文件信息
                DentryModel m = dentryDatasource.getDentryModel(accountName, d.getSpaceId(),
                        d.getPath());
                if (m != null) {
                    d = m;
                    dentries.set(index, d);
                }
            }

            DentryRepathItem param = new DentryRepathItem();
            // 移动操作
            param.setAction(3);
            param.setAutoRename(autoRename);
            // The server id is sent as the old path when present, otherwise the local path.
            param.setOldPath((TextUtils.isEmpty(d.getServerId()) ? d.getPath() : d
                    .getServerId()));
            if (rename) {
                // For a file, parent "/docs/" with newPath "report" and extension "pdf" gives
                // "/docs/report.pdf", or "/docs/report" without an extension. A folder gets a
                // trailing slash, giving "/docs/report/".
                if ("file".equals(d.getType())) {
                    if (TextUtils.isEmpty(d.getExtension())) {
                        param.setNewPath(d.getParentPath() + newPath);
                    } else {
                        param.setNewPath(d.getParentPath() + newPath + "."
                                + d.getExtension());
                    }
                } else {
                    param.setNewPath(d.getParentPath() + newPath + "/");
                }

                boolean nameExist = dentryDatasource.dentryExist(accountName, d.getSpaceId(), param.getNewPath());
                // Returning false stops request preparation at the first name that already exists
                // locally, and items built so far are never set on the request.
                if (nameExist) {
                    // 若文件名已经存在, 则以文件名已经存在错误提示给用户
                    return false;
                }
            } else {
                // For a move the entry's name is appended to the target folder: "/dst/" plus
                // "a.txt" gives "/dst/a.txt", and a folder named "b" gives "/dst/b/". When the
                // path is empty, newPath is used unchanged.
                String newFilePath = newPath;
                if (d != null && !TextUtils.isEmpty(d.getPath())) {
                    if ("file".equals(d.getType())) {
                        newFilePath += d.getName();
                    } else {
                        newFilePath += (d.getName() + "/");
                    }
                }
                param.setNewPath(newFilePath);
            }
            items.add(param);
            index++;
        }
        updateRequest.setItems(items);
        return true;
    }

    @Override
    protected void onBeforeExecute() {
        super.onBeforeExecute();
        // sdkException is preset before the request runs, so it holds this error unless later
        // handling replaces it.
        sdkException = AlimeiSdkException.buildSdkException(rename ? SDKError.DentryExist
                : SDKError.DentryMoveBusinessError);
        postEvent();
    }

    @Override
    protected void finishTask() {
        // newPath is passed both as the trigger id and as the category id.
        notifyResult(newDentries, dentries, newPath, newPath);
    }

    @Override
    protected void onUpdateResult(DentryUpdateResult result) {
        super.onUpdateResult(result);
        // newDentries is replaced before the null check, so a missing result still leaves an empty
        // list for finishTask.
        newDentries = new ArrayList<DentryModel>();
        if (result == null || result.getItems() == null) {
            return;
        }
        // index advances for failed items too, which keeps result item i paired with entry i of
        // the request.
        int index = 0;
        renamedDentries = new ArrayList<DentryModel>();
        for (DentryUpdateResultItem item : result.getItems()) {
            if (item.isSuccess()) {
                DentryModel newModel = new DentryModel(item.getValue(), accountName,
                        dentries.get(index).getSpaceId());
                // 更新本地存储记录
                newModel.setId(dentries.get(index).getId());
                dentryDatasource.saveOrUpdate(accountName, newModel);
                newDentries.add(newModel);

                // Only folders need their descendants' stored paths rewritten from the old path to
                // the new one.
                if ("folder".equals(newModel.getType())) {
                    // 更新层级结构
                    dentryDatasource.loopUpdateSubFolder(dentries.get(index).getPath(), newModel.getPath(),
                            accountName, newModel.getSpaceId());
                }
                renamedDentries.add(dentries.get(index));
            } else {
                onFailure(item.getErrorCode(), item.getErrorMessage());
            }
            index++;
        }
        if (renamedDentries.size() > 0) {
            // The original entries are announced with change type 1 for a rename or 5 for a move.
            // A move also announces the new models with type 1.
            dentryDatasource.notifyDataChanged(renamedDentries, rename ? 1
                    : 5);
            if (!rename) {
                dentryDatasource.notifyDataChanged(newDentries, 1);
            }
        }
        if (renamedDentries.size() <= 0) {
            return;
        }

        // 更新父容器的修改时间戳
        DentryModel oldDentry = renamedDentries.get(0);
        DentryModel oldParent = dentryDatasource.getDentryModel(accountName,
                oldDentry.getSpaceId(),
                oldDentry.getParentPath());
        notifyModified(oldParent);

        // 更新目标容器的时间戳
        DentryModel newParent = dentryDatasource.getDentryModel(accountName,
                oldDentry.getSpaceId(), newPath);
        notifyModified(newParent);
    }

    /**
     * Stamps the folder with the current time, saves it, and posts a single-item change
     * notification. A null folder is skipped.
     */
    private void notifyModified(DentryModel dentry) {
        if (dentry != null) {
            dentry.setModifiedTime(new Date().getTime());
            dentryDatasource.saveOrUpdate(accountName, dentry);
            ArrayList<DentryModel> tmpDentries = new ArrayList<DentryModel>(1);
            tmpDentries.add(dentry);
            dentryDatasource.notifyDataChanged(tmpDentries,
                    1);
        }
    }

    @Override
    protected void onFailure(long errorCode, String errorMessage) {
        super.onFailure(errorCode, errorMessage);
        // Codes not listed here keep the earlier sdkException, which onBeforeExecute preset. The
        // null check below covers the case where nothing was set.
        if (errorCode == 13020003L
                || errorCode == 13020000L
                || errorCode == 13020001L) {
            sdkException = AlimeiSdkException.buildSdkException(rename ? SDKError.DentryRenameBusinessError
                    : SDKError.DentryMoveBusinessError);
        } else if (errorCode == 13023000L) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentrySourceNotFound);
        } else if (errorCode == 13024000L) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentryParentDirNotFound);
        } else if (errorCode == 13024002L) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentryNameTooLong);
        } else if (errorCode == 13023001L) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentryNameIllegal);
        } else if (errorCode == 13023003L) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentryExist);
        } else if (errorCode == 13023004L) {
            sdkException = AlimeiSdkException.buildSdkException(SDKError.DentryPathUnEnable);
        }
        if (sdkException == null) {
            sdkException = AlimeiSdkException.buildSdkException(rename ? SDKError.DentryRenameBusinessError
                    : SDKError.DentryMoveBusinessError);
        }
    }
}

/*
 * Splits the models bound for a space into paths already present in the account's dentry store and
 * paths free to upload. init must run first to pick up the dentry store; until it has, checkUpload
 * reports an exception instead of a result.
 */
package unnamed;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.db.datasource.IDentryDatasource;
import com.alibaba.alimei.cspace.model.DentryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The check before files are uploaded into a space folder: status 1 when some of them would
 * replace entries already there (conflictFiles names them), else 0.
 */
public final class UploadChecker {

    private static volatile IDentryDatasource datasource;

    private UploadChecker() {
    }

    public static void init() {
        // Fetched once; later calls keep the first store.
        if (datasource == null) {
            datasource = DatasourceCenter.getDentryDatasouce();
        }
    }

    public static void checkUpload(String spaceId, long corpId, List<DentryModel> models,
                                   AsyncCallback<UploadCheckResult> callback) {
        if (callback == null) {
            return;
        }
        if (models == null || datasource == null) {
            callback.onException("-1", "nothing to check");
            return;
        }
        UploadCheckResult result = new UploadCheckResult();
        result.spaceId = spaceId;
        result.conflictFiles = new ArrayList<String>();
        result.uploadFiles = new ArrayList<String>();
        String account = AccountUtils.getCurrentAccountId();
        for (DentryModel model : models) {
            // Null entries land in neither list.
            if (model == null) {
                continue;
            }
            if (datasource.dentryExist(account, spaceId, model.getPath())) {
                result.conflictFiles.add(model.getPath());
            } else {
                result.uploadFiles.add(model.getPath());
            }
        }
        // Three models with one path already present give status 1, one conflict and two uploads;
        // an empty list gives status 0 with both lists empty.
        result.status = result.conflictFiles.isEmpty() ? 0 : 1;
        callback.onDataReceived(result);
    }
}

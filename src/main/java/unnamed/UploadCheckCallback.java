/*
 * Answers a space-id lookup with an upload check: the constructor captures the files and the
 * result callback, and onDataReceived probes the dentry store for each file's name at that space's
 * root. Each call to onDataReceived or onException makes exactly one callback: null on a skip,
 * when nothing conflicts or when the lookup fails, else a status-1 result.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks the files about to go to the conversation's space once its id is known: names that
 * already stand in the space's root are conflicts (status 1); with none, the callback hears null.
 */
public final class UploadCheckCallback implements AsyncCallback<String> {
    final UploadManager manager;
    final boolean spaceLimit;
    final boolean localLimit;
    final AsyncCallback<UploadCheckResult> callback;
    final List<String> files;
    final long totalSize;

    public UploadCheckCallback(UploadManager manager, boolean spaceLimit, boolean localLimit,
                               AsyncCallback<UploadCheckResult> callback, List<String> files, long totalSize) {
        this.manager = manager;
        this.spaceLimit = spaceLimit;
        this.localLimit = localLimit;
        this.callback = callback;
        this.files = files;
        this.totalSize = totalSize;
    }

    @Override
    public void onDataReceived(String spaceId) {
        // A missing space id, or localLimit off, skips every probe and reports null as if nothing
        // conflicted.
        if (TextUtils.isEmpty(spaceId) || !localLimit) {
            callback.onDataReceived(null);
            return;
        }
        List<String> conflicts = new ArrayList<String>();
        for (String path : files) {
            // Only the file name is kept, so "/sdcard/x/a.txt" is probed as "/a.txt"; two local
            // files with the same name both count as conflicts when it exists.
            String name = new File(path).getName();
            if (DatasourceCenter.getDentryDatasouce().dentryExist(AccountUtils.getAccountName(), spaceId, "/" + name)) {
                conflicts.add(path);
            }
        }
        if (conflicts.isEmpty()) {
            callback.onDataReceived(null);
            return;
        }
        UploadCheckResult result = new UploadCheckResult();
        result.status = 1;
        result.spaceId = spaceId;
        result.conflictFiles = conflicts;
        // uploadFiles holds every file, the conflicting ones included.
        result.uploadFiles = files;
        callback.onDataReceived(result);
    }

    @Override
    public void onException(String code, String reason) {
        // A failed lookup is not passed on as an error, only as the same null that means no
        // conflict.
        callback.onDataReceived(null);
    }

    @Override
    public void onProgress(String data, int progress) {
    }
}

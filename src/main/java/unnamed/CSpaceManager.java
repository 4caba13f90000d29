/*
 * Keeps one manager per account name in a static map, with a null name stored under "", and reads
 * the space SDK's entry store for that account. Lookups answer their callback on the calling
 * thread, and nothing is reported when the callback is null. Recent operations sit in a list that
 * is changed only under its own lock.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.db.datasource.IDentryDatasource;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One account's cloud-space entries on this device (the space SDK's store) and its recent operations. */
public final class CSpaceManager {
    private static final Map<String, CSpaceManager> MANAGERS = new ConcurrentHashMap<String, CSpaceManager>();

    final String accountName;
    final List<DentryModel> recentOperations = new ArrayList<DentryModel>();

    private CSpaceManager(String accountName) {
        this.accountName = accountName;
    }

    public static CSpaceManager forAccount(String accountName) {
        String key = accountName == null ? "" : accountName;
        // The lock makes the get-or-create step whole, so two threads never make two managers for
        // one name.
        synchronized (MANAGERS) {
            CSpaceManager manager = MANAGERS.get(key);
            if (manager == null) {
                manager = new CSpaceManager(key);
                MANAGERS.put(key, manager);
            }
            return manager;
        }
    }

    public static CSpaceManager recentOperationsForAccount(String accountName) {
        return forAccount(accountName);
    }

    private IDentryDatasource store() {
        return DatasourceCenter.getDentryDatasouce();
    }

    /** Drops the account's entries of every space. */
    public void clearCache() {
        // Deletes from the root path down with the recursive flag set, then empties
        // DentryCache.map entirely.
        store().deleteByPath(accountName, null, "/", true);
        DentryCache.map.clear();
    }

    /** The local file of a space entry that was downloaded, or null. */
    public void getDentryModelLocalPath(String spaceId, String fileId, ResultCallback<String> callback) {
        // A missing entry is reported as a NOT_FOUND exception rather than as a null path.
        DentryModel found = find(spaceId, fileId);
        if (callback == null) {
            return;
        }
        if (found == null) {
            callback.onException(new AlimeiSdkException("NOT_FOUND", "not found", false));
        } else {
            callback.onSuccess(found.getLocalUrl());
        }
    }

    /** The entry at a path that still waits for its upload. */
    public void queryLocalDirtyDentry(String account, String spaceId, String path, String fileUrl,
                                      ResultCallback<DentryModel> callback) {
        // Reads with the account argument, not with this manager's account name.
        DentryModel model = store().getDentryModel(account, spaceId, path);
        if (callback == null) {
            return;
        }
        // A match counts when the entry is marked dirty, or when its local file is the given
        // fileUrl even if it is not dirty.
        if (model != null && (model.isDirty() || TextUtils.equals(model.getLocalUrl(), fileUrl))) {
            callback.onSuccess(model);
        } else {
            callback.onException(new AlimeiSdkException("NOT_FOUND", "no local upload", false));
        }
    }

    /** Forgets the recent operations, all of them for a negative id. */
    public void deleteRecentOperations(long id) {
        synchronized (recentOperations) {
            if (id < 0L) {
                recentOperations.clear();
                return;
            }
            // Walks backwards so that a removal doesn't shift an element not yet checked; every
            // entry with the id goes, duplicates included.
            for (int i = recentOperations.size() - 1; i >= 0; i--) {
                if (recentOperations.get(i).getId() == id) {
                    recentOperations.remove(i);
                }
            }
        }
    }

    DentryModel find(String spaceId, String fileId) {
        // Lists the account's entries from the root and scans them in order; the first whose
        // server id equals fileId wins, and a null fileId matches an entry without a server id.
        List<DentryModel> all = store().queryByPath(accountName, spaceId, "/", 0, true, null);
        if (all != null) {
            for (DentryModel model : all) {
                if (TextUtils.equals(model.getServerId(), fileId)) {
                    return model;
                }
            }
        }
        return null;
    }
}

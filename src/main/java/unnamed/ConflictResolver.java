/*
 * Renames uploads that collide with existing entries. A new instance is made for each account
 * name, and it checks whether an entry exists by space id and path through the dentry datasource.
 * updateConflictType edits the given models in place and hands that same list to the callback
 * before it returns.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.db.datasource.IDentryDatasource;
import com.alibaba.alimei.cspace.model.DentryModel;

import java.util.List;

/**
 * How uploads that clash with entries already in the folder are stored: replacing them, or under
 * a new name ("name (1).ext", "name (2).ext", ...).
 */
public final class ConflictResolver {

    private final String accountName;

    private ConflictResolver(String accountName) {
        this.accountName = accountName;
    }

    public static ConflictResolver getInstance(String accountName) {
        return new ConflictResolver(accountName);
    }

    public void updateConflictType(List<DentryModel> models, boolean overwrite,
                                   ResultCallback<List<DentryModel>> callback) {
        // A null list is passed on as null, without touching the datasource.
        if (models == null) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }
        // With overwrite set, the models pass through unchanged.
        if (!overwrite) {
            IDentryDatasource datasource = DatasourceCenter.getDentryDatasouce();
            for (DentryModel model : models) {
                // Null models, nameless ones and those whose path is still free are left as they
                // are.
                if (model == null || TextUtils.isEmpty(model.getName())
                        || !datasource.dentryExist(accountName, model.getSpaceId(), model.getPath())) {
                    continue;
                }
                String name = model.getName();
                // Only a dot after the first character splits off an extension: "a.txt" gives base
                // "a" and ext ".txt", while ".env" keeps the whole name as base.
                int dot = name.lastIndexOf('.');
                String base = dot > 0 ? name.substring(0, dot) : name;
                String ext = dot > 0 ? name.substring(dot) : "";
                String parent = model.getParentPath();
                String newName;
                String newPath;
                // Counting starts at 1 and rises until a free path is found: with "a.txt" and "a
                // (1).txt" taken, the result is "a (2).txt".
                int n = 1;
                do {
                    newName = base + " (" + n++ + ")" + ext;
                    // The parent gets a slash only when it lacks one, and a null parent stands for
                    // the root "/".
                    newPath = (parent == null || parent.endsWith("/") ? (parent == null ? "/" : parent) : parent + "/") + newName;
                } while (datasource.dentryExist(accountName, model.getSpaceId(), newPath));
                model.setName(newName);
                model.setPath(newPath);
            }
        }
        if (callback != null) {
            callback.onSuccess(models);
        }
    }
}

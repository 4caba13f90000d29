/*
 * Keeps resource rows in a list in memory, keyed by the pair of resource name and app id. Each
 * public method locks the instance, so reads and writes don't overlap. An insert replaces the row
 * with the same key in place, and queryAll returns a copy that callers can go through without the
 * lock.
 */
package unnamed;

import com.alibaba.dingtalk.encryptkey.model.ResourceObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The encrypted resources of the encryption module, one row per resource and app, kept for the run.
 */
public final class ResourceDatabase {
    private final List<ResourceObject> rows = new ArrayList<>();

    private int indexOf(String resource, long appId) {
        for (int i = 0; i < rows.size(); i++) {
            ResourceObject row = rows.get(i);
            // A null resource never matches, so a lookup with it returns -1, and an insert with it
            // adds a new row.
            if (row.appId == appId && resource != null && resource.equals(row.resource)) {
                return i;
            }
        }
        return -1;
    }

    public synchronized ResourceObject query(String resource, long appId) {
        int index = indexOf(resource, appId);
        return index < 0 ? null : rows.get(index);
    }

    /** The first row of the resource, whatever its app. */
    public synchronized ResourceObject query(String resource) {
        for (ResourceObject row : rows) {
            if (resource != null && resource.equals(row.resource)) {
                return row;
            }
        }
        return null;
    }

    public synchronized List<ResourceObject> queryAll() {
        return new ArrayList<>(rows);
    }

    public synchronized boolean insertOrReplace(ResourceObject object) {
        if (object == null) {
            return false;
        }
        int index = indexOf(object.resource, object.appId);
        if (index < 0) {
            rows.add(object);
        } else {
            rows.set(index, object);
        }
        return true;
    }
}

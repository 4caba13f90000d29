package unnamed;

import com.alibaba.dingtalk.encryptkey.model.KeyObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The keys of the encryption module, one row per resource, app and key version, kept for the run.
 */
public final class KeyDatabase {
    private final List<KeyObject> rows = new ArrayList<>();

    private static boolean same(KeyObject row, String resource, long appId) {
        return row.appId == appId && (resource == null ? row.resource == null : resource.equals(row.resource));
    }

    private int indexOf(String resource, long appId, int keyVersion) {
        for (int i = 0; i < rows.size(); i++) {
            KeyObject row = rows.get(i);
            if (same(row, resource, appId) && row.keyVersion == keyVersion) {
                return i;
            }
        }
        return -1;
    }

    public synchronized KeyObject query(String resource, long appId, int keyVersion) {
        int index = indexOf(resource, appId, keyVersion);
        return index < 0 ? null : rows.get(index);
    }

    /** The keys of a resource and app, the highest version first, at most limit of them. */
    public synchronized List<KeyObject> queryAll(String resource, long appId, int limit) {
        List<KeyObject> result = new ArrayList<>();
        for (KeyObject row : rows) {
            if (same(row, resource, appId)) {
                result.add(row);
            }
        }
        Collections.sort(result, new Comparator<KeyObject>() {
            @Override
            public int compare(KeyObject a, KeyObject b) {
                return b.keyVersion - a.keyVersion;
            }
        });
        return result.size() > limit ? new ArrayList<>(result.subList(0, limit)) : result;
    }

    /** Inserts the key, or replaces the row of its resource, app and version. */
    public synchronized boolean insertOrReplace(KeyObject key) {
        if (key == null) {
            return false;
        }
        int index = indexOf(key.resource, key.appId, key.keyVersion);
        if (index < 0) {
            rows.add(key);
        } else {
            rows.set(index, key);
        }
        return true;
    }

    /** Replaces the row of the key's resource, app and version; false when there is none. */
    public synchronized boolean update(KeyObject key) {
        if (key == null) {
            return false;
        }
        int index = indexOf(key.resource, key.appId, key.keyVersion);
        if (index < 0) {
            return false;
        }
        rows.set(index, key);
        return true;
    }
}

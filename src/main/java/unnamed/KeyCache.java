package unnamed;

import com.alibaba.dingtalk.encryptkey.model.KeyObject;

import java.util.Collections;
import java.util.List;

/**
 * Reads and writes the keys through the key database registered as "OpenEncryptKeyDatabase".
 * Encryption uses a resource's newest key; decryption the key of the version the data names.
 */
public final class KeyCache {

    private KeyDatabase database() {
        return (KeyDatabase) ServiceRegistry.SingletonHolder.instance.getDataSource("OpenEncryptKeyDatabase");
    }

    public KeyObject getEncryptKeyObject(String resource, long appId) {
        List<KeyObject> keys = loadKeyObjects(resource, appId, 1);
        return keys.isEmpty() ? null : keys.get(0);
    }

    public KeyObject getDecryptKeyObject(String resource, long appId, int keyVersion) {
        return loadKeyObject(resource, appId, keyVersion);
    }

    public KeyObject loadKeyObject(String resource, long appId, int keyVersion) {
        KeyDatabase db = database();
        return db == null ? null : db.query(resource, appId, keyVersion);
    }

    public List<KeyObject> loadKeyObjects(String resource, long appId, int limit) {
        KeyDatabase db = database();
        return db == null ? Collections.<KeyObject>emptyList() : db.queryAll(resource, appId, limit);
    }

    /** Inserts or replaces each key; the count of keys written. */
    public int bulkInsert(List<KeyObject> keys) {
        KeyDatabase db = database();
        int count = 0;
        if (db != null && keys != null) {
            for (KeyObject key : keys) {
                if (db.insertOrReplace(key)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Replaces each key that is stored; the count of keys changed. */
    public int update(List<KeyObject> keys) {
        KeyDatabase db = database();
        int count = 0;
        if (db != null && keys != null) {
            for (KeyObject key : keys) {
                if (db.update(key)) {
                    count++;
                }
            }
        }
        return count;
    }
}

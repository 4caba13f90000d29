/*
 * Looks up the registered database on every call, so each method uses whatever the registry holds
 * at that moment. With none registered, lookups give null, loadAll an empty list and bulkInsert 0.
 */
package unnamed;

import com.alibaba.dingtalk.encryptkey.model.ResourceObject;

import java.util.Collections;
import java.util.List;

/**
 * Reads and writes the resources through the database registered as "OpenEncryptResourceDatabase".
 */
public final class EncryptResourceStore {

    private ResourceDatabase database() {
        return (ResourceDatabase) ServiceRegistry.SingletonHolder.instance.getDataSource("OpenEncryptResourceDatabase");
    }

    public ResourceObject getResource(String resource) {
        ResourceDatabase db = database();
        return db == null ? null : db.query(resource);
    }

    /**
     * Delegates unchanged to queryResource.
     */
    public ResourceObject getResourceByAppId(String resource, long appId) {
        return queryResource(resource, appId);
    }

    public ResourceObject queryResource(String resource, long appId) {
        ResourceDatabase db = database();
        return db == null ? null : db.query(resource, appId);
    }

    public List<ResourceObject> loadAll() {
        ResourceDatabase db = database();
        return db == null ? Collections.<ResourceObject>emptyList() : db.queryAll();
    }

    /** Inserts or replaces each resource; the count of resources written. */
    public int bulkInsert(List<ResourceObject> objects) {
        // Only writes the database reports as done add to the count; with 3 objects of which one
        // fails, the result is 2. A null list counts 0.
        ResourceDatabase db = database();
        int count = 0;
        if (db != null && objects != null) {
            for (ResourceObject object : objects) {
                if (db.insertOrReplace(object)) {
                    count++;
                }
            }
        }
        return count;
    }
}

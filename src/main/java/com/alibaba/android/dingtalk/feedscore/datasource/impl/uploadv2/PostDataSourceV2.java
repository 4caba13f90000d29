/*
 * Keeps posts that are being created, keyed by their uuid in insertion order, one store per biz
 * type, so they can be listed and removed once done. Writes may run directly or as jobs on the
 * single worker thread shared with the circle data sources. Every method that touches the map
 * holds the store's lock.
 */
package com.alibaba.android.dingtalk.feedscore.datasource.impl.uploadv2;

import com.alibaba.android.dingtalk.feedscore.datasource.impl.BaseCircleDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostCreateObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Posts being sent, kept by their uuid until the back end has them, one store per biz type.
 * Queries name the column post_create_object_uuid.
 */
public final class PostDataSourceV2 {
    private static final Map<Integer, PostDataSourceV2> INSTANCES = new LinkedHashMap<>();
    private final Map<String, SNPostCreateObject> posts = new LinkedHashMap<>();

    public static synchronized PostDataSourceV2 getInstance(int bizType) {
        PostDataSourceV2 source = INSTANCES.get(bizType);
        if (source == null) {
            source = new PostDataSourceV2();
            INSTANCES.put(bizType, source);
        }
        return source;
    }

    public synchronized int bulkMerge(Collection<SNPostCreateObject> objects) {
        int count = 0;
        if (objects != null) {
            for (SNPostCreateObject object : objects) {
                if (object != null && object.uuid != null) {
                    // Objects without a uuid are skipped. A repeated uuid replaces the stored post
                    // and still counts, so the result is the number accepted, not the number new.
                    posts.put(object.uuid, object);
                    count++;
                }
            }
        }
        return count;
    }

    public void bulkMergeAsync(final Collection<SNPostCreateObject> objects) {
        final List<SNPostCreateObject> copy = objects == null ? null : new ArrayList<>(objects);
        BaseCircleDataSourceImpl.startWork(new Runnable() {
            @Override
            public void run() {
                bulkMerge(copy);
            }
        });
    }

    public synchronized List<SNPostCreateObject> query() {
        // Returns a copy, so callers may change it without touching the store.
        return new ArrayList<>(posts.values());
    }

    /** Deletes the post whose uuid is args[0] ("post_create_object_uuid = ?"); the number deleted. */
    public synchronized int delete(String where, String[] args) {
        if (args == null || args.length == 0 || args[0] == null) {
            return 0;
        }
        // args[0] is used as the uuid key; the result is 1 if a post was removed, else 0.
        return posts.remove(args[0]) != null ? 1 : 0;
    }
}

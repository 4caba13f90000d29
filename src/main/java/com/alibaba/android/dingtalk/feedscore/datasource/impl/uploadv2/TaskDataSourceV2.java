/*
 * Keeps picked pictures waiting to upload, keyed by file path in insertion order, one store per
 * biz type. They are listed as a copy and removed by key once handled. Async merges queue on the
 * shared single worker thread, and every map access holds the store's lock.
 */
package com.alibaba.android.dingtalk.feedscore.datasource.impl.uploadv2;

import com.alibaba.android.dingtalk.feedscore.datasource.impl.BaseCircleDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.upload.PhotoPickResultV2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Pictures waiting to be uploaded, kept by their file ("url = ?"), one store per biz type. */
public final class TaskDataSourceV2 {
    private static final Map<Integer, TaskDataSourceV2> INSTANCES = new LinkedHashMap<>();
    private final Map<String, PhotoPickResultV2> tasks = new LinkedHashMap<>();

    public static synchronized TaskDataSourceV2 getInstance(int bizType) {
        TaskDataSourceV2 source = INSTANCES.get(bizType);
        if (source == null) {
            source = new TaskDataSourceV2();
            INSTANCES.put(bizType, source);
        }
        return source;
    }

    static String keyOf(PhotoPickResultV2 task) {
        // The url is preferred, and originUrl is used only when url is null. Example: url null and
        // originUrl p give key p. delete must be given this same key.
        return task.url != null ? task.url : task.originUrl;
    }

    public synchronized int bulkMerge(Collection<PhotoPickResultV2> objects) {
        int count = 0;
        if (objects != null) {
            for (PhotoPickResultV2 object : objects) {
                // Tasks with neither path are skipped. A repeated key replaces the stored task and
                // still counts.
                if (object != null && keyOf(object) != null) {
                    tasks.put(keyOf(object), object);
                    count++;
                }
            }
        }
        return count;
    }

    public void bulkMergeAsync(Collection<PhotoPickResultV2> objects) {
        final List<PhotoPickResultV2> copy = objects == null ? null : new ArrayList<>(objects);
        BaseCircleDataSourceImpl.startWork(new Runnable() {
            @Override
            public void run() {
                bulkMerge(copy);
            }
        });
    }

    public synchronized List<PhotoPickResultV2> query() {
        return new ArrayList<>(tasks.values());
    }

    public synchronized int delete(String where, String[] args) {
        if (args == null || args.length == 0 || args[0] == null) {
            return 0;
        }
        // args[0] is the key; the result is 1 if a task was removed, else 0.
        return tasks.remove(args[0]) != null ? 1 : 0;
    }
}

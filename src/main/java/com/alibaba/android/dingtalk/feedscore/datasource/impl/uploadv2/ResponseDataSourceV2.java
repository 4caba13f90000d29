/*
 * Keeps upload answers in memory, one store per biz type, keyed by post uuid and file url
 * together, so a post's answers can be fetched by its uuid alone. clearAsync queues the clearing
 * on the shared single worker thread and then reports completion from that thread.
 */
package com.alibaba.android.dingtalk.feedscore.datasource.impl.uploadv2;

import com.alibaba.android.dingtalk.feedscore.datasource.impl.BaseCircleDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.upload.TaskResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.CompletionCallback;

/**
 * Answers of finished uploads, kept per file, so a retried post finds them by its uuid
 * ("uuid = ?"), one store per biz type.
 */
public final class ResponseDataSourceV2 {
    private static final Map<Integer, ResponseDataSourceV2> INSTANCES = new LinkedHashMap<>();
    private final Map<String, TaskResponse> responses = new LinkedHashMap<>();

    public static synchronized ResponseDataSourceV2 getInstance(int bizType) {
        ResponseDataSourceV2 source = INSTANCES.get(bizType);
        if (source == null) {
            source = new ResponseDataSourceV2();
            INSTANCES.put(bizType, source);
        }
        return source;
    }

    public synchronized int bulkMerge(Collection<TaskResponse> objects) {
        int count = 0;
        if (objects != null) {
            for (TaskResponse response : objects) {
                if (response != null) {
                    // The newline joins uuid and url into one key, so one uuid can hold one answer
                    // per url, and the same pair replaces the earlier answer. Example: uuid a with
                    // urls x and y stores two entries.
                    responses.put(response.uuid + "\n" + response.url, response);
                    count++;
                }
            }
        }
        return count;
    }

    public synchronized List<TaskResponse> query(String where, String[] args) {
        List<TaskResponse> result = new ArrayList<>();
        // Null or empty args give no uuid and so an empty list; matches come back in insertion
        // order.
        String uuid = args == null || args.length == 0 ? null : args[0];
        for (TaskResponse response : responses.values()) {
            if (uuid != null && uuid.equals(response.uuid)) {
                result.add(response);
            }
        }
        return result;
    }

    public synchronized void clear() {
        responses.clear();
    }

    public void clearAsync(final CompletionCallback callback) {
        BaseCircleDataSourceImpl.startWork(new Runnable() {
            @Override
            public void run() {
                clear();
                if (callback != null) {
                    // Called after clear, on the worker thread; a null callback is allowed.
                    callback.onDone();
                }
            }
        });
    }
}

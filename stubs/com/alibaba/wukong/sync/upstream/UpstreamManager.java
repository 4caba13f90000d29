// Stand-in for the IM SDK's UpstreamManager: keeps the requests that failed for want of a network, to send them
// again when the connection is back; there is no server connection here, so they stay queued.
package com.alibaba.wukong.sync.upstream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public final class UpstreamManager {
    private static final int CAPACITY = 100;
    private static final UpstreamManager INSTANCE = new UpstreamManager();

    /** One request to send again, as the sync layer recorded it. */
    public static final class UpstreamRequest {
        public final Object record;

        public UpstreamRequest(Object record) {
            this.record = record;
        }
    }

    private final LinkedBlockingQueue<UpstreamRequest> mQueue = new LinkedBlockingQueue<>(CAPACITY);
    private final Map<String, List<Object>> mListeners = new HashMap<>();
    private boolean mRunning;

    private UpstreamManager() {
    }

    public static UpstreamManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        mRunning = true;
    }

    public synchronized void stop() {
        mRunning = false;
    }

    public synchronized boolean isRunning() {
        return mRunning;
    }

    /** Queues the request; false when the queue is full. */
    public boolean enqueue(UpstreamRequest request) {
        return request != null && mQueue.offer(request);
    }

    /** The listener is told of the answers to the resent requests of the address url. */
    public synchronized void addListener(String url, Object listener) {
        if (url == null || listener == null) {
            return;
        }
        List<Object> list = mListeners.get(url);
        if (list == null) {
            list = new ArrayList<>();
            mListeners.put(url, list);
        }
        list.add(listener);
    }
}

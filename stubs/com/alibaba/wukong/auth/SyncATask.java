// Stand-in for the IM SDK's SyncATask: a push of the SyncA channel, handed to the SyncA handlers (registered here).
package com.alibaba.wukong.auth;

import com.alibaba.wukong.sync.AbstractSyncDownTask;
import com.alibaba.wukong.sync.AbstractSyncInfoManager;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.ArrayList;
import java.util.List;

public class SyncATask extends AbstractSyncDownTask {
    private static final List<SyncDataHandler<?>> HANDLERS = new ArrayList<>();

    public SyncATask(AbstractSyncInfoManager manager, SyncInfo info) {
        super(manager, info);
    }

    /** Registers a handler of the SyncA channel (each one once). */
    public static synchronized void register(SyncDataHandler<?> handler) {
        if (handler != null && !HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }

    @Override
    protected List<SyncDataHandler<?>> handlers() {
        synchronized (SyncATask.class) {
            return new ArrayList<>(HANDLERS);
        }
    }
}

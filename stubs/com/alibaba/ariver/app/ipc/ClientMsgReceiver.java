// Stand-in for the mini-app engine's receiver of server messages (com.alibaba.ariver): the handlers of the apps,
// by start token.
package com.alibaba.ariver.app.ipc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ClientMsgReceiver {
    private static final ClientMsgReceiver INSTANCE = new ClientMsgReceiver();
    private final Map<Long, Object> handlers = new ConcurrentHashMap<Long, Object>();

    public static ClientMsgReceiver getInstance() {
        return INSTANCE;
    }

    public void unRegisterAppHandler(long startToken) {
        handlers.remove(startToken);
    }
}

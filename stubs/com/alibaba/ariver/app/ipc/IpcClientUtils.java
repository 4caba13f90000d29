// Stand-in for the mini-app engine's messages to its server process (com.alibaba.ariver): the app runs in this
// process, so there is no server to tell; messages are logged.
package com.alibaba.ariver.app.ipc;

import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

public final class IpcClientUtils {
    private IpcClientUtils() {
    }

    public static void sendMsgToServerByApp(App app, int what, Bundle data) {
        RVLogger.d("IpcClientUtils", "message " + what + " of " + (app != null ? app.getAppId() : null));
    }
}

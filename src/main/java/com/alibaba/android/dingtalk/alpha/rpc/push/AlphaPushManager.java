package com.alibaba.android.dingtalk.alpha.rpc.push;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlphaLogger;
import unnamed.DeletePskSyncHandler;
import unnamed.NetworkingResultModel;
import unnamed.PullPskSyncHandler;
import unnamed.ResultCallback3;
import unnamed.AppStringUtils;
import unnamed.UpdateSsidSyncHandler;

/**
 * Hands the network pushes of the office devices to the pages that listen: mesh results to the
 * LAN binding pages (callbacks), new Wi-Fi keys to the quick-connect page (pushListeners).
 */
public final class AlphaPushManager {
    private static volatile AlphaPushManager instance;

    /** Mesh-result listeners; created by the first page that adds one. */
    public List<ResultCallback3<NetworkingResultModel>> callbacks;
    /** Wi-Fi key listeners; created by the first page that adds one. */
    public List<ResultCallback3<String>> pushListeners;

    /** The kinds of push, with their type number on the push and sync channels. */
    public enum PushType {
        MESH_RESULT(1),
        UPDATE_SSID(2),
        PULL_PSK(3),
        DELETE_PSK(4);

        public final int value;

        PushType(int value) {
            this.value = value;
        }
    }

    public static AlphaPushManager getInstance() {
        if (instance == null) {
            synchronized (AlphaPushManager.class) {
                if (instance == null) {
                    instance = new AlphaPushManager();
                }
            }
        }
        return instance;
    }

    private boolean started;

    /** Starts listening to the sync channels of the Wi-Fi keys and names (once). */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        new DeletePskSyncHandler();
        new PullPskSyncHandler();
        new UpdateSsidSyncHandler();
    }

    /** One pushed model of the given type. A mesh result reaches every mesh-result listener. */
    public void handlePush(PushType type, Object model, int flag, Object extra) {
        AlphaLogger.logMessage("AlphaPushManager", AppStringUtils.concat("handlePush type = ", String.valueOf(type), ", model = ", String.valueOf(model)));
        if (type == PushType.MESH_RESULT) {
            if (callbacks != null) {
                for (ResultCallback3<NetworkingResultModel> callback : new ArrayList<>(callbacks)) {
                    callback.onResult((NetworkingResultModel) model);
                }
            }
        }
    }
}

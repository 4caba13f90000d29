package com.alibaba.lightapp.runtime.monitor;

import com.alibaba.mtl.appmonitor.AppMonitor;

/** The web and mini-app runtime's statistics, committed as alarms of the monitoring SDK. */
public final class RuntimeStatistics {
    private static final String MODULE = "lightapp";

    private RuntimeStatistics() {
    }

    private static void commit(String point, boolean success, String arg, String code, String msg) {
        if (success) {
            AppMonitor.Alarm.commitSuccess(MODULE, point, arg);
        } else {
            AppMonitor.Alarm.commitFail(MODULE, point, arg, code, msg);
        }
    }

    public static void commitAriverContainerSetupParamsError(String message) {
        commit("ariver_container_setup_params", false, null, "-1", message);
    }

    /** result "1" a passed check; message the check's detail code. */
    public static void commitAriverContainerStatusCheck(String result, String message) {
        commit("ariver_container_status_check", "1".equals(result), message, result, message);
    }

    /** status "1" started, else failed with the message. */
    public static void commitAriverFrameworkeInitStatus(String status, String message) {
        commit("ariver_framework_init", "1".equals(status), message, status, message);
    }

    public static void commitMiniappLaunchType(String appId, int launchType, long cost) {
        commit("miniapp_launch_type", true, appId + "," + launchType + "," + cost, null, null);
    }

    /** A face check through the beacon attendance passed: whether a face was found, when the check began, how many retries. */
    public static void doCommitBleFacePerformanceSuccess(boolean hasFace, long startTime, int retryCount) {
        commit("ble_face_performance", true,
                hasFace + "," + (System.currentTimeMillis() - startTime) + "," + retryCount, null, null);
    }

    public static void doCommitBleFacePerformanceFailed(boolean hasFace, String errorCode) {
        commit("ble_face_performance", false, String.valueOf(hasFace), errorCode, null);
    }
}

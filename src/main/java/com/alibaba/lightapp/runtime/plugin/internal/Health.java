/*
 * Step-count actions for a light app, all routed through the StepCountManager singleton for the
 * plugin's context. Each first checks device support and answers ERROR code 3 when it is missing.
 * Today's count is read on a new named thread and returned through the callbackId. Enabling sync
 * starts uploads and answers once the upload callback fires, while disabling stops them and
 * answers immediately.
 */
package com.alibaba.lightapp.runtime.plugin.internal;

import android.annotation.TargetApi;
import android.os.Build;

import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.PluginAction;
import com.alibaba.lightapp.runtime.plugin.sensor.StepCountManager;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;

/**
 * 提供封装后的健康服务，包括计步
 */
public class Health extends Plugin {
    /**
     * 获取当前步数
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @PluginAction(async = true)
    public ActionResponse getTodaysStepCount(ActionRequest req) throws JSONException {
        // Returned directly rather than through the callback, so no furtherResponse is issued on
        // unsupported devices.
        if (!StepCountManager.isSupportStepCount(getContext())) {
            return new ActionResponse(ActionResponse.Status.ERROR, Plugin.buildErrorResult(3, "The device is not supported"));
        }
        final String stepCountCallbackId = req.callbackId;
        // The status object is read off the calling thread, and its success reply is sent from
        // that worker thread.
        AppUtils.newThread(Health.class.getSimpleName()).start(new Runnable() {
            @Override
            public void run() {
                JSONObject result = StepCountManager.getInstance(getContext()).getCountingStatusObject();
                success(result, stepCountCallbackId);
            }
        });
        return ActionResponse.furtherResponse();
    }

    /**
     * 开启计步数据自动上传
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @PluginAction(async = false)
    public ActionResponse enableStepCountSync(ActionRequest req) throws JSONException {
        if (!StepCountManager.isSupportStepCount(getContext())) {
            return new ActionResponse(ActionResponse.Status.ERROR, Plugin.buildErrorResult(3, "The device is not supported"));
        }
        final String stepCountCallbackId = req.callbackId;
        StepCountManager.getInstance(getContext()).startUpload(true, new StepCountManager.StepUploadCallback() {
            @Override
            public void onStepsUploaded(boolean isSuccess) {
                JSONObject result = new JSONObject();
                success(result, stepCountCallbackId);
            }
        });
        return ActionResponse.furtherResponse();
    }

    /**
     * 关闭计步数据自动上传
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @PluginAction(async = false)
    public ActionResponse disableStepCountSync(ActionRequest req) throws JSONException {
        if (!StepCountManager.isSupportStepCount(getContext())) {
            return new ActionResponse(ActionResponse.Status.ERROR, Plugin.buildErrorResult(3, "The device is not supported"));
        }

        // Passing false with a null callback stops uploads; no upload result is reported.
        StepCountManager.getInstance(getContext()).startUpload(false, null);
        return new ActionResponse(ActionResponse.Status.OK);
    }
}

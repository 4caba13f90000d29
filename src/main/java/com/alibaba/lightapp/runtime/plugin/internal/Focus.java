/*
 * Exposes screen-projection actions to a light app over two back ends: local projection through
 * FocusInterface and meeting projection through TelConfProjectionInterface. The lifecycle
 * callbacks tie FocusInterface to the host Activity. On create they initialise it. On pause they
 * show its floating view while a local projection runs, and on resume they hide it. On destroy
 * they tear down both back ends. register installs two status handlers that forward each status
 * string to the page as a "projectionChanged" event on the "focus" channel, and unRegister
 * detaches them. Async actions return furtherResponse and answer later through the request's
 * callbackId.
 */
package com.alibaba.lightapp.runtime.plugin.internal;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.projection.FocusInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.dingtalk.telebase.TelConfProjectionInterface;
import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.PluginAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.ChannelInterface;
import unnamed.AsyncCallback;
import unnamed.JsonUtils;
import unnamed.Logger4;
import unnamed.NumberUtils;
import unnamed.AppStringUtils;

public class Focus extends Plugin {

    /**
     * Event name shared by both status handlers, so the page can tell local and meeting changes
     * apart only by the payload.
     */
    public static final String KEY_PARAMS = "projectionChanged";

    /**
     * Accepted values of the "type" argument and of "currentType" in status replies;
     * startProjection compares them case-insensitively.
     */
    public static final String LOCAL_PROJECTION = "local";
    public static final String MEETIGN_PROJECTION = "meeting";

    /**
     * Pushes local projection status to the page. A null or empty status string is sent as "{}". A
     * non-JSON string throws inside the try block, is logged, and no event is sent.
     */
    private FocusInterface.StatusHandler mLocalStatusHandler = new FocusInterface.StatusHandler() {
        @Override
        public void onStatusChange(String value) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (!TextUtils.isEmpty(value)) {
                    jsonObject = new JSONObject(value);
                }
                ChannelInterface channel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("focus");
                // Serialising and re-parsing converts the org.json object into the form
                // JsonUtils.parse produces for the channel.
                channel.sendEvent(KEY_PARAMS, false, JsonUtils.parse(jsonObject.toString()));
            } catch (Exception e) {
                traceException(e);
            }
        }
    };

    /**
     * Same forwarding as the local handler, fed by meeting projection status changes.
     */
    private TelConfProjectionInterface.StatusChangeListener mMeetingStatusHandler = new TelConfProjectionInterface.StatusChangeListener() {

        @Override
        public void onStatusChange(String value) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (!TextUtils.isEmpty(value)) {
                    jsonObject = new JSONObject(value);
                }
                ChannelInterface channel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("focus");
                channel.sendEvent(KEY_PARAMS, false, JsonUtils.parse(jsonObject.toString()));
            } catch (Exception e) {
                traceException(e);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The cast requires the plugin's context to be an Activity; any other context throws
        // ClassCastException here.
        FocusInterface.getInstance().init((Activity) getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The floating view is shown only while a local projection is active, whereas onResume
        // hides it unconditionally.
        if(FocusInterface.getInstance().isProjecting()){
            FocusInterface.getInstance().showFloatingView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FocusInterface.getInstance().hideFloatingView();
    }

    @Override
    public void onDestroy() {
        // Runs the same detach steps as unRegister, then releases FocusInterface, all before the
        // base class is destroyed.
        TelConfProjectionInterface.getInstance().disconnectProjection();
        FocusInterface.getInstance().removeStatusHandler();
        FocusInterface.getInstance().release();
        super.onDestroy();
    }

    /**
     * 查询设备是否可用和网络状态
     */
    @PluginAction(async = false)
    public ActionResponse checkEnvironment(ActionRequest req) {
        // Always answers OK. If a put fails, the data holds only the keys added before the
        // failure.
        Logger4.log("lightapp", TAG, "[checkEnvironment]");
        JSONObject data = new JSONObject();
        try {
            data.put("networkEnable", AppUtils.isNetworkConnected(getContext()));
            data.put("networkType", AppUtils.getNetworkType(getContext()));
            data.put("focusEnable", FocusInterface.getInstance().isFocusEnabled());
        } catch (JSONException e) {
            traceException(e);
        }
        return new ActionResponse(ActionResponse.Status.OK, data);
    }

    /**
     * 查询是否投影中
     */
    @PluginAction(async = true)
    public ActionResponse getCurrentProjectionData(ActionRequest req) {

        // Local projection takes priority. If both back ends report projecting, the reply
        // describes the local one and the meeting branch is never reached.
        Logger4.log("lightapp", TAG, "[getCurrentProjectionStatus]");
        JSONObject data = new JSONObject();
        final String callbackId = req.callbackId;
        try {
            //本地投屏
            if (FocusInterface.getInstance().isProjecting()) {
                JSONObject status = new JSONObject();
                status.put("currentType", LOCAL_PROJECTION);
                // "processing" while FocusInterface reports work in progress, otherwise "started".
                status.put("localStatus", FocusInterface.getInstance().isProcessing() ? "processing" : "started");
                data.put("status", status);
                data.put("code", FocusInterface.getInstance().getProjectionCode());
                success(data, callbackId);
            } else if (TelConfProjectionInterface.getInstance().isProjecting()) {
                //会议投屏
                JSONObject status = new JSONObject();
                status.put("currentType", MEETIGN_PROJECTION);
                status.put("meetingStatus", "started");
                data.put("status", status);

                // Projection numbers are turned into uids before lookup; non-numeric and zero
                // entries are dropped.
                List<String> allUsers = TelConfProjectionInterface.getInstance().getProjectionNumbers();
                ContactInterface.getInterfaceImpl().getUserProfiles(convetToUids(allUsers), new AsyncCallback<List<UserProfileObject>>() {
                    @Override
                    public void onDataReceived(List<UserProfileObject> result) {
                        // A null profile list ends the request with error code 3 and no status
                        // data.
                        if (result == null) {
                            callback(new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(3, "no user")), callbackId);
                            return;
                        }
                        JSONObject memberInfo = new JSONObject();
                        JSONArray users = new JSONArray();
                        JSONArray devices = new JSONArray();
                        try {
                            for (UserProfileObject userProfileObject : result) {
                                if (userProfileObject != null) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("name", userProfileObject.nick);
                                    jsonObject.put("uid", String.valueOf(userProfileObject.uid));
                                    jsonObject.put("avatar", userProfileObject.avatarMediaId);
                                    // The signed-in user goes to "currentUser" instead of either
                                    // list. Other profiles with userType 4 are listed as devices,
                                    // and the rest as users.
                                    if (userProfileObject.uid != MainModuleInterface.getInterfaceImpl().getCurrentUid()) {
                                        if (userProfileObject.userType == 4) {
                                            //设备
                                            devices.put(jsonObject);
                                        } else {
                                            //用户
                                            users.put(jsonObject);
                                        }
                                    } else {
                                        //当前用户
                                        data.put("currentUser", jsonObject);
                                    }
                                }
                            }
                            memberInfo.put("users", users);
                            memberInfo.put("devices", devices);
                            data.put("memberInfo", memberInfo);
                        } catch (Exception e) {
                            traceException(e);
                        }

                        // Replies OK even if building the member info failed part way; the logged
                        // exception is not reported to the page.
                        callback(new ActionResponse(ActionResponse.Status.OK, data), callbackId);
                    }

                    @Override
                    public void onProgress(List<UserProfileObject> data, int progress) {

                    }

                    @Override
                    public void onException(String code, String msg) {
                        // The back end's error code is discarded; only its message is returned,
                        // under code 3.
                        callback(new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(3, msg)), callbackId);
                    }
                });

            } else {
                //未投屏
                JSONObject status = new JSONObject();
                // With no projection running, both statuses are reported idle and currentType
                // defaults to local.
                status.put("currentType", LOCAL_PROJECTION);
                status.put("localStatus", "idle");
                status.put("meetingStatus", "idle");
                data.put("status", status);
                success(data, callbackId);
            }
        } catch (Exception e) {
            traceException(e);
            // Covers failures raised before the asynchronous profile lookup starts, including JSON
            // errors in the local and idle branches.
            fail(buildErrorResult(3,  e.getMessage()), callbackId);
        }

        return ActionResponse.furtherResponse();
    }

    /**
     * Parses each string with a default of 0, so unparseable strings and a literal "0" are both
     * skipped. For example, ["123","abc","0"] gives [123].
     */
    private List<Long> convetToUids(List<String> allUsers) {
        List<Long> uids = new ArrayList<>();
        for (String user : allUsers) {
            long uidLong = NumberUtils.parseLong(user, 0L);
            if (uidLong != 0) {
                uids.add(uidLong);
            }
        }
        return uids;
    }

    /**
     * 发起投屏
     */
    @PluginAction(async = true)
    public ActionResponse startProjection(final ActionRequest req) {
        Logger4.log("lightapp", TAG, "[startProjection]");
        if (req == null || req.args == null) {
            fail(buildErrorResult(2, "No params"), req.callbackId);
        } else {
            try {
                // optString returns an empty string for a missing key, so a missing type falls
                // through to the "invalid type" branch.
                String type = req.args.optString("type");
                String code = req.args.optString("code");
                String clarity = req.args.optString("clarity");
                JSONObject uids = req.args.optJSONObject("uids");

                // In the meeting branch, success only confirms that the call was placed; the
                // projection's outcome arrives later through the status listener, if registered.
                if (MEETIGN_PROJECTION.equalsIgnoreCase(type)) {
                    //如果type:meeting   只调用接口，没有结果回传
                    List<Long> selectedUsersList = getUids(uids);
                    // The request fails when neither "users" nor "devices" yields a nonzero id.
                    if(selectedUsersList.isEmpty()) { // 参数为空，报错
                        fail(buildErrorResult(2, "null params"), req.callbackId);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("bizType", "2");
                        TelConfInterface.getInstance().callUidsWithExtras(getContext(), selectedUsersList, bundle);
                        success(req.callbackId);
                    }
                } else if (LOCAL_PROJECTION.equalsIgnoreCase(type)) {
                    //本地投屏
                    FocusInterface.getInstance().startProjection(code, clarity);
                    success(req.callbackId);

                } else {
                    fail(buildErrorResult(2, "invalid type"), req.callbackId);
                }
            } catch (Exception e) {
                traceException(e);
                fail(buildErrorResult(3, e.getMessage()), req.callbackId);
            }
        }

        return ActionResponse.furtherResponse();
    }

    @NonNull
    private List<Long> getUids(JSONObject jsonObject) {
        List<Long> userList = new ArrayList<>();
        if(jsonObject != null){
            JSONArray jsonArrayUsers = null;
            try {
                jsonArrayUsers = jsonObject.optJSONArray("users");
                if (jsonArrayUsers != null && jsonArrayUsers.length() > 0) {
                    int jsonArrayLength = jsonArrayUsers.length();
                    for (int i = 0; i < jsonArrayLength; i++) {
                        long element = jsonArrayUsers.optLong(i);
                        if (element != 0l) {
                            userList.add(element);
                        }
                    }
                }

                jsonArrayUsers = jsonObject.optJSONArray("devices");
                if (jsonArrayUsers != null && jsonArrayUsers.length() > 0) {
                    int jsonArrayLength = jsonArrayUsers.length();
                    for (int i = 0; i < jsonArrayLength; i++) {
                        long element = jsonArrayUsers.optLong(i);
                        if (element != 0l) {
                            userList.add(element);
                        }
                    }
                }
            } catch (Exception e) {
                traceException(e);
            }

        }
        return userList;
    }


    /**
     * Writes the full stack trace to the "lightapp" log; every catch block in this plugin uses it
     * instead of rethrowing.
     */
    private void traceException(Throwable e) {
        Logger4.log("lightapp", TAG, AppStringUtils.concat(new String[]{"exception ", AppStringUtils.getStackTraceString(e)}));
    }

    /**
     * 停止投屏
     */
    @PluginAction(async = false)
    public ActionResponse stopProjection(ActionRequest req) {
        Logger4.log("lightapp", TAG, "[stopProjection]");
        // Local projection is stopped only when active, while meeting projection is told to stop
        // unconditionally. The reply is OK either way.
        if (FocusInterface.getInstance().isProjecting()) {
            FocusInterface.getInstance().stopProjection();
        }
        TelConfProjectionInterface.getInstance().stopProjection();
        JSONObject data = new JSONObject();
        return new ActionResponse(ActionResponse.Status.OK, data);
    }

    /**
     * 注册投屏事件监听
     */
    @PluginAction(async = false)
    public ActionResponse register(final ActionRequest req) {
        Logger4.log("lightapp", TAG, "[register]");
        // Each call passes the same two handler instances, so repeated registration installs no
        // new objects.
        TelConfProjectionInterface.getInstance().setStatusListener(mMeetingStatusHandler);

        FocusInterface.getInstance().setStatusHandler(mLocalStatusHandler);
        JSONObject data = new JSONObject();
        return new ActionResponse(ActionResponse.Status.OK, data);
    }

    /**
     * 取消注册投屏事件监听
     */
    @PluginAction(async = false)
    public ActionResponse unRegister(final ActionRequest req) {
        Logger4.log("lightapp", TAG, "[unRegister]");
        // Detaching from meeting status means disconnecting the meeting projection, not merely
        // removing a listener.
        TelConfProjectionInterface.getInstance().disconnectProjection();
        FocusInterface.getInstance().removeStatusHandler();
        JSONObject data = new JSONObject();
        return new ActionResponse(ActionResponse.Status.OK, data);
    }

    /**
     * 打开浮层
     */
    @PluginAction(async = false)
    public ActionResponse openFocusFloatingView(final ActionRequest req) {
        Logger4.log("lightapp", TAG, "[openFocusFloatingView]");
        // Shows the floating view whether or not a projection is running, unlike onPause.
        FocusInterface.getInstance().showFloatingView();
        JSONObject data = new JSONObject();
        return new ActionResponse(ActionResponse.Status.OK, data);
    }

    /**
     * 关闭浮层
     */
    @PluginAction(async = false)
    public ActionResponse closeFocusFloatingView(final ActionRequest req) {
        Logger4.log("lightapp", TAG, "[closeFocusFloatingView]");
        FocusInterface.getInstance().hideFloatingView();
        JSONObject data = new JSONObject();
        return new ActionResponse(ActionResponse.Status.OK, data);
    }

}

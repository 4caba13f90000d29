/*
 * Exposes Bluetooth attendance-device actions to a light app: per-corp range monitoring, check-in
 * against a nearby device, scan listing, config update, a local device list and face detection.
 * onCreate attaches a range listener to the shared AttendanceBeaconManager singleton and registers
 * two broadcast receivers, and onDestroy detaches them and completes any pending monitor
 * callbacks. mCorpIdCallbackMap links each corpId to the callback id of its startMonitor call, and
 * the range listener, the scan-error receiver and stopMonitor all read it to push repeated
 * results. checkIn can be called first with isCacheInfo to snapshot a device under a timestamp,
 * then again with that timestamp to check in against the snapshot. Face results come back as
 * broadcasts whose embedded callback id picks which pending face request is answered.
 */
package com.alibaba.lightapp.runtime.plugin.internal;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;
import com.alibaba.android.dingtalk.guardinterface.DoorGuardInterface;
import com.alibaba.android.dingtalk.permission.annotation.NeedsPermission;
import com.alibaba.dingtalk.facebox.FaceBoxInterface;
import com.alibaba.dingtalk.facebox.model.DetectResult;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.PluginAction;
import com.alibaba.lightapp.runtime.idl.AtmManageV2IService;
import com.alibaba.lightapp.runtime.model.BleCheckFaceModel;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.AttendanceBeaconManager;
import unnamed.BeaconInfoModel;
import unnamed.BleCheckManager;
import unnamed.CallbackProxyFactory;
import unnamed.CheckResponse;
import unnamed.AsyncCallback;
import unnamed.AttendDeviceManager;
import unnamed.AttendDeviceManager$4;
import unnamed.AttendDeviceManager$5;
import unnamed.FacePopupIntentRewriter;
import unnamed.HashUtil;
import unnamed.LightAppSessionManager;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.Logger4;
import unnamed.NumberUtils;
import unnamed.ScanGate;
import unnamed.ServiceLocator;
import unnamed.AppStringUtils;
import unnamed.UpdateBluetoothConfigRequest;

/**
 * Callback ids are kept in fields between calls, so one plugin instance serves every request from
 * its page until onDestroy.
 */
public class ATMBle extends Plugin {
    private static final String TAG = ATMBle.class.getSimpleName();
    /**
     * Milliseconds of SystemClock.elapsedRealtime() that must pass after the last status push
     * before onRangeChange may push again.
     */
    private static final int CALLBACK_TIME_GAP = 2000;
    /**
     * Set by every callbackATMStatus call, including enter and exit pushes, so those also hold
     * back range-change pushes; 0 means nothing has been pushed yet.
     */
    private long mLastCallbackTime;

    /**
     * Created in onCreate and nulled in onDestroy, so every reader checks for null. Holds one
     * callback id per corpId; a second startMonitor for the same corp replaces the earlier id
     * without completing it.
     */
    private Map<String, String> mCorpIdCallbackMap;
    /**
     * Device snapshots stored by checkIn in cache mode, keyed by the parsed device uid and read
     * back only when the timestamp in mDeviceUidTimeStampMap matches.
     */
    private final Map<Long, DeviceModelBean> mDeviceModelBeanMap = new ConcurrentHashMap<>();
    /**
     * Timestamp given with each cache-mode checkIn, always stored even when no device was found
     * for the uid.
     */
    private final Map<Long, Long> mDeviceUidTimeStampMap = new ConcurrentHashMap<>();
    private AttendanceBeaconManager.AtmRangeListener mAtmListener;

    private static final String ERROR_CODE = "errorCode";
    /**
     * Action of the local broadcast that reports a scan error; mBleScanStatusReceiver listens only
     * for this action.
     */
    private static final String ACTION_BLESCANNER = "org.altbeacon.beacon.BleScanner";
    private static final String ACTION_NAME = "BleScanner";
    private static final String ACTION_KEY = "action";

    /**
     * LocalBroadcastManager delivers only broadcasts sent inside this process; any failure while
     * registering is swallowed, leaving scan errors unreported.
     */
    private void registerBleScanErrorEvent() {
        try{
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBleScanStatusReceiver,
                    new IntentFilter(ACTION_BLESCANNER));
        }catch (Throwable e){
        }
    }

    private void unregisterBleScanErrorEvent() {
        try{
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBleScanStatusReceiver);
        }catch (Throwable e){
        }
    }

    /**
     * On a scan-error broadcast, fails every active monitor with the same payload, for example
     * {"action":"BleScanner","errorCode":5}; errorCode falls back to 0 when the extra is absent.
     * Entries stay in the map, and the trailing true is the same flag used by the other repeated
     * pushes.
     */
    private final BroadcastReceiver mBleScanStatusReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent != null && mCorpIdCallbackMap != null && !mCorpIdCallbackMap.isEmpty()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(ACTION_KEY, ACTION_NAME);
                    jsonObject.put(ERROR_CODE, intent.getIntExtra(ERROR_CODE, 0));
                } catch (Throwable e) {
                }
                for (String callId : mCorpIdCallbackMap.values()) {
                    if (!TextUtils.isEmpty(callId)) {
                        fail(jsonObject, callId, true);
                    }
                }
            }
        }
    };

    /**
     * face result receiver
     */
    private String mFaceCallbackId;

    /**
     * Both face actions share one receiver. From API 33 (TIRAMISU) registerReceiver needs an
     * export flag, and RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions.
     */
    private void registerFaceResultReceiver() {
        try{
            IntentFilter intentFilter = new IntentFilter("action_ble_face_detected");
            intentFilter.addAction("action_face_box_face_detected");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getContext().registerReceiver(mFaceResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getContext().registerReceiver(mFaceResultReceiver, intentFilter);
            }
        }catch (Throwable e){
        }
    }

    /**
     * Unregistering a receiver that was never registered throws, which is swallowed here.
     */
    private void unregisterFaceResultReceiver() {
        try{
            getContext().unregisterReceiver(mFaceResultReceiver);
        }catch (Throwable e){
        }
    }

    /**
     * Pending callback id of detectFaceFullScreen; mFaceCallbackId holds the one from detectFace.
     */
    private String mFaceFullScreenCallbackId;
    private final BroadcastReceiver mFaceResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without an intent the result cannot be matched, so the windowed request is failed if
            // one is pending, otherwise the full-screen one.
            if (intent == null) {
                if(TextUtils.isEmpty(mFaceCallbackId)){
                    fail(Plugin.buildErrorResult(3, "receive broadcast intent error"), mFaceFullScreenCallbackId);
                }else{
                    fail(Plugin.buildErrorResult(3, "receive broadcast intent error"), mFaceCallbackId);
                }
                return;
            }

            String action = intent.getAction();
            // The result is read from the same extra key whichever of the two actions arrived.
            Serializable serializable = intent.getSerializableExtra("intent_key_face_box_face_detect_result");
            if(serializable instanceof DetectResult){
                DetectResult detectResult = (DetectResult) serializable;
                JSONObject result = new JSONObject();
                try {
                    result.put("photoStatus", detectResult.photoStatus);
                    result.put("url", detectResult.url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The id inside the result picks the request. Example: mFaceCallbackId is "7" and
                // the result carries "7", so the field is cleared and success goes to "7"; a later
                // broadcast with "7" then matches neither field and is dropped. An unknown id is
                // dropped silently.
                String callbackId = detectResult.callbackId;
                if(TextUtils.equals(mFaceCallbackId, callbackId)){
                    mFaceCallbackId = null;
                }else if(TextUtils.equals(mFaceFullScreenCallbackId, callbackId)){
                    mFaceFullScreenCallbackId = null;
                }else{
                    return;
                }
                success(result, callbackId);
            }else{
                // A payload of the wrong type is failed by action instead, and the pending field
                // is left set.
                if("action_ble_face_detected".equals(action)){
                    fail(Plugin.buildErrorResult(3, "result type error"), mFaceCallbackId);
                }else if("action_face_box_face_detected".equals(action)){
                    fail(Plugin.buildErrorResult(3, "result type error"), mFaceFullScreenCallbackId);
                }
            }
        }
    };

    /**
     * The map is created before the listener is added, so listener callbacks never see it unset
     * while the plugin is live.
     */
    @Override
    public void onCreate() {
        mCorpIdCallbackMap = new ConcurrentHashMap<>();
        mAtmListener = new ATMBleDingAtmListener();
        AttendanceBeaconManager.Holder.INSTANCE.addListener(mAtmListener);
        registerBleScanErrorEvent();
        registerFaceResultReceiver();
        super.onCreate();
    }

    /**
     * Open monitor callbacks are completed with a plain success (no repeat flag) before the map is
     * dropped, then the listener and both receivers are released and the face ids forgotten.
     */
    @Override
    public void onDestroy() {
        if (mCorpIdCallbackMap != null && mCorpIdCallbackMap.size() > 0) {
            for (String callId : mCorpIdCallbackMap.values()) {
                if (!TextUtils.isEmpty(callId)) {
                    success(callId);
                }
            }
            mCorpIdCallbackMap.clear();
            mCorpIdCallbackMap = null;
        }

        mDeviceModelBeanMap.clear();
        mDeviceUidTimeStampMap.clear();
        if (mAtmListener != null) {
            AttendanceBeaconManager.Holder.INSTANCE.removeListener(mAtmListener);
            mAtmListener = null;
        }
        unregisterBleScanErrorEvent();
        unregisterFaceResultReceiver();
        mFaceCallbackId = null;
        mFaceFullScreenCallbackId = null;
        super.onDestroy();
    }

    /**
     * Registers the caller's callback for a corp and keeps it open for repeated range pushes. The
     * result always comes through the callback, so furtherResponse is returned even after the
     * empty-corpId failure.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    @PluginAction(async = true)
    public ActionResponse startMonitor(ActionRequest request) {
        String corpId = request.args.optString("corpId");
        if (!TextUtils.isEmpty(corpId)) {
            LightAppSessionManager.Session session = LightAppSessionManager.getInstance().getSession(request.url);
            // The corpId is rejected with code 8 only when the page has a session with a corpId
            // that differs; with no session or no session corpId any value is accepted.
            if(session != null && session.corpId != null && !session.corpId.equals(corpId)){
                return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(8, "invalid corpId: " + corpId));
            }

            // After onDestroy the map is null and the registration is dropped without notice.
            if (mCorpIdCallbackMap != null) {
                mCorpIdCallbackMap.put(corpId, request.callbackId);
            }

            // If the manager already knows a device for this corp, its status is pushed at once
            // rather than waiting for the next range event.
            BeaconInfoModel infoModel = AttendanceBeaconManager.Holder.INSTANCE.findInfoModelByCorp(corpId);
            if (infoModel != null
                    ) {
                success(createResultDeviceObject(infoModel), request.callbackId,true);
            }
        } else {
            fail(Plugin.buildErrorResult(8, "Parameter invalid"), request.callbackId);
        }

        Logger4.log("Beacon", TAG, CommonUtils.getAppendString("[Beacon] [ATMBle] startMonitor : ", request.callbackId, "; corpId=", corpId));
        return ActionResponse.furtherResponse();
    }

    /**
     * Runs synchronously: removing the entry stops further pushes, and the removed monitor
     * callback is closed with a plain success.
     */
    @PluginAction(async = false)
    public ActionResponse stopMonitor(ActionRequest request) {
        String corpId = request.args.optString("corpId");
        if (!TextUtils.isEmpty(corpId)) {
            LightAppSessionManager.Session session = LightAppSessionManager.getInstance().getSession(request.url);
            if(session != null && session.corpId != null && !session.corpId.equals(corpId)){
                return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(8, "invalid corpId: " + corpId));
            }

            if (mCorpIdCallbackMap != null) {
                String calId = mCorpIdCallbackMap.remove(corpId);
                if (!TextUtils.isEmpty(calId)) {
                    success(calId);
                }
            }

            Logger4.log("Beacon", TAG, CommonUtils.getAppendString("[Beacon] [ATMBle] stopMonitor : ", request.callbackId, "; corpId=", corpId));
            return new ActionResponse(ActionResponse.Status.OK);
        } else {
            Logger4.log("Beacon", TAG, CommonUtils.getAppendString("[Beacon] [ATMBle] stopMonitor Parameter invalid : ", request.callbackId));
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(8, "Parameter invalid"));
        }
    }

    /**
     * Error codes sent to the page: 11 when the check-in upload fails or is refused, 12 when no
     * matching device is found.
     */
    private static final int CHECK_IN_UPLOAD_FAIL = 11;
    private static final int NO_DEVICE_NEAR_BY = 12;
    @PluginAction(async = true)
    public ActionResponse checkIn(ActionRequest request) {
        final String callbackId = request.callbackId;

        String deviceUidStr = request.args.optString("deviceUid");
        String data = request.args.optString("data");
        boolean isCacheInfo = request.args.optBoolean("isCacheInfo", false);
        long timeStamp = request.args.optLong("timeStamp", 0);

        if (!TextUtils.isEmpty(deviceUidStr)) {
            // An unparseable uid leaves 0, and the lookups below go on with uid 0.
            long deviceUid = 0;
            try {
                deviceUid = Long.parseLong(deviceUidStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Cache mode only records a snapshot and its timestamp and answers OK directly,
            // without using the callback; a uid with no current device clears any older snapshot.
            if(isCacheInfo){
                DeviceModelBean deviceModelBean = AttendanceBeaconManager.Holder.INSTANCE.findDeviceByUid(deviceUid);
                if (deviceModelBean != null) {
                    mDeviceModelBeanMap.put(deviceUid, deviceModelBean);
                } else {
                    mDeviceModelBeanMap.remove(deviceUid);
                }
                mDeviceUidTimeStampMap.put(deviceUid, timeStamp);
                return new ActionResponse(ActionResponse.Status.OK);
            }

            DeviceModelBean destDeviceModelBean = null;
            // The snapshot is used only when the stored timestamp (0L is passed as the fallback
            // for a missing entry) equals the request's. Example: cached with timeStamp 1000, a
            // later checkIn with 1000 uses the snapshot and passes 1000 on; with 2000 it falls
            // through to a live lookup.
            Long caceTimeStamp = mDeviceUidTimeStampMap.get(deviceUid);
            if(NumberUtils.longValue(caceTimeStamp, 0L) == timeStamp){
                destDeviceModelBean = mDeviceModelBeanMap.get(deviceUid);
            }

            // On the live lookup the timestamp is cleared, so the check is not tagged with a
            // snapshot time.
            if(destDeviceModelBean == null){
                destDeviceModelBean = AttendanceBeaconManager.Holder.INSTANCE.findDeviceByUid(deviceUid);
                caceTimeStamp = null;
            }

            if (destDeviceModelBean != null) {
                Long planId = null;
                // planId is optional; a value that getLong cannot read leaves it null.
                if (request.args.has("planId")) {
                    try {
                        planId = request.args.getLong("planId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                AttendanceBeaconManager.Holder.INSTANCE.dingAtmCheck2(destDeviceModelBean, 1, planId, "homePage",
                        data, caceTimeStamp, new AsyncCallback<CheckResponse>() {
                    @Override
                    public void onDataReceived(CheckResponse response) {
                        // Only an explicit success flag of false counts as refused; a null
                        // response is reported as success.
                        if (response != null
                                && !NumberUtils.booleanValue(response.success, false)) {
                            fail(Plugin.buildErrorResult(CHECK_IN_UPLOAD_FAIL, response.message), callbackId);
                        } else {
                            success(callbackId);
                        }
                    }

                    @Override
                    public void onProgress(CheckResponse data, int progress) {

                    }

                    @Override
                    public void onException(String code, String message) {
                        Logger4.log("Beacon", TAG, AppStringUtils.concat("[Beacon] [ATMBle] Upload beacon fail ", code, ",", message));
                        fail(Plugin.buildErrorResult(CHECK_IN_UPLOAD_FAIL, AppStringUtils.concat("code = ", code, " , message = ", message)), callbackId);
                    }
                });
            } else {
                fail(Plugin.buildErrorResult(NO_DEVICE_NEAR_BY, "No device nearby"), callbackId);
            }

            Logger4.log("Beacon", TAG, AppStringUtils.concat("[Beacon] [ATMBle] checkIn deviceUid=", deviceUidStr));
        } else {
            // An empty or missing deviceUid fails with code 2 before any lookup.
            fail(Plugin.buildErrorResult(2, "Device uid can not be null"), callbackId);
            Logger4.log("Beacon", TAG, "[Beacon] [ATMBle] checkIn Device uid is null");
        }

        // Every branch above answers through the callback, now or from the upload callback.
        return ActionResponse.furtherResponse();
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    @PluginAction(async = true)
    public ActionResponse scanBleDevice(ActionRequest req) {
        // Lists the manager's found devices; a null list gives an empty deviceList.
        List<DeviceModelBean> list = AttendanceBeaconManager.Holder.INSTANCE.getFoundDevices();
        if (list == null) {
            list = new ArrayList<>();
        }

        JSONObject resultObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // Null entries and entries whose JSON could not be built are skipped; an exception
            // inside the loop leaves deviceList out, but success is still sent with whatever
            // resultObject holds.
            for (DeviceModelBean modelBean : list) {
                if (modelBean != null){
                    BeaconInfoModel model = AttendanceBeaconManager.Holder.INSTANCE.getInfoModel(modelBean.serviceId, modelBean.deviceId);
                    JSONObject jsonObject = createDeviceModelBeanObject(modelBean, model);
                    if (jsonObject != null) {
                        jsonArray.put(jsonObject);
                    }
                }
            }
            resultObject.put("deviceList", jsonArray);
        } catch (Exception e) {
            Logger4.log("Beacon", TAG, AppStringUtils.concat("[Beacon] [ATMBle] scanBleDevice error, ", CommonUtils.getStackMsg(e)));
        }
        success(resultObject, req.callbackId);
        return new ActionResponse(ActionResponse.Status.OK);
    }

    /**
     * Shown name: the configured deviceName when non-empty, otherwise the device's own deviceNick.
     * Example: deviceName "" and deviceNick "Door A" gives "Door A".
     */
    private JSONObject createDeviceModelBeanObject(DeviceModelBean modelBean, BeaconInfoModel model) {
        if (modelBean == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            String showName = "";
            if(model != null && !TextUtils.isEmpty(model.deviceName)){
                showName = model.deviceName;
            }else{
                showName = modelBean.deviceNick;
            }
            jsonObject.put("corpId", modelBean.corpId);
            jsonObject.put("deviceUid", modelBean.deviceUid);
            jsonObject.put("deviceName", showName);
            jsonObject.put("devId", modelBean.deviceId);
            jsonObject.put("distance", modelBean.distance);
            jsonObject.put("rssi", modelBean.rssi);
            jsonObject.put("txPower", modelBean.txPower);
            jsonObject.put("status", modelBean.status);
            jsonObject.put("serId", modelBean.serviceId);
            jsonObject.put("devTypeCode", modelBean.deviceTypeCode);
            // retainData is not put as is but passed through HashUtil.encode first.
            jsonObject.put("retainData", HashUtil.encode(modelBean.retainData));

            // needCheckFace appears only when the manager finds an info model for this device.
            BeaconInfoModel beaconInfoModel = AttendanceBeaconManager.Holder.INSTANCE.findInfoModel(modelBean);
            if(beaconInfoModel != null){
                jsonObject.put("needCheckFace", beaconInfoModel.needCheckFace);
            }
        } catch (JSONException e) {
            Logger4.log("Beacon", TAG, AppStringUtils.concat("[Beacon] [ATMBle] createDeviceModelBeanObject fail, ", CommonUtils.getStackMsg(e)));
            // Returning null makes scanBleDevice skip this device.
            return null;
        }
        return jsonObject;
    }

    /**
     * Payload pushed to monitors; on a JSON error the fields put so far are still returned, unlike
     * createDeviceModelBeanObject.
     */
    private JSONObject createResultDeviceObject(BeaconInfoModel dingAtmInfoModel) {
        if(dingAtmInfoModel == null){
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("corpId", dingAtmInfoModel.corpId);
            jsonObject.put("deviceUid", dingAtmInfoModel.deviceUid);
            jsonObject.put("deviceName", dingAtmInfoModel.deviceName);
            jsonObject.put("needCheckFace", dingAtmInfoModel.needCheckFace);
        } catch (JSONException e) {
            Logger4.log("Beacon", TAG, AppStringUtils.concat("[Beacon] [ATMBle] createResultDeviceObject fail, ", CommonUtils.getStackMsg(e)));
        }
        return jsonObject;
    }

    @PluginAction(async = true)
    public ActionResponse updateBluetoothConfig(ActionRequest request) {
        final String callbackId = request.callbackId;
        String corpId = request.args.optString("corpId");
        String updateType = request.args.optString("updateType");
        String data = request.args.optString("data");

        // Every outcome is reported through this one callback; failures, including the local -1
        // and -2 codes, reach the page as error 3 with the code and reason in the message.
        Callback<Void> updateCallback = new Callback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                success(callbackId);
            }

            @Override
            public void onException(String code, String reason) {
                fail(Plugin.buildErrorResult(3, AppStringUtils.concat("code = ", code, " , message = ", reason)), callbackId);
            }

            @Override
            public void onProgress(Void data, int progress) {
            }
        };
        AttendanceBeaconManager beaconManager = AttendanceBeaconManager.Holder.INSTANCE;
        if (beaconManager.deviceManager != null) {
            AttendDeviceManager deviceListUtil = beaconManager.deviceManager;
            // prepare() runs before the parameters are checked, so it also runs for requests that
            // are then rejected.
            deviceListUtil.prepare();
            if (!TextUtils.isEmpty(corpId) && !TextUtils.isEmpty(updateType)) {
                // When beginRequest returns false this method sends nothing and reports nothing
                // itself.
                if (deviceListUtil.beginRequest(updateCallback)) {
                    Logger4.log("Beacon", "DeviceList", "[Beacon] [DL] start updateBluetoothConfig");
                    UpdateBluetoothConfigRequest configRequest = new UpdateBluetoothConfigRequest();
                    configRequest.corpId = corpId;
                    configRequest.updateType = updateType;
                    configRequest.data = data;
                    // The RPC callback wraps the result callback, which wraps updateCallback, so
                    // the server reply passes through the device manager before reaching the page.
                    AttendDeviceManager$4 resultCallback = new AttendDeviceManager$4(deviceListUtil, updateCallback);
                    AttendDeviceManager$5 rpcCallback = new AttendDeviceManager$5(deviceListUtil, resultCallback);
                    // The request goes to the AtmManageV2IService instance found through
                    // ServiceLocator.
                    ServiceLocator.get(AtmManageV2IService.class).updateBluetoothConfig(configRequest, rpcCallback);
                }
            } else {
                Logger4.log("Beacon", "DeviceList", "[Beacon] [DL] updateBluetoothConfig return, invalid params");
                CallbackUtils.onException(updateCallback, "-2", "invalid params");
            }
        } else {
            CallbackUtils.onException(updateCallback, "-1", "deviceListUtil is uninitialized");
        }
        return ActionResponse.furtherResponse();
    }

    @PluginAction(async = true)
    public ActionResponse getBleLocalDevList(final ActionRequest req) {
        AttendanceBeaconManager beaconManager = AttendanceBeaconManager.Holder.INSTANCE;
        List<BeaconInfoModel> list;
        if (beaconManager.deviceManager != null) {
            AttendDeviceManager deviceListUtil = beaconManager.deviceManager;
            // A copy is iterated, so the listing does not run over the device manager's own list.
            list = new ArrayList<>(deviceListUtil.devices);
        } else {
            list = null;
        }
        JSONObject object = new JSONObject();
        // Without a device manager the result has no localDeviceList key, but bleState and
        // scanState are still reported.
        if (list != null) {
            JSONArray array = new JSONArray();
            // An entry whose JSON cannot be built is left out; the others are still listed.
            for (BeaconInfoModel infoModel : list) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("deviceUid", infoModel.deviceUid);
                    jsonObject.put("devId", infoModel.devId);
                    jsonObject.put("corpId", infoModel.corpId);
                    array.put(jsonObject);
                } catch (JSONException e) {
                }
            }
            try {
                object.put("localDeviceList", array);
            } catch (JSONException e) {
            }
        }

        try {
            // bleState and scanState are each put in their own try, so a failure in one does not
            // drop the other.
            object.put("bleState", ScanGate.getBleState());
        } catch (JSONException e) {
        }

        try {
            object.put("scanState", DoorGuardInterface.getInterfaceImpl().getBeaconScanState());
        } catch (JSONException e) {
        }

        success(object, req.callbackId);
        return new ActionResponse(ActionResponse.Status.OK);
    }

    @PluginAction(async = true)
    public ActionResponse detectFace(final ActionRequest req) {
        // Overwrites any pending windowed request; if the older one's result arrives later it
        // matches neither field and is dropped.
        mFaceCallbackId = req.callbackId;
        BleCheckFaceModel faceModel = new BleCheckFaceModel(req.args, mFaceCallbackId);
        faceModel.startFaceTime = AppUtils.currentTime();
        // The answer arrives later through mFaceResultReceiver with this callback id inside the
        // DetectResult.
        BleCheckManager.getInstance().showFaceRecognizeWindow(faceModel);
        return ActionResponse.furtherResponse();
    }

    @PluginAction(async = true)
    public ActionResponse detectFaceFullScreen(final ActionRequest req) {
        mFaceFullScreenCallbackId = req.callbackId;

        BleCheckFaceModel faceModel = new BleCheckFaceModel(req.args, mFaceFullScreenCallbackId);
        faceModel.startFaceTime = AppUtils.currentTime();
        // needFacePose from the arguments is passed through FaceBoxInterface, which gives the
        // value actually used.
        faceModel.needFacePose = FaceBoxInterface.getInstance().isFacePoseEnabled(faceModel.needFacePose);

        Context context = getContext();
        // With no context nothing is launched and the callback stays pending until another result
        // or onDestroy.
        if(context != null){
            CallbackProxyFactory.from(context).to("https://qr.app.example/attendance/face_detect", new FacePopupIntentRewriter(faceModel, null));
        }

        return ActionResponse.furtherResponse();
    }

    /**
     * Translates range events from the beacon manager into repeated pushes on the matching monitor
     * callbacks.
     */
    class ATMBleDingAtmListener implements AttendanceBeaconManager.AtmRangeListener {

        @Override
        public void onStartScan() {
        }

        /**
         * Sends a null payload to every monitor but keeps them registered, so pushes can resume
         * when scanning does.
         */
        @Override
        public void onStopScan() {
            if (mCorpIdCallbackMap != null && mCorpIdCallbackMap.size() > 0) {
                for (String calId : mCorpIdCallbackMap.values()) {
                    if (!TextUtils.isEmpty(calId)) {
                        success((JSONObject) null, calId, true);
                    }
                }
            }
            Logger4.log("Beacon", TAG, "[Beacon] [ATMBle] onStopScan !");
        }

        /**
         * The callback is looked up by the info model's corp, although the guard checks the
         * device's corpId for emptiness; enter events are not throttled.
         */
        @Override
        public void onEnterRange(DeviceModelBean modelBean, BeaconInfoModel infoModel) {
            if (modelBean != null && null != infoModel && mCorpIdCallbackMap != null && !TextUtils.isEmpty(modelBean.corpId)) {
                String calId = mCorpIdCallbackMap.get(infoModel.corpId);
                if (!TextUtils.isEmpty(calId)) {
                    callbackATMStatus(calId, infoModel.corpId);
                }
                Logger4.log("Beacon", TAG, "[Beacon] [ATMBle] onEnterRange :" + calId);
            }
        }

        /**
         * Exit events look up by the device's own corp and re-read the manager's info for it, so
         * the push carries whatever is still known, or null.
         */
        @Override
        public void onExitRange(DeviceModelBean modelBean) {
            if (modelBean != null && !TextUtils.isEmpty(modelBean.corpId) && mCorpIdCallbackMap != null) {
                String calId = mCorpIdCallbackMap.get(modelBean.corpId);
                if (!TextUtils.isEmpty(calId)) {
                    callbackATMStatus(calId, modelBean.corpId);
                }
                Logger4.log("Beacon", TAG, "[Beacon] [ATMBle] onExitRange :" + calId);
            }
        }

        @Override
        public void onRangeChange(DeviceModelBean modelBean, BeaconInfoModel infoModel) {
            // Throttled by CALLBACK_TIME_GAP. Example: last push at 10,000 ms, a change at 11,500
            // is 1,500 ms later and is dropped; one at 12,001 is 2,001 ms later and is pushed.
            if (infoModel != null && mCorpIdCallbackMap != null
                    && !mCorpIdCallbackMap.isEmpty()
                    && (mLastCallbackTime == 0 || SystemClock.elapsedRealtime() - mLastCallbackTime > CALLBACK_TIME_GAP)) {
                String calId = mCorpIdCallbackMap.get(infoModel.corpId);
                if (!TextUtils.isEmpty(calId)) {
                    callbackATMStatus(calId, infoModel.corpId);
                }
            }
        }

        /**
         * Resolves the corp's current info model before pushing, so the payload reflects the
         * manager's state at push time.
         */
        private void callbackATMStatus(String callbackId, String corpId) {
            BeaconInfoModel infoModel = AttendanceBeaconManager.Holder.INSTANCE.findInfoModelByCorp(corpId);
            callbackATMStatus(infoModel, callbackId);
        }


        private void callbackATMStatus(BeaconInfoModel beaconInfoModel, String callbackId) {
            // The time is recorded before pushing, also for pushes with a null payload.
            mLastCallbackTime = SystemClock.elapsedRealtime();
            if (beaconInfoModel != null ) {
                success(createResultDeviceObject(beaconInfoModel), callbackId, true);
            } else {
                success((JSONObject) null, callbackId, true);
            }
        }
    }
}

/*
 * Declares the door-access module's public entry points as a class whose methods all have default
 * bodies: booleans return false, counts return 0, objects and lists return null, and void methods
 * do nothing. getInterfaceImpl fetches the instance that ServiceLocator holds for this class, so
 * callers must cope with these defaults, including null lists and listeners that are never called,
 * unless a subclass overrides them.
 */
package com.alibaba.android.dingtalk.guardinterface;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;

import java.util.List;

import unnamed.BaseInterface;
import unnamed.BleBusiness;
import unnamed.BleEngine;
import unnamed.BleService;
import unnamed.CoapSendListener;
import unnamed.ConnectStateListener;
import unnamed.AsyncCallback;
import unnamed.DeviceBeaconReceiver;
import unnamed.ServiceLocator;

/**
 * 门禁模块对外接口
 */
public class DoorGuardInterface extends BaseInterface {

    public static final String PARAMS_BLE_BEACON = "ble_beacon";
    public static final String PARAMS_MAC_ADDRESS = "mac_address";

    /**
     * 门禁曝光广播
     */
    public static final String ACTION_SMART_DEVICE_UPDATE = "com.alibaba.dingtalk.ACTION_SMART_DEVICE_UPDATE";

    /**
     * 门禁距离变化广播
     */
    public static final String ACTION_ENTER_DOOR_RANGE_UPDATE = "com.alibaba.dingtalk.ACTION_ENTER_DOOR_RANGE_UPDATE";

    /**
     * 打开门禁广播
     */
    public static final String ACTION_SMART_DEVICE_OPEN_DOOR = "com.alibaba.dingtalk.ACTION_SMART_DEVICE_OPEN_DOOR";

    /**
     * The connection modes named in the startBindDevice comment: ble, lan and qrcode.
     */
    public static final String CONN_TYPE_QRCODE = "qrcode";

    public static final String CONN_TYPE_BLE = "ble";

    public static final String CONN_TYPE_LAN = "lan";

    public static final int BLE_ACTION_MODE_PRE_OFFLINE = 1;

    public static final int BLE_ACTION_MODE_PRE_ONLINE = 2;

    /**
     * Looks up the instance by this class in ServiceLocator. Because every body here is a default,
     * what the result does depends on the subclass held there.
     */
    public static DoorGuardInterface getInterfaceImpl() {
        return ServiceLocator.getInstance().getInterface(DoorGuardInterface.class);
    }

    public DoorGuardInterface() {
    }

    /**
     * Reports a binding outcome: onBindSuccess carries no data, and onBindFailed carries an error
     * code and a reason string.
     */
    public interface BindListener {
        void onBindSuccess();

        void onBindFailed(String code, String reason);
    }

    /**
     * The default ignores the Application, so nothing here needs initialising before other calls.
     */
    @Override
    public void init(Application application) {

    }

    /**
     * The default reports that no device was found, which agrees with getFoundDeviceCount
     * returning 0.
     */
    public boolean isSmartDeviceFound() {
        return false;
    }

    public int getFoundDeviceCount() {
        return 0;
    }

    /**
     * @return 处于范围内的智能门禁设备，没有就返回null
     */
    public DeviceModelBean getEnterRangeDevice() {
        return null;
    }

    public DeviceModelBean getUnactiveDevice() {
        return null;
    }

    /**
     * The default returns null for any serviceId and deviceId pair, so callers must check for
     * null.
     */
    public DeviceModelBean getDeviceModelByDeviceId(int serviceId, long deviceId) {
        return null;
    }

    /**
     * The list lookups return null by default rather than an empty list, so check for null before
     * iterating.
     */
    public List<DeviceModelBean> getAllFoundDevices() {
        return null;
    }

    public List<DeviceModelBean> findDevicesByCorpId(String corpId) {
        return null;
    }


    /**
     * All three beacon-service calls do nothing by default; one overload also takes an action
     * string.
     */
    public void startBeaconService(Context context) {
    }

    public void startBeaconService(Context context, String action) {
    }

    public void stopBeaconService(Context context) {
    }

    /**
     * The listener overloads never invoke bindListener in their default bodies, so a caller
     * waiting for a result gets no callback.
     */
    public void startBindDevice(Activity activity, String connType, DeviceBindParams params, BindListener bindListener) {

    }

    public void resetWifiConfig(Activity activity, String connType, DeviceBindParams params, BindListener bindListener) {

    }

    /**
     * 设备配网 支持蓝牙模式: ble, 局域网模式：lan, 二维码模式：qrcode
     */
    public void startBindDevice(Activity activity, String connType) {

    }

    public void resetWifiConfig(Activity activity, String connType) {

    }

    public void parseDeviceBindUrl(Activity activity, Uri uri, String from) {

    }

    /**
     * Same as the three-argument form, plus a BindListener that removeBindListener can detach
     * later.
     */
    public void parseDeviceBindUrl(Activity activity, Uri uri, String from, BindListener bindListener) {

    }

    public void removeBindListener(BindListener bindListener) {

    }

    /**
     * Identifies the device by corpId, deviceType, sn and deviceUid; the default never calls the
     * listener.
     */
    public void unBindDevice(String corpId, String deviceType, String sn, long deviceUid, AsyncCallback listener) {

    }

    /**
     * The default sends nothing and never calls the callback.
     */
    public void sendCoapMessage(String msg, CoapSendListener callback) {
    }

    /**
     * IOT设备绑定
     */
    public void iotDeviceBind(String bindMessage, AsyncCallback<String> listener) {

    }

    /**
     * IOT设备解绑
     */
    public void iotDevieUnbind(String unbindMessage, AsyncCallback<String> listener) {

    }

    /**
     * IOT设备服务调用
     */
    public void invokeThingService(long deviceId, int deviceServerId, String params, AsyncCallback<String> listener) {

    }

    /**
     * 房间列表查询接口
     */
    public void queryRoomList(String corpId, String appId, long devId, int devServId, AsyncCallback<String> listener) {

    }

    /**
     * 设备绑定房间接口
     */
    public void bindDevToRoom(String appId, long devId, int devServId,
                              String corpId, long roomId, AsyncCallback<Void> listener) {

    }

    /**
     * Login and logout hooks that do nothing in this class.
     */
    public void onLogout() {
    }

    public void onLogin() {
    }

    public void startDoorDiagnostics(Activity activity) {
    }

    /**
     * Mirror BindListener's two outcomes but add an int id; both are empty by default.
     */
    public void onDeviceBindSuccess(int id) {
    }

    public void onDeviceBindFailed(int id, String code, String reason) {
    }

    /**
     * Registration and removal take a whole list of receivers at once, and both do nothing by
     * default.
     */
    public void registerDeviceBeaconReceiver(List<DeviceBeaconReceiver> receiver) {
    }

    public void unregisterDeviceBeaconReceiver(List<DeviceBeaconReceiver> receiver) {
    }


    public void addWdsDevice(Context context, String corpId, AsyncCallback listener) {

    }

    /**
     * The deprecated form has no corpId; getDevicePwd below takes one.
     */
    @Deprecated
    public void getDeviceDynamicPwd(Context context, AsyncCallback listener) {
    }

    public void getDevicePwd(Context context, String corpId, AsyncCallback listener) {

    }

    public void getClientMac(AsyncCallback<String> listener) {
    }

    /**
     * 返回蓝牙引擎
     */
    public BleEngine getBleEngine(Context context) {
        // Null by default, so callers must check for null before using the engine or the business
        // object.
        return null;
    }
    /**
     * 返回蓝牙业务
     */
    public BleBusiness getBleBusiness(Context context) {
        return null;
    }

    /**
     * 发送广播
     */
    public void broadcastBeacon(BleService beacon, long duration, long expired,
                                ConnectStateListener listener) {

    }

    /**
     * Reports zero receivers and a null scan state by default.
     */
    public int getDeviceReceiverCount() {
        return 0;
    }

    public String getBeaconScanState() {
        return null;
    }

    /**
     * The scenes string names the scene being started or stopped; both calls do nothing here.
     */
    public void startHighScanPeriodScenes(String scenes) {
    }

    public void stopHighScanPeriodScenes(String scenes) {
    }

}

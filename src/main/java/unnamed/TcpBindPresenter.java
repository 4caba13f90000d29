/*
 * Binds a device reached over TCP at a fixed IP and port, in steps that share the data source.
 * fetchDeviceInfo clears old device fields, sends a type 1 packet on a worker thread and stores
 * the reply's serial, service id, key, name and type, telling every registered listener.
 * bindDevice asks DeviceServiceClient to bind with those fields. On success ActivateDeviceTask
 * sends a type 3 packet with the activation code and local time. A "Success" reply marks the bind
 * done, clears state, starts a quick beacon scan and finishes the activity. Socket replies return
 * through runOnUiThread and are dropped once the activity is finishing.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingbox.btinterface.BleInterface;
import com.alibaba.android.dingtalk.guard.DoorGuardImpl;
import com.alibaba.android.dingtalk.guard.ui.activity.GroupData;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.TimeZone;

import unnamed.DeviceSetupNavigator.StatusListener;

public final class TcpBindPresenter extends AlphaBasePresenter implements BindContract.ExtendedPresenter {

    /**
     * Target of every socket in this class; each request opens a new connection to this address.
     */
    String deviceIp;
    int devicePort;

    /**
     * Receivers of fetchDeviceInfo's outcome, iterated on the UI thread. Being a set, one listener
     * added twice is notified once. Adding or removing one from inside onStatus during that loop
     * would throw ConcurrentModificationException.
     */
    public HashSet<StatusListener> listeners = new HashSet<StatusListener>(2);

    public TcpBindPresenter(String deviceIP, int port, BindContract.View2<BindContract.Presenter> view, BindContract.DataSource dataSource) {
        super(view, dataSource);
        deviceIp = deviceIP;
        devicePort = port;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the TCP page is shown and the click event recorded
        // only then, not when the presenter is recreated from saved state.
        if (savedInstanceState == null) {
            initData();
            CallbackProxyFactory.getInstance().ctrlClicked("TCPBindPresenter", "oa_bravo_attendance_tcp_click",null);
        }
    }

    /** Shows the page that finds the device on the local network. */
    private void initData() {
        if (view != null) {
            view.showTcp();
        }
    }

    @Override
    public void onSaveState(Bundle outState) {

    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        // Destroying only clears the data source's device fields; beacon bind mode is reset only
        // by release.
        onPause();
    }

    @Override
    public void submitApproval(StatusListener listener) {
    }

    /**
     * Starts the two-stage bind: a server bind request built from the data source, then device
     * activation over TCP. The caller's listener, if any, hears failure from either stage or
     * success once activation succeeds, and nothing if the activity is finishing.
     */
    @Override
    public void bindDevice(final StatusListener listener) {
        showDialogRes(R.string.dt_door_guard_request_bind_device, true);
        BindAndActiveModel model = new BindAndActiveModel();
        if (dataSource != null) {
            GroupData groupData = dataSource.getGroup();
            // onPause sets the group to null, and in that case corpId is sent as an empty string.
            model.corpId = groupData == null ? "" : groupData.corpId;
            // devServId and the name come from fetchDeviceInfo's reply; device data and MAC are
            // not cleared by onPause.
            model.devServId = dataSource.getDevServId();
            model.activeInfo = dataSource.getDeviceData();
            model.nick = dataSource.getDeviceName();
            model.deviceMac = dataSource.getMacAddress();
        }
        AsyncCallback<DeviceActiveResult> callback = new AsyncCallback<DeviceActiveResult>() {
            @Override
            public void onProgress(DeviceActiveResult object, int index) {

            }

            @Override
            public void onDataReceived(final DeviceActiveResult request) {
                // Every callback returns early once the activity is finishing, leaving the dialog
                // and listener untouched.
                if (isActivityFinishing()) {
                    return;
                }
                dismissLoading();
                if (request == null) {
                    String msg = getStringRes(R.string.dt_door_guard_bind_fail);
                    if (listener != null) {
                        listener.onStatus(false, msg);
                    }
                } else {
                    showDialogRes(R.string.dt_door_guard_request_active_device, false);
                    StatusListener listenerInner = new StatusListener() {
                        @Override
                        public void onStatus(boolean result, String message) {
                            if (isActivityFinishing()) {
                                return;
                            }
                            dismissLoading();
                            // Success order: mark bound, clear device fields, show loading, start
                            // the quick-scan beacon service, open the returned url if any, tell
                            // the caller, then finish the activity. The request is held by this
                            // closure, so clearing the data source here does not lose the url.
                            if (result) {
                                if (dataSource != null) {
                                    dataSource.setBindSucceeded(true);
                                }

                                onPause();

                                showLoading();
                                DoorGuardImpl.getInterfaceImpl().startBeaconService(getActivity(), "com.alibaba.android.dingtalk.ACTION_BLE_QUICK_SCAN");
                                if (!TextUtils.isEmpty(request.url)) {
                                    Bundle b = new Bundle();
                                    b.putString("url", request.url);
                                    LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(getActivity(), b);
                                }
                                if (listener != null) {
                                    listener.onStatus(true, null);
                                }
                                finishActivity();
                            } else {
                                // A null or empty message, as when the task caught an exception
                                // and reported (false, null), falls back to the generic
                                // activation-fail text.
                                if (TextUtils.isEmpty(message)) {
                                    message = getStringRes(R.string.dt_door_guard_active_fail);
                                }
                                if (listener != null) {
                                    listener.onStatus(false, message);
                                }
                            }
                        }
                    };
                    // Activation needs the server's device id, uid and active code, and runs on
                    // its own thread because it blocks on the socket for up to ten seconds per
                    // step.
                    ActivateDeviceTask activateTask = new ActivateDeviceTask(request.deviceId, request.uid, request.activeCode, listenerInner);
                    AppUtils.newThread("TCPBindPresenter").start(activateTask);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (isActivityFinishing()) {
                    return;
                }
                dismissLoading();
                // The error code is first mapped to a tip; if that tip is empty, the generic
                // bind-fail text is used.
                String msg = SmartDeviceTips.getErrorTip(Doraemon.getContext(), code);
                if (TextUtils.isEmpty(msg)) {
                    msg = getStringRes(R.string.dt_door_guard_bind_fail);
                }
                if (listener != null) {
                    listener.onStatus(false, msg);
                }
            }
        };
        callback = CallbackProxyFactory.getInstance().newCallback(callback, AsyncCallback.class, getActivity());
        DeviceServiceClient.getInstance().bindDevice(model, callback);
    }

    /**
     * Reads device identity over TCP on a worker thread. Results land in the data source and are
     * broadcast to every entry of listeners as (true, null) or (false, null).
     */
    public void fetchDeviceInfo() {
        if (isActivityFinishing()) {
            return;
        }
        // Device fields are cleared first, so a failed read leaves them cleared rather than stale.
        onPause();
        final StatusListener listener = new StatusListener() {
            @Override
            public void onStatus(boolean result, String message) {
                for (StatusListener listener : listeners) {
                    listener.onStatus(result, message);
                }
            }
        };
        DeviceInfoTask deviceInfoTask = new DeviceInfoTask(new DeviceInfoCallback() {
            @Override
            public void onDeviceInfo(BleInterface.DeviceActiveInfo deviceInfo) {
                if (isActivityFinishing()) {
                    return;
                }
                // A null deviceInfo stands for any failure in readDeviceInfo: no connection, a
                // timeout, or an empty reply.
                if (deviceInfo != null) {
                    if (dataSource != null) {
                        dataSource.setSerialNumber(deviceInfo.deviceSn);
                        dataSource.setDevServId(deviceInfo.devServId);
                        dataSource.setKeyText(deviceInfo.key);
                        dataSource.setDeviceName(deviceInfo.nick);
                        dataSource.setDeviceType(deviceInfo.deviceType);
                    }
                    if (Doraemon.getDebugMode()) {
                        new StringBuilder("deviceSn:").append(deviceInfo.deviceSn);
                        new StringBuilder("devServid:").append(deviceInfo.devServId);
                    }
                    if (listener != null) {
                        listener.onStatus(true, null);
                    }
                } else {
                    if (listener != null) {
                        listener.onStatus(false, null);
                    }
                }
            }
        });
        AppUtils.newThread("TCPBindPresenter").start(deviceInfoTask);
    }

    @Override
    public void onPause() {
        // Resets the fields fetchDeviceInfo fills plus group, update time and status; device data,
        // MAC and the bind-succeeded flag are left as they are.
        if (dataSource != null) {
            // clear device data
            dataSource.setSerialNumber((String) null);
            dataSource.setKeyText((String) null);
            dataSource.setGroup((GroupData) null);
            dataSource.setDeviceName(null);
            dataSource.setDevServId(0);
            dataSource.setDeviceType(0);
            dataSource.setUpdateTime(0L);
            dataSource.setStatus(0);
        }
    }

    @Override
    public void release() {
        onPause();
        // Only release turns bind mode off in the beacon scan manager; onPause and onDestroy do
        // not.
        BeaconScanManager.setBindMode(false);
    }

    /**
     * Sends one activation request to the device and reports (success, message) to its listener on
     * the UI thread.
     */
    final class ActivateDeviceTask implements Runnable {

        private int devId;
        private long devUid;
        private String activeCode;
        StatusListener listener;

        ActivateDeviceTask(int devId, long uid, String activeCode, StatusListener listener) {
            this.devId = devId;
            this.devUid = uid;
            this.activeCode = activeCode;
            this.listener = listener;
        }

        @Override
        public void run() {
            BleInterface.ActiveResult result = null;
            try {
                TimeZone time_zone = TimeZone.getDefault();

                // The request carries epoch milliseconds, a "+08:00"-style offset from
                // formatUtcOffset and the zone id such as "Asia/Shanghai".
                String time = TcpBindPresenter.this.formatUtcOffset(time_zone);
                long systemTime = System.currentTimeMillis();
                BleInterface.ActiveRequest active = new BleInterface.ActiveRequest();
                active.deviceId = devId;
                active.activeCode = activeCode;
                active.deviceUid = devUid;
                active.time = systemTime;
                active.timeZone = time;
                active.timeZoneId = time_zone.getID();

                result = sendActivateRequest(active);
            } catch (Exception e) {
                e.printStackTrace();
                Logger4.log("door", "TCPBindPresenter", AppStringUtils.join(new String[]{"activeDevice running exception:" + Log.getStackTraceString(e)}));
            }

            final BleInterface.ActiveResult activeResult = result;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isActivityFinishing()) {
                        return;
                    }
                    if (listener != null) {
                        if (activeResult != null) {
                            // Only the exact code "Success" counts as success. The message comes
                            // from BindErrorMessages, so a "-2" reply fails with the mapped
                            // resource text, and a local "Fail" carries text such as "request time
                            // out!". "Success" carries the null message.
                            boolean success = "Success".equals(activeResult.code);
                            String errorMsg = BindErrorMessages.getErrorMessage(Doraemon.getContext(), activeResult);
                            listener.onStatus(success, errorMsg);
                        } else {
                            listener.onStatus(false, null);
                        }
                    }
                }
            });
        }

        /**
         * 向设备发送激活请求
         */
        private BleInterface.ActiveResult sendActivateRequest(BleInterface.ActiveRequest active) {
            // Never returns null: every path fills code, either "Fail" with a short reason on
            // errors or the reply's payload.
            BleInterface.ActiveResult result = new BleInterface.ActiveResult();

            Socket socket = new Socket();
            try {
                // Ten seconds each for connecting and for every read. A connect timeout is caught
                // by the outer IOException handler, so it reports "fail to read response!" rather
                // than "request time out!".
                socket.connect(new InetSocketAddress(deviceIp, devicePort), 10000);
                socket.setSoTimeout(10000);
                try {
                    TcpPacket activePacket = new TcpPacket(3, active);
                    PacketIo.writePacket(activePacket, socket.getOutputStream());

                    TcpPacket activeResult = PacketIo.readPacket(socket.getInputStream());
                    if (activeResult != null) {
                        // The reply payload is taken as the result code string; a payload of
                        // another type throws ClassCastException, which the inner catch turns into
                        // "Fail".
                        result.code = (String) activeResult.payload;
                        result.message = null;
                    } else {
                        result.code = "Fail";
                        result.message = "fail to read response!";
                    }
                } catch (SocketTimeoutException e) {
                    result.code = "Fail";
                    result.message = "request time out!";
                    e.printStackTrace();
                    Logger4.log("door", "TCPBindPresenter", AppStringUtils.join(new String[]{"activeDevice socket timeout exception:", Log.getStackTraceString(e)}));
                } catch (Exception e) {
                    result.code = "Fail";
                    result.message = "fail to read response!";
                    e.printStackTrace();
                    Logger4.log("door", "TCPBindPresenter", AppStringUtils.join(new String[]{"activeDevice exception:", Log.getStackTraceString(e)}));
                } finally {
                    socket.close();
                }
            } catch (UnknownHostException e) {
                result.code = "Fail";
                result.message = "fail to read response!";
                e.printStackTrace();
                Logger4.log("door", "TCPBindPresenter", AppStringUtils.join(new String[]{"activeDevice unknown host exception:", Log.getStackTraceString(e)}));
            } catch (IOException e) {
                result.code = "Fail";
                result.message = "fail to read response!";
                e.printStackTrace();
                Logger4.log("door", "TCPBindPresenter", AppStringUtils.join(new String[]{"activeDevice io exception:", Log.getStackTraceString(e)}));
            }
            return result;
        }
    }

    /**
     * Runs readDeviceInfo off the UI thread and hands its result, possibly null, to the callback
     * on the UI thread unless the activity is finishing.
     */
    final class DeviceInfoTask implements Runnable {

        DeviceInfoCallback listener;

        DeviceInfoTask(DeviceInfoCallback listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            final BleInterface.DeviceActiveInfo model = readDeviceInfo();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isActivityFinishing()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onDeviceInfo(model);
                    }
                }
            });
        }
    }

    interface DeviceInfoCallback {
        void onDeviceInfo(BleInterface.DeviceActiveInfo deviceInfo);
    }

    /**
     * Formats the zone's offset at the current instant, daylight saving included, as sign,
     * two-digit hours, colon, two-digit minutes. Integer division truncates toward zero and abs
     * removes the sign. So -12600000 ms gives hours 3 and minutes 210 % 60 = 30, printed "-03:30".
     * 19800000 gives "+05:30" and zero gives "+00:00".
     */
    private String formatUtcOffset(TimeZone zone) {
        Calendar cal = GregorianCalendar.getInstance(zone);
        int offset = zone.getOffset(cal.getTimeInMillis());

        return CommonUtils.getAppendString(offset >= 0 ? "+" : "-", String.format("%02d:%02d", Math.abs(offset / 3600000), Math.abs(offset / 60000 % 60)));
    }

    /**
     * Blocking read of the device's identity: sends a type 1 packet with no payload and casts the
     * reply payload to DeviceActiveInfo. Returns null on a null reply, a failed connect, a
     * timeout, or any other exception, including a wrong payload type.
     */
    BleInterface.DeviceActiveInfo readDeviceInfo() {
        BleInterface.DeviceActiveInfo deviceInfo = null;

        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(deviceIp, devicePort), 10000);
            socket.setSoTimeout(10000);
            try {
                TcpPacket activePacket = new TcpPacket(1, null);
                PacketIo.writePacket(activePacket, socket.getOutputStream());

                TcpPacket activeResult = PacketIo.readPacket(socket.getInputStream());
                if (activeResult == null) {
                    deviceInfo = null;
                    // The early return still runs the finally block, so the socket is closed.
                    return deviceInfo;
                }
                deviceInfo = (BleInterface.DeviceActiveInfo) activeResult.payload;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                Logger4.log("door", "TCPBindPresenter", AppStringUtils.join(new String[]{"getDeviceActiveInfo SocketTimeout exception:", Log.getStackTraceString(e)}));
            } catch (Exception e) {
                e.printStackTrace();
                Logger4.log("door", "TCPBindPresenter", AppStringUtils.join(new String[]{"getDeviceActiveInfo exception:", Log.getStackTraceString(e)}));
            } finally {
                socket.close();
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            Logger4.log("door", "TCPBindPresenter", AppStringUtils.join(new String[]{"getDeviceActiveInfo unknown host exception:", Log.getStackTraceString(e)}));
        } catch (IOException e) {
            e.printStackTrace();
            Logger4.log("door", "TCPBindPresenter", AppStringUtils.join(new String[]{"getDeviceActiveInfo io exception:", Log.getStackTraceString(e)}));
        }
        return deviceInfo;
    }
}

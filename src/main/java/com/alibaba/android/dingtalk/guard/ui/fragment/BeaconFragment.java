/*
 * Runs the Bluetooth LE step of a device binding flow, from finding the device through to the
 * network setup that follows. onActivityCreated binds the views, registers three presenter
 * listeners and a broadcast receiver, and asks for location and Bluetooth permissions; only a
 * grant starts pollRunnable. Each poll picks the strongest found device that passes every scan
 * filter and hands it to onDeviceFound, while delayed handler messages watch for a missing
 * location service and for a bind that never starts. The presenter listeners move bindState to
 * success or failure, or start a reset and rebind. After a success, the flow moves on to wired
 * setup, a Wi-Fi group list, Wi-Fi setup or the unbind view. The shared fields bindState and stage
 * decide what updateViews shows, and onDestroy undoes every registration made at creation.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.guard.ui.activity.GroupData;
import com.alibaba.android.dingtalk.guard.ui.filter.DeviceTypeCodeScanFilter;
import com.alibaba.android.dingtalk.guard.ui.filter.ScanFilter;
import com.alibaba.android.dingtalk.guard.ui.filter.ServiceIdScanFilter;
import com.alibaba.android.dingtalk.guard.ui.widget.RippleLayout;
import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;
import com.alibaba.android.dingtalk.guardinterface.DoorGuardInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.utils.CommonUtils;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.UserAccountManager;
import unnamed.ActivationText;
import unnamed.AppUtils;
import unnamed.BeaconConfig;
import unnamed.BindContract;
import unnamed.BleSupportChecker;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.DeviceServiceClient;
import unnamed.DeviceSetupNavigator;
import unnamed.HardwareLogger;
import unnamed.HighScanController;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.PermissionController;
import unnamed.PermissionUtils;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.AppStringUtils;

/**
 * Keeps two state values: bindState follows the bind attempt, and stage is derived from it by
 * refreshBleState for the UI. Polling, timeouts and listener callbacks all run on the main looper,
 * so these fields are read and written on one thread.
 */
public class BeaconFragment extends BaseBleFragment {
    private static final String TAG = "BleBind";
    /**
     * Posted when no device has been seen; after TIMEOUT_FOR_NO_DEVICE_FOUND ms it asks the user
     * to turn on location if location is off.
     */
    private static final int MSG_GPS_CHECK = 100;
    /**
     * Posted while bindState is still initial; after TIMEOUT_FOR_BIND ms it logs a scan_timeout
     * failure and sets presenter status 2.
     */
    private static final int MSG_BIND_CHECK = 101;
    private static final int TIMEOUT_FOR_NO_DEVICE_FOUND = 5000;
    private static final int TIMEOUT_FOR_BIND = 15000;
    /**
     * Bind failures that arrive within this many ms of startTime are retried quietly; later
     * failures show the failed layout.
     */
    private static final int TIMEOUT_FAST_CONFIRM = 5000;
    /**
     * bindState only moves to FOUND_DEVICE in onDeviceFound, and to SUCCESS or FAILED in
     * bindResultListener; reconnect, quick failures and rebind after reset put it back to INITIAL.
     */
    private static final int BIND_STATE_INITIAL = 0;
    private static final int BIND_STATE_FOUND_DEVICE = 1;
    private static final int BIND_STATE_BIND_SUCCESS = 2;
    private static final int BIND_STATE_BIND_FAILED = 3;
    private int bindState = BIND_STATE_INITIAL;

    private HighScanController bluetoothManager;
    private Dialog gpsDialog;
    private Dialog bluetoothDialog;
    private List<ScanFilter> scanFilters;
    /**
     * While true, the poll removes any pending bind-timeout message and does not post a new one,
     * so the 15 s window starts again after resume.
     */
    private boolean paused;
    /**
     * Becomes true once a poll sees a non-empty found list or a device-update broadcast reports a
     * count above zero; this stops the location prompt.
     */
    private boolean deviceFound;
    private long startTime;
    /**
     * Makes the poll loop call enableBluetooth at most once; nothing in this class sets it back to
     * false.
     */
    private boolean scanRequested;
    /**
     * True from a reconnect tap until the adapter reports STATE_ON. While it is set, STATE_OFF
     * turns Bluetooth back on instead of showing the disabled layout, and updateViews keeps the
     * searching UI in stage 2.
     */
    private boolean retryRequested = false;
    /**
     * True when the data source reports device type 5; it adds an extra statistics event when a
     * bind finally fails.
     */
    private boolean isFocusDevice;
    /**
     * Set only by refreshBleState and the rebind path: 5 means BLE is not supported, 1 means there
     * is no scan controller, 2 means Bluetooth is off, 3 means searching, 4 means a device was
     * found and 6 means a reset is pending.
     */
    private int stage = 3;
    /**
     * Set when connectResultListener reports success, which forces stage 6; it is cleared by any
     * reset result.
     */
    private boolean deviceResetNeeded;
    /**
     * Copied from the data source when one exists, so the count outlives this fragment; without a
     * data source it is only counted locally.
     */
    private int retryCount = 0;

    private View rootLayout;
    private View topLayout;
    private View bottomLayout;
    private View searchLayout;
    private View notSupportLayout;
    private View connectedLayout;
    private View connectedFailLayout;
    private RippleLayout rippleLayout;
    private View bluetoothDisableLayout;
    private View bluetoothEnableLayout;
    private TextView bluetoothIconView;
    private TextView titleTextView;
    private TextView subtitleTextView;
    private TextView errorText1View;
    private TextView errorText2View;

    /**
     * The filters travel in the fragment arguments under "params_scan_filters" and are read back
     * in onActivityCreated, so they are there again when the fragment is recreated.
     */
    public static BeaconFragment newInstance(ArrayList<ScanFilter> scanFilters) {
        Bundle params = new Bundle();
        params.putParcelableArrayList("params_scan_filters", scanFilters);
        BeaconFragment fragment = new BeaconFragment();
        fragment.setArguments(params);
        return fragment;
    }

    /**
     * Once the bind has finally failed, back closes the whole host activity instead of taking the
     * base class's back behaviour.
     */
    @Override
    public final void onBackPressed() {
        if (bindState == BIND_STATE_BIND_FAILED) {
            finishActivity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_device_config_beacon;
    }

    /**
     * The same value is later used as the prefix of the next page's spm-url ("<spm>.1.bind-wire"
     * or "<spm>.1.bind-wifi").
     */
    @Override
    protected final String getPageSpm() {
        return AppStringUtils.concat(new String[]{"a2q1b", ".", "12350013"});
    }

    @Override
    protected final String getPageName() {
        return "Page_SD_set_bluetooth";
    }

    /**
     * Returns an empty map when there is no data source; the device type and service id are sent
     * as strings.
     */
    @Override
    protected final Map<String, String> getPageProperties() {
        Map<String, String> props = new HashMap<>();
        if (getDataSource() != null) {
            props.put("sd-dt", String.valueOf(getDataSource().getDeviceType()));
            props.put("sd-ds", String.valueOf(getDataSource().getDevServId()));
            props.put("sd-at", getDataSource().getAccessType());
        }
        return props;
    }

    /**
     * The poll reads paused to hold back the bind-timeout check while the screen is not in front.
     */
    @Override
    public void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    /**
     * Order matters here: the views are bound before the first refreshBleState, and
     * refreshBleState sets stage before the branch that decides whether to register anything.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle params = getArguments();
        if (params != null) {
            scanFilters = params.getParcelableArrayList("params_scan_filters");
        }
        // Device type 5 is the only type handled as a focus device.
        isFocusDevice = getDataSource() != null ? getDataSource().getDeviceType() == 5 : false;
        rootLayout = findView(R.id.rl_container);
        rootLayout.setBackgroundColor(ResourceUtils.getColor(R.color.ui_common_bg_z1_color));
        topLayout = findView(R.id.top_layout);
        bottomLayout = findView(R.id.bottom_layout);
        searchLayout = findView(R.id.search_layout);
        notSupportLayout = findView(R.id.device_not_support_layout);
        connectedLayout = findView(R.id.connected_layout);
        connectedFailLayout = findView(R.id.connected_fail_layout);
        bluetoothDisableLayout = findView(R.id.bluetooth_disable_layout);
        bluetoothEnableLayout = findView(R.id.bluetooth_enable_layout);
        bluetoothIconView = (TextView) findView(R.id.bluetooth_icon);
        titleTextView = (TextView) findView(R.id.text1);
        subtitleTextView = (TextView) findView(R.id.text2);
        errorText1View = (TextView) findView(R.id.error_text1);
        errorText2View = (TextView) findView(R.id.error_text2);
        rippleLayout = (RippleLayout) findView(R.id.ripple_layout);
        // The Bluetooth settings dialog is built once and then reused, so later taps only show it
        // again, and the click event is logged only on the first tap.
        findView(R.id.enable_bluetooth_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bluetoothDialog == null) {
                    Map<String, String> properties = new HashMap<>();
                    if (getDataSource() != null) {
                        properties.put("device_type", String.valueOf(getDataSource().getDeviceType()));
                        properties.put("device_server", String.valueOf(getDataSource().getDevServId()));
                    }
                    CallbackProxyFactory.getInstance().ctrlClicked(TAG, "oa_bravo_attendance_bluetoothset_openbluetooth_click", properties);
                    DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(getActivity());
                    builder.setMessage(getString(R.string.dt_device_bluetooth_settings_msg));
                    builder.setPositiveButton(R.string.dt_device_bluetooth_settings_confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            trackClick("bind-ble-open", true);
                            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                            // If no activity can handle the Bluetooth settings intent, the
                            // exception is ignored and the dialog simply closes.
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                    });
                    // Cancel finishes the host activity, leaving the flow; because the dialog
                    // cannot be cancelled, the user must pick one of the two buttons.
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Activity activity = getActivity();
                            if (activity != null && !activity.isFinishing()) {
                                trackClick("button-ble-cancel", false);
                                activity.finish();
                            }
                        }
                    });
                    builder.setCancelable(false);
                    bluetoothDialog = builder.create();
                }
                if (!bluetoothDialog.isShowing()) {
                    bluetoothDialog.show();
                }
            }
        });
        // Reconnect increments the persisted retry count (a stored 2 becomes 3), resets bindState
        // and turns Bluetooth off and on again. retryRequested makes the receiver turn the adapter
        // back on when STATE_OFF arrives, and a new poll starts 2500 ms later.
        findView(R.id.reconnect_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDataSource() != null) {
                    retryCount = getDataSource().getRetryCount() + 1;
                    getDataSource().setRetryCount(retryCount);
                } else {
                    retryCount++;
                }
                trackClick("button-ble-retry", true);
                bindState = BIND_STATE_INITIAL;
                retryRequested = true;
                bluetoothManager.disableBluetooth();
                bluetoothManager.enableBluetooth();
                refreshBleState();
                scheduleScan(2500);
            }
        });
        // bindState is reset before the first refresh so that stage is worked out from the initial
        // state.
        bindState = BIND_STATE_INITIAL;
        bluetoothManager = HighScanController.getInstance();
        refreshBleState();
        // When BLE is unsupported (stage 5 or 1), only a click event is logged: no listeners,
        // receivers or permission request are registered, and no poll is ever scheduled.
        if (stage == 5 || stage == 1) {
            CallbackProxyFactory.getInstance().ctrlClicked(TAG, "oa_bravo_attendance_bluetoothset_nonsupport_click", null);
        } else {
            // The fast-confirm window in bindResultListener is measured from here, and reconnect
            // does not reset it.
            startTime = System.currentTimeMillis();
            // Each of the three listeners added here is removed in onDestroy; if one is added here
            // it must also be removed there.
            DeviceSetupNavigator.StatusListener bindListener = bindResultListener;
            BindContract.BleBindPresenter presenter = getBlePresenter();
            if (presenter != null) {
                presenter.addConnectListener(bindListener);
            }
            DeviceSetupNavigator.StatusListener resetListener = resetResultListener;
            BindContract.BleBindPresenter presenter2 = getBlePresenter();
            if (presenter2 != null) {
                presenter2.addResetListener(resetListener);
            }
            DeviceSetupNavigator.StatusListener connectListener = connectResultListener;
            BindContract.BleBindPresenter presenter3 = getBlePresenter();
            if (presenter3 != null) {
                presenter3.addResetDetectedListener(connectListener);
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
            // The system receiver gets adapter state and location provider changes; the same
            // receiver is also registered locally for the smart-device update action, which its
            // final else branch handles.
            getActivity().registerReceiver(bleReceiver, intentFilter);
            IntentFilter localFilter = new IntentFilter();
            localFilter.addAction("com.alibaba.dingtalk.ACTION_SMART_DEVICE_UPDATE");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(bleReceiver, localFilter);
            // Polling starts only from the grant callback: after 1000 ms if Bluetooth is off
            // (stage 2), otherwise after 2500 ms. Request code 257 ties the result to this
            // request.
            String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN};
            PermissionController.PermissionCallback callback = new PermissionController.PermissionCallback() {
                @Override
                public void onGranted() {
                    scheduleScan(stage == 2 ? 1000 : 2500);
                }
            };
            PermissionUtils.requestPermissions(this, 257, permissions, new PermissionController.FragmentPermissionCallback(this, callback));
        }
    }

    /**
     * Removing the pending poll before posting keeps at most one poll queued, so a reconnect
     * during a wait replaces the old delay with the new one.
     */
    private void scheduleScan(int delay) {
        handler.removeCallbacks(pollRunnable);
        handler.postDelayed(pollRunnable, (long) delay);
    }

    @Override
    public void onDestroy() {
        // The runnable and both timeout messages are removed first, so nothing posted earlier can
        // run against a destroyed fragment.
        super.onDestroy();
        if (rippleLayout != null) {
            rippleLayout.stopRipple();
        }
        handler.removeCallbacks(pollRunnable);
        handler.removeMessages(MSG_GPS_CHECK);
        handler.removeMessages(MSG_BIND_CHECK);
        DeviceSetupNavigator.StatusListener bindListener = bindResultListener;
        BindContract.BleBindPresenter presenter = getBlePresenter();
        if (presenter != null) {
            presenter.removeConnectListener(bindListener);
        }
        DeviceSetupNavigator.StatusListener resetListener = resetResultListener;
        BindContract.BleBindPresenter presenter2 = getBlePresenter();
        if (presenter2 != null) {
            presenter2.removeResetListener(resetListener);
        }
        DeviceSetupNavigator.StatusListener connectListener = connectResultListener;
        BindContract.BleBindPresenter presenter3 = getBlePresenter();
        if (presenter3 != null) {
            presenter3.removeResetDetectedListener(connectListener);
        }
        try {
            getActivity().unregisterReceiver(bleReceiver);
        } catch (IllegalArgumentException e) {
            // The receiver is only registered when BLE is supported
        }
        // The local registration is undone separately because LocalBroadcastManager keeps its own
        // list of receivers.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(bleReceiver);
        if (bluetoothDialog != null) {
            bluetoothDialog.dismiss();
        }
        if (gpsDialog != null) {
            gpsDialog.dismiss();
        }
    }

    /**
     * Does nothing until connectedLayout is bound. The bluetooth icon is set to the success glyph
     * on every call, and the stage 2 and unsupported branches then replace it.
     */
    private void updateViews() {
        if (connectedLayout != null) {
            bluetoothIconView.setText(R.string.icon_bluetooth_succe);
            // The success and failed layouts take priority over stage; both stop the ripple and
            // keep its space with INVISIBLE.
            if (bindState == BIND_STATE_BIND_SUCCESS) {
                connectedLayout.setVisibility(View.VISIBLE);
                connectedFailLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
                rippleLayout.stopRipple();
                rippleLayout.setVisibility(View.INVISIBLE);
            } else if (bindState == BIND_STATE_BIND_FAILED) {
                connectedLayout.setVisibility(View.GONE);
                connectedFailLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                rippleLayout.stopRipple();
                rippleLayout.setVisibility(View.INVISIBLE);
            } else {
                connectedLayout.setVisibility(View.GONE);
                connectedFailLayout.setVisibility(View.GONE);
                // With Bluetooth off outside a retry, the disabled layout is shown. During a retry
                // the adapter is off only for a moment, so the searching ripple stays.
                if (stage == 2 && !retryRequested) {
                    rippleLayout.stopRipple();
                    rippleLayout.setVisibility(View.INVISIBLE);
                    bluetoothIconView.setText(R.string.icon_connect_bluetoo);
                    bluetoothEnableLayout.setVisibility(View.GONE);
                    bluetoothDisableLayout.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.VISIBLE);
                } else if (stage == 5 || stage == 1) {
                    topLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    bluetoothIconView.setText(R.string.icon_connect_bluetoo);
                    notSupportLayout.setVisibility(View.VISIBLE);
                    errorText1View.setText(R.string.dt_device_ble_not_support);
                    errorText2View.setText(R.string.dt_device_ble_support_tips);
                } else {
                    // Start the ripple animation unless it is already running
                    if (!rippleLayout.isRippling) {
                        // The ripple children are made visible before the animator starts, and
                        // isRippling is set here directly so later calls do not start the
                        // animation again.
                        int childCount = rippleLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = rippleLayout.getChildAt(i);
                            if (childAt instanceof RippleLayout.RippleView) {
                                childAt.setVisibility(View.VISIBLE);
                            }
                        }
                        rippleLayout.animatorSet.start();
                        rippleLayout.isRippling = true;
                    }
                    rippleLayout.setVisibility(View.VISIBLE);
                    bluetoothEnableLayout.setVisibility(View.VISIBLE);
                    bluetoothDisableLayout.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.VISIBLE);
                    // Title by stage: stage 4 shows connecting, stage 6 asks for a reset, and
                    // stage 3 shows the search text.
                    if (stage == 4) {
                        titleTextView.setText(R.string.dt_door_guard_config_bluetooth_connecting);
                    } else if (stage == 6) {
                        titleTextView.setText(R.string.dt_smart_device_not_exist_and_reset2);
                    } else {
                        titleTextView.setText(R.string.dt_device_config_search_bluetooth);
                    }
                    subtitleTextView.setText(R.string.dt_device_config_connect_bluetooth_tips);
                }
            }
        }
    }

    /**
     * Checks are made in order: BLE support, then the controller, then adapter state, then
     * reset-pending, then found device. Once the bind has succeeded this does nothing, so later
     * Bluetooth events cannot hide the success layout.
     */
    private void refreshBleState() {
        if (bindState != BIND_STATE_BIND_SUCCESS) {
            if (!BleSupportChecker.isBleSupported(getActivity())) {
                stage = 5;
            } else if (bluetoothManager == null) {
                stage = 1;
            } else if (bluetoothManager.isBluetoothEnabled()) {
                if (deviceResetNeeded) {
                    stage = 6;
                } else if (bindState == BIND_STATE_FOUND_DEVICE) {
                    stage = 4;
                } else {
                    stage = 3;
                }
            } else {
                stage = 2;
            }
            updateViews();
        }
    }

    /**
     * bindState is set and the view refreshed before the base class runs, so the screen already
     * reads "connecting" (stage 4) when the connection starts.
     */
    @Override
    public final void onDeviceFound(BluetoothDevice bluetoothDevice, DeviceModelBean modelBean) {
        bindState = BIND_STATE_FOUND_DEVICE;
        refreshBleState();
        super.onDeviceFound(bluetoothDevice, modelBean);
    }

    /**
     * Runs on the main looper, and both messages are ignored once the activity is gone or
     * finishing.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public final void handleMessage(Message msg) {
            boolean finished;
            Activity activity = getActivity();
            if (activity == null) {
                finished = true;
            } else {
                finished = activity.isFinishing();
            }
            if (!finished) {
                if (msg.what == MSG_GPS_CHECK) {
                    // The location prompt appears only if no device was seen, no location dialog
                    // exists yet and location is off. A dismissed dialog keeps gpsDialog set, so
                    // no second prompt appears until the receiver clears it when location turns
                    // off.
                    if (!deviceFound && gpsDialog == null && !AppUtils.isLocationEnabled()) {
                        CallbackProxyFactory.getInstance().ctrlClicked(TAG, "oa_bravo_attendance_bluetoothset_openlocation_click", null);
                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(getActivity());
                        builder.setMessage(getString(R.string.dt_gps_not_enabled));
                        builder.setPositiveButton(getString(R.string.dt_open_location_settings), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                        });
                        builder.setNegativeButton(R.string.cancel, null);
                        gpsDialog = builder.create();
                        gpsDialog.show();
                    }
                } else if (msg.what == MSG_BIND_CHECK && bindState == BIND_STATE_INITIAL && (gpsDialog == null || !gpsDialog.isShowing())) {
                    Map<String, String> properties = new HashMap<>();
                    properties.put("_field_event_id", "2101");
                    properties.put("log_ding_version", "1.0");
                    properties.put("spm", "a2q0r.11900336.1.failed");
                    addCommonProperties(properties);
                    properties.put("status", String.valueOf(bindState));
                    properties.put("err_msg", "scan_timeout");
                    CallbackProxyFactory.getInstance().customEvent("Page_Smart_Device_Set_Bluetooth", "Page_Smart_Device_Set_Bluetooth_Button-failed", properties);
                    if (getDataSource() != null) {
                        // The retry count is read again from the data source so that the timeout
                        // event carries the stored count.
                        retryCount = getDataSource().getRetryCount();
                    }
                    trackRetry("bind-link-timeout", retryCount);
                    BindContract.BleBindPresenter presenter = getBlePresenter();
                    if (presenter != null) {
                        presenter.setStatus(2);
                    }
                }
            }
        }
    };

    /**
     * Re-posts itself every 2500 ms, but only while the activity is alive and a user with a uid
     * above zero is logged in. In any other case no re-post happens and the loop stops until
     * scheduleScan is called again.
     */
    private Runnable pollRunnable = new Runnable() {
        public final void run() {
            boolean loggedIn;
            Activity activity = getActivity();
            if (!(activity == null ? true : activity.isFinishing())) {
                if (UserAccountManager.getInstance().getCurrentUid() > 0) {
                    loggedIn = true;
                } else {
                    loggedIn = false;
                }
                if (loggedIn) {
                    // With the adapter off, the poll asks once to enable it and keeps polling
                    // until the adapter comes on.
                    if (!bluetoothManager.isBluetoothEnabled()) {
                        if (!scanRequested) {
                            scanRequested = true;
                            bluetoothManager.enableBluetooth();
                        }
                    } else {
                        // Bluetooth is on, so the "open Bluetooth" dialog is no longer needed.
                        if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
                            bluetoothDialog.dismiss();
                        }
                        BindContract.BleBindPresenter presenter = getBlePresenter();
                        // Devices are only picked while the presenter supports BLE and bindState
                        // is initial, so a found device is not picked again while it is being
                        // bound.
                        if ((presenter != null ? presenter.isSupported() : false) && bindState == 0) {
                            List<DeviceModelBean> foundList = DoorGuardInterface.getInterfaceImpl().getAllFoundDevices();
                            if (foundList != null && !foundList.isEmpty()) {
                                deviceFound = true;
                                if (foundList.size() > 1) {
                                    // Sorts by descending rssi: for -70 and -50, compare(-70, -50)
                                    // returns -50 - (-70) = 20, so the -50 device comes first.
                                    Collections.sort(foundList, new Comparator<DeviceModelBean>() {
                                        public final int compare(DeviceModelBean lhs, DeviceModelBean rhs) {
                                            return rhs.rssi - lhs.rssi;
                                        }
                                    });
                                }
                                // Only the strongest device that passes every scan filter is tried
                                for (DeviceModelBean model : foundList) {
                                    boolean matched = true;
                                    // A null or empty filter list matches every device; otherwise
                                    // every filter must match, and the first filter that fails
                                    // ends the check.
                                    if (scanFilters != null && !scanFilters.isEmpty()) {
                                        Iterator<ScanFilter> itr = scanFilters.iterator();
                                        while (itr.hasNext()) {
                                            if (!itr.next().match(model)) {
                                                matched = false;
                                                break;
                                            }
                                        }
                                    }
                                    if (matched) {
                                        // Only the first matching device is handled in each poll:
                                        // the loop breaks even when its mac is empty or no remote
                                        // device comes back, so weaker matches wait for later
                                        // polls.
                                        if (bindState == 0 && model != null && !TextUtils.isEmpty(model.mac) && bluetoothManager != null) {
                                            BluetoothDevice device = bluetoothManager.getRemoteDevice(model.mac);
                                            if (device != null) {
                                                onDeviceFound(device, model);
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            // Once a device was taken, both timeout messages are cancelled,
                            // because the bind result now comes from bindResultListener.
                            if (bindState != 0) {
                                handler.removeMessages(MSG_GPS_CHECK);
                                handler.removeMessages(MSG_BIND_CHECK);
                            } else {
                                // The location check is posted at most once while no device has
                                // been seen; hasMessages stops each poll from restarting its 5 s
                                // delay.
                                if (!deviceFound && !handler.hasMessages(MSG_GPS_CHECK)) {
                                    handler.sendEmptyMessageDelayed(MSG_GPS_CHECK, TIMEOUT_FOR_NO_DEVICE_FOUND);
                                }
                                // The bind timeout is cancelled while paused or while the location
                                // dialog is up, and otherwise posted only if none is pending, so
                                // the 15 s count from the first post is not restarted by every
                                // poll.
                                if (paused || gpsDialog != null && gpsDialog.isShowing()) {
                                    handler.removeMessages(MSG_BIND_CHECK);
                                } else if (!handler.hasMessages(MSG_BIND_CHECK)) {
                                    handler.sendEmptyMessageDelayed(MSG_BIND_CHECK, TIMEOUT_FOR_BIND);
                                }
                            }
                        }
                    }
                    scheduleScan(2500);
                }
            }
        }
    };

    /**
     * Handles all three registered actions: adapter state, location provider changes, and the
     * local smart-device update.
     */
    private BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        public final void onReceive(Context context, Intent intent) {
            boolean finished;
            Activity activity = getActivity();
            if (activity == null) {
                finished = true;
            } else {
                finished = activity.isFinishing();
            }
            if (!finished) {
                String action = intent.getAction();
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    // The state is read from the scan controller, not from the intent extras;
                    // states other than ON and OFF are ignored.
                    int state = bluetoothManager.getBluetoothState();
                    // Refreshes the stage, closes the Bluetooth dialog and ends the retry, so a
                    // later OFF shows the disabled layout again.
                    if (state == BluetoothAdapter.STATE_ON) {
                        refreshBleState();
                        if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
                            bluetoothDialog.dismiss();
                        }
                        retryRequested = false;
                    } else if (state == BluetoothAdapter.STATE_OFF) {
                        // During a reconnect, the OFF caused by disableBluetooth is followed by
                        // turning the adapter on again. Otherwise the disabled layout is shown and
                        // both timeouts are cancelled, since neither can be met with Bluetooth
                        // off.
                        if (retryRequested) {
                            bluetoothManager.enableBluetooth();
                        } else {
                            refreshBleState();
                            handler.removeMessages(MSG_GPS_CHECK);
                            handler.removeMessages(MSG_BIND_CHECK);
                        }
                    }
                } else if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(action)) {
                    // When location comes on, the dialog is closed but its reference is kept. When
                    // location goes off, the reference is cleared so the next location check can
                    // build a new prompt.
                    if (AppUtils.isLocationEnabled()) {
                        if (gpsDialog != null) {
                            gpsDialog.dismiss();
                        }
                    } else {
                        gpsDialog = null;
                    }
                } else {
                    // This branch serves the smart-device update broadcast; a count above zero
                    // marks a device as seen, which stops the location prompt.
                    int foundCount = DoorGuardInterface.getInterfaceImpl().getFoundDeviceCount();
                    if (foundCount > 0) {
                        deviceFound = true;
                    }
                }
            }
        }
    };

    /**
     * A reset result always clears deviceResetNeeded. A failure, or a success where rebind is off
     * or there is no data source, shows a toast and finishes. Otherwise the scan filters are
     * rebuilt and the search starts again.
     */
    DeviceSetupNavigator.StatusListener resetResultListener = new DeviceSetupNavigator.StatusListener() {
        public final void onStatus(boolean success, String message) {
            deviceResetNeeded = false;
            if (success) {
                BindContract.DataSource dataSource = getDataSource();
                if (dataSource == null || !BeaconConfig.isRebindEnabled(dataSource.getDeviceType())) {
                    AppUtils.showToast(getString(R.string.dt_smart_device_reset_success));
                    finishActivity();
                } else {
                    BindContract.DataSource aDataSource = getDataSource();
                    if (aDataSource != null) {
                        int deviceType = aDataSource.getDeviceType();
                        int serviceId = aDataSource.getDevServId();
                        BindContract.Presenter presenter = getPresenter();
                        if (presenter != null) {
                            // The general presenter is paused before the new search starts.
                            presenter.onPause();
                        }
                        // Only positive ids become filters: type 7 with service 0 gives a single
                        // device-type filter, and if both are zero or less the list is empty and
                        // matches any device.
                        scanFilters.clear();
                        if (deviceType > 0) {
                            scanFilters.add(new DeviceTypeCodeScanFilter(deviceType));
                        }
                        if (serviceId > 0) {
                            aDataSource.setDevServId(serviceId);
                            scanFilters.add(new ServiceIdScanFilter(serviceId));
                        }
                        // stage and bindState are reset before refreshing, and the next poll is
                        // delayed by TIMEOUT_FOR_NO_DEVICE_FOUND (5000 ms).
                        stage = 3;
                        bindState = BIND_STATE_INITIAL;
                        refreshBleState();
                        scheduleScan(TIMEOUT_FOR_NO_DEVICE_FOUND);
                    } else {
                        finishActivity();
                    }
                }
            } else {
                AppUtils.showToast(getString(R.string.dt_smart_device_reset_fail));
                finishActivity();
            }
        }
    };
    /**
     * Every result is logged with the retry count first. A success shows the connected layout and
     * then moves to network setup. A failure is either retried quietly or shown as final,
     * depending on how long ago startTime was set.
     */
    DeviceSetupNavigator.StatusListener bindResultListener = new DeviceSetupNavigator.StatusListener() {
        public final void onStatus(boolean success, String message) {
            Map<String, String> resultProperties = new HashMap<>();
            addCommonProperties(resultProperties);
            if (getDataSource() != null) {
                retryCount = getDataSource().getRetryCount();
            }
            resultProperties.put("retry-count", String.valueOf(retryCount));
            resultProperties.put("result", success ? "success" : "fail");
            CallbackProxyFactory.getInstance().customEvent("Page_Smart_Device_Set", "bluetooth_bind", resultProperties);
            if (success) {
                Map<String, String> properties = new HashMap<>();
                properties.put("_field_event_id", "2101");
                properties.put("log_ding_version", "1.0");
                properties.put("spm", "a2q0r.11900336.1.succ");
                addCommonProperties(properties);
                CallbackProxyFactory.getInstance().customEvent("Page_Smart_Device_Set_Bluetooth", "Page_Smart_Device_Set_Bluetooth_Button-succ", properties);
                trackRetry("bind-link-suc", retryCount);
                // Setting SUCCESS before updateViews also makes later refreshBleState calls do
                // nothing.
                bindState = BIND_STATE_BIND_SUCCESS;
                updateViews();
                BindContract.BleBindPresenter presenter = getBlePresenter();
                // If the presenter reports that the device was reset, no network setup follows
                // here.
                if (presenter == null || !presenter.isDeviceReset()) {
                    // The 1000 ms delay keeps the success layout on screen, and the activity is
                    // checked again because it may have closed during the delay.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AppUtils.isActivityAlive(getActivity())) {
                                // Next step in order of priority: wired network if supported and
                                // plugged in, then Wi-Fi if the presenter reports it, otherwise
                                // the unbind view.
                                if (isWireSupported() && isWirePluggedIn()) {
                                    trackClick("bind-wire", true);
                                    Map<String, String> properties = new HashMap<>();
                                    properties.put("spm-url", AppStringUtils.concat(new String[]{getPageSpm(), ".1.", "bind-wire"}));
                                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
                                    switchToWireNetwork();
                                } else {
                                    BindContract.BleBindPresenter presenter = getBlePresenter();
                                    if (presenter != null ? presenter.hasWifi() : false) {
                                        trackClick("bind-wifi", true);
                                        Map<String, String> properties = new HashMap<>();
                                        properties.put("spm-url", AppStringUtils.concat(new String[]{getPageSpm(), ".1.", "bind-wifi"}));
                                        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
                                        BindContract.DataSource dataSource = getDataSource();
                                        if (dataSource != null) {
                                            // Cached groups are shown straight away. Otherwise the
                                            // device service is queried for the device's Wi-Fi
                                            // list, with a limit of 8000 and a callback proxied
                                            // against the activity.
                                            if (dataSource.getGroups() != null && !dataSource.getGroups().isEmpty()) {
                                                HardwareLogger.logHardware(TAG, CommonUtils.getAppendString("group found from cache"));
                                                showGroupList();
                                            } else {
                                                AsyncCallback<List<ActivationText>> wifiModelListener = new AsyncCallback<List<ActivationText>>() {
                                                    @Override
                                                    public void onProgress(List<ActivationText> progress, int code) {

                                                    }

                                                    @Override
                                                    public void onDataReceived(List<ActivationText> data) {
                                                        List<ActivationText> deviceWifiModels = data;
                                                        if (AppUtils.isActivityAlive(getActivity())) {
                                                            dismissLoading();
                                                            // A group list is shown only when the device list,
                                                            // the nearby SSID map and their match are all
                                                            // non-empty, after corp filtering if it applies.
                                                            // Every other path falls through to showWifiSetup.
                                                            if (deviceWifiModels != null && !deviceWifiModels.isEmpty()) {
                                                                Map<String, GroupData> aroundGroupData = getAroundSsidMap();
                                                                if (aroundGroupData == null || aroundGroupData.isEmpty()) {
                                                                    HardwareLogger.logHardware(TAG, CommonUtils.getAppendString("getAroundSsidsFromDevice is empty"));
                                                                } else {
                                                                    HardwareLogger.logHardware(TAG, CommonUtils.getAppendString("deviceWifiModels:", deviceWifiModels.toString(), "aroundGroupData:", aroundGroupData.toString()));
                                                                    List<GroupData> validGroupDatas = matchGroupData(deviceWifiModels, aroundGroupData);
                                                                    HardwareLogger.logHardware(TAG, CommonUtils.getAppendString("wifiModes:", deviceWifiModels.size(), "; aroundGroup:", aroundGroupData.size(), "; validGroup:", validGroupDatas != null ? validGroupDatas.size() : 0));
                                                                    if (validGroupDatas != null && !validGroupDatas.isEmpty()) {
                                                                        // Without corp filtering, matches are sorted by
                                                                        // GroupData priority; with it, only groups whose
                                                                        // corpId equals the data source's corp id stay, and
                                                                        // these are not sorted.
                                                                        if (!needFilterByCorp()) {
                                                                            HardwareLogger.logHardware(TAG, "show group");
                                                                            Collections.sort(validGroupDatas, new GroupData.PriorityComparator());
                                                                            dataSource.setAvailableGroups(validGroupDatas);
                                                                            showGroupList();
                                                                            return;
                                                                        }
                                                                        List<GroupData> corpIdDataList = filterByCorpId(validGroupDatas, dataSource.getCorpId(), dataSource.getDeviceId());
                                                                        if (corpIdDataList == null || corpIdDataList.isEmpty()) {
                                                                            HardwareLogger.logHardware(TAG, "this corp not bind c1");
                                                                        } else {
                                                                            HardwareLogger.logHardware(TAG, "this corp bind c1, show group");
                                                                            dataSource.setAvailableGroups(corpIdDataList);
                                                                            showGroupList();
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            } else {
                                                                HardwareLogger.logHardware(TAG, CommonUtils.getAppendString("getConfigCorpSsidList is empty"));
                                                            }
                                                            showWifiSetup();
                                                        }
                                                    }

                                                    @Override
                                                    public void onException(String code, String reason) {
                                                        HardwareLogger.logHardware(TAG, CommonUtils.getAppendString("getConfigCorpSsidList exp, code =", code, ", reason = ", reason));
                                                        if (AppUtils.isActivityAlive(getActivity())) {
                                                            dismissLoading();
                                                            showWifiSetup();
                                                        }
                                                    }
                                                };
                                                // The loading indicator shown here is dismissed in
                                                // both callbacks, but only while the activity is
                                                // alive.
                                                showLoading();
                                                DeviceServiceClient.getInstance().queryWifiList(dataSource.getDevServId(), dataSource.getSerialNumber(), dataSource.getMacAddress(), 8000, (AsyncCallback) CallbackProxyFactory.newProxy(wifiModelListener, AsyncCallback.class, getActivity()));
                                            }
                                        } else {
                                            showWifiSetup();
                                        }
                                    } else {
                                        showUnbindView();
                                    }
                                }
                            }
                        }
                    }, 1000L);
                }
            } else {
                Map<String, String> properties = new HashMap<>();
                properties.put("_field_event_id", "2101");
                properties.put("log_ding_version", "1.0");
                properties.put("spm", "a2q0r.11900336.1.failed");
                addCommonProperties(properties);
                properties.put("status", String.valueOf(bindState));
                properties.put("err_msg", message);
                CallbackProxyFactory.getInstance().customEvent("Page_Smart_Device_Set_Bluetooth", "Page_Smart_Device_Set_Bluetooth_Button-failed", properties);
                // startTime is set once at creation: a failure 3000 ms after it is retried quietly
                // after 2500 ms, while one at 6000 ms shows the failed layout. Reconnect does not
                // move startTime, so after the first 5 s every failure is final.
                if (System.currentTimeMillis() - startTime > TIMEOUT_FAST_CONFIRM) {
                    bindState = BIND_STATE_BIND_FAILED;
                    updateViews();
                    // Focus devices also send a ble_connect_result event with code "2" and the
                    // failure message.
                    if (isFocusDevice) {
                        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
                        if (statistics != null) {
                            HashMap<String, String> param = new HashMap<>();
                            param.put("deviceType", "focus");
                            param.put("code", "2");
                            param.put("msg", message);
                            statistics.customEvent("ble_connect_result", param);
                        }
                    }
                    trackRetry("bind-link-timeout", retryCount);
                } else {
                    trackRetry("bind-link-fail", retryCount);
                    bindState = BIND_STATE_INITIAL;
                    refreshBleState();
                    scheduleScan(2500);
                }
            }
        }
    };
    /**
     * Only a success matters: it marks a reset as pending, which moves the screen to stage 6 until
     * resetResultListener reports.
     */
    DeviceSetupNavigator.StatusListener connectResultListener = new DeviceSetupNavigator.StatusListener() {
        public final void onStatus(boolean success, String message) {
            if (success) {
                deviceResetNeeded = true;
                refreshBleState();
            }
        }
    };

    /**
     * Parses getDeviceWifiList as a JSON array and maps each non-empty "ssid" to a new GroupData
     * carrying only its Wi-Fi name. A repeated ssid keeps the last entry; empty input gives an
     * empty map, and a parse error keeps whatever was parsed before it, so the result is never
     * null.
     */
    final Map<String, GroupData> getAroundSsidMap() {
        Map<String, GroupData> groupDataMap = new HashMap<>();
        String ssids = getDeviceWifiList();
        if (!TextUtils.isEmpty(ssids)) {
            try {
                DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
                JSONArray ssidsJsonArr = new JSONArray(ssids);
                for (int i = 0; i < ssidsJsonArr.length(); i++) {
                    JSONObject ssidJson = ssidsJsonArr.getJSONObject(i);
                    String ssid = ssidJson.optString("ssid");
                    if (!TextUtils.isEmpty(ssid)) {
                        GroupData data = new GroupData();
                        data.wifiName = ssid;
                        groupDataMap.put(ssid, data);
                        stringBuilder.append(ssid).append(" ");
                    }
                }
                HardwareLogger.logHardware(TAG, CommonUtils.getAppendString("getAroundSsidsFromDevice ssids = ", stringBuilder.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return groupDataMap;
    }

    /**
     * Returns null for empty input and also when corpId is empty (that case is logged). Otherwise
     * it returns the non-null groups whose corpId equals the given one, which may be an empty
     * list.
     */
    private static List<GroupData> filterByCorpId(List<GroupData> validGroupData, String corpId, long deviceId) {
        if (validGroupData == null || validGroupData.isEmpty()) {
            return null;
        }
        List<GroupData> filterList = null;

        if (!TextUtils.isEmpty(corpId)) {
            filterList = new ArrayList();
            Iterator iterator = validGroupData.iterator();
            while (iterator.hasNext()) {
                GroupData data = (GroupData) iterator.next();
                if (data != null && TextUtils.equals(corpId, data.corpId)) {
                    filterList.add(data);
                }
            }
        } else {
            HardwareLogger.logHardware(TAG, CommonUtils.getAppendString("not found device bind corpId, device=", deviceId));
        }

        return filterList;

    }

    /**
     * Returns null if either input is empty. Otherwise it builds a corpId-to-group map from the
     * current user's org employees, where a repeated corpId keeps the last one. Each device Wi-Fi
     * model whose name is a nearby SSID then has its desc looked up as a corpId, and the group
     * found gets the model's name and mac before being added.
     */
    private List<GroupData> matchGroupData(List<ActivationText> deviceWifiModels, Map<String, GroupData> aroundSsidMap) {
        if (deviceWifiModels == null || deviceWifiModels.isEmpty() || aroundSsidMap == null || aroundSsidMap.isEmpty()) {
            return null;
        }
        List<GroupData> validGroupData;
        Map<String, GroupData> hashMap = new HashMap();
        UserProfileExtensionObject usr = ContactInterface.getInstance().getCurrentUserProfile();
        if (usr != null && usr.orgEmployees != null) {
            List<OrgEmployeeExtensionObject> oeList = usr.orgEmployees;
            Iterator iterator = oeList.iterator();
            while (iterator.hasNext()) {
                OrgEmployeeExtensionObject orgEmployeeExtensionObject = (OrgEmployeeExtensionObject) iterator.next();
                if (orgEmployeeExtensionObject != null) {
                    GroupData groupData = GroupData.parseGroupData(orgEmployeeExtensionObject);
                    if (groupData != null) {
                        hashMap.put(groupData.corpId, groupData);
                    }
                }
            }
        }
        // If the user profile or its org list is missing, the map stays empty and no model can
        // match, so the result is an empty list.
        HardwareLogger.logHardware(TAG, CommonUtils.getAppendString("allGroupData:", hashMap.toString()));
        validGroupData = new ArrayList();
        DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();

        Iterator localTweenIterator2 = deviceWifiModels.iterator();
        while (localTweenIterator2.hasNext()) {
            ActivationText model = (ActivationText) localTweenIterator2.next();
            if (model != null) {
                stringBuilder.append(model.name).append(" ");
                // The nearby entry only confirms that the SSID was seen; its content is only
                // logged.
                if (aroundSsidMap.containsKey(model.name)) {
                    HardwareLogger.logHardware(TAG, CommonUtils.getAppendString("containsKey:", model.name));
                    GroupData data = aroundSsidMap.get(model.name);
                    if (data != null && hashMap != null) {
                        HardwareLogger.logHardware(TAG, CommonUtils.getAppendString("data:", data.toString()));
                        // model.desc is used as the key into the corpId map built above.
                        GroupData groupData = hashMap.get(model.desc);
                        HardwareLogger.logHardware(TAG, CommonUtils.getAppendString("model.corpId:", hashMap.toString()));
                        if (groupData != null) {
                            HardwareLogger.logHardware(TAG, CommonUtils.getAppendString("parsedData:", groupData.toString()));
                            // The returned items are the same objects held in the corpId map,
                            // changed here: wifiName comes from model.name and wifiPwd from
                            // model.mac.
                            groupData.wifiName = model.name;
                            groupData.wifiPwd = model.mac;
                            validGroupData.add(groupData);
                        }
                    }

                }
            }
        }
        // The built string lists every non-null model name, matched or not.
        HardwareLogger.logHardware(TAG, CommonUtils.getAppendString("deviceWifiModels = ", stringBuilder.toString()));
        return validGroupData;
    }
}

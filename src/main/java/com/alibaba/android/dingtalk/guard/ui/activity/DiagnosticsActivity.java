/*
 * Runs a one-shot health check for the door-guard beacon feature and shows each result in a status
 * row or in an appended log. It stops at once unless the registered guard interface is a
 * `DoorGuardImpl`. The check covers Bluetooth, BLE support, network, location service, a service
 * in the package's `:beacon` process, the beacon scan state and the device currently in range. A
 * local broadcast receiver keeps the in-range device row current between runs. The options menu
 * can rerun the check, start device binding, list the beacon receivers in a dialog or toggle one
 * of two test fragments. `BeaconFlags.enabled` is raised in `onCreate` and cleared again in
 * `finish` and `onDestroy`.
 */
package com.alibaba.android.dingtalk.guard.ui.activity;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.guard.DoorGuardImpl;
import com.alibaba.android.dingtalk.guard.ui.fragment.BeaconTestFragment;
import com.alibaba.android.dingtalk.guard.ui.fragment.BleTestFragment;
import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;
import com.alibaba.android.dingtalk.guardinterface.DoorGuardInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.doraemon.performance.DDStringBuilder;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.BeaconDeviceManager;
import unnamed.BeaconFlags;
import unnamed.BeaconScanManager;
import unnamed.BleSupportChecker;
import unnamed.DeviceBeaconReceiver;
import unnamed.DeviceUtils;
import android.support.v4.content.LocalBroadcastManager;

public class DiagnosticsActivity extends DingtalkBaseActivity {
    /**
     * Set only after the interface is shown to be a `DoorGuardImpl`, because the check needs its
     * beacon service and device lookups.
     */
    private DoorGuardImpl doorGuard;
    /**
     * Each test fragment field is non-null while its fragment is shown and is reset to null when a
     * menu tap removes it.
     */
    private Fragment beaconTestFragment;
    private Fragment bleTestFragment;
    /**
     * Last device reported in range. The receiver compares it by `deviceId` so that it logs only
     * changes, and null makes the status row show a warning.
     */
    private DeviceModelBean enterRangeDevice;

    TextView logView;

    /**
     * Set at the start of `runDiagnosis` and cleared at its end, so a call that arrives while it
     * is set does nothing.
     */
    private boolean diagnosing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DoorGuardInterface guardInterface = DoorGuardInterface.getInterfaceImpl();
        // Any other implementation, or none, ends the activity before the layout is set, so no
        // view or field below is used.
        if (guardInterface == null || !(guardInterface instanceof DoorGuardImpl)) {
            finish();
            return;
        }

        doorGuard = (DoorGuardImpl) guardInterface;
        setContentView(R.layout.activity_guard_diagnostics);

        // Stays true while this screen is open and is set back to false in both `finish` and
        // `onDestroy`.
        BeaconFlags.enabled = true;
        logView = (TextView) findViewById(R.id.text5);
        // A long press on the log area asks for confirmation before the log text is wiped, and
        // cancelling leaves it unchanged.
        this.findViewById(R.id.log_layout).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(DiagnosticsActivity.this);
                builder.setMessage("是否清空日志?");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logView.setText("");
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();

                return true;
            }
        });
        // Unregistered in both `finish` and `onDestroy`, so the receiver does not outlive the
        // screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(enterRangeReceiver, new IntentFilter("com.alibaba.dingtalk.ACTION_ENTER_DOOR_RANGE_UPDATE"));
        runDiagnosis();
    }

    private BroadcastReceiver enterRangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent carries no data here, so the current device is read from the guard
            // interface each time.
            DeviceModelBean info = DoorGuardInterface.getInterfaceImpl().getEnterRangeDevice();
            if (info == null) {
                enterRangeDevice = null;
                updateDeviceStatus();
            } else if (enterRangeDevice == null || info.deviceId != enterRangeDevice.deviceId) {
                // The display name falls back to the MAC address when the nickname is empty.
                appendLog("发现设备:" + (TextUtils.isEmpty(info.deviceNick) ? info.mac : info.deviceNick));
                enterRangeDevice = info;
                updateDeviceStatus();
            }

        }
    };

    /**
     * Shows either the in-range device's nickname or MAC, or a red warning when no device is held.
     */
    private void updateDeviceStatus() {
        TextView textView = (TextView) findViewById(R.id.text4);
        if (enterRangeDevice != null) {
            textView.setText("发现设备 " + (TextUtils.isEmpty(enterRangeDevice.deviceNick) ? enterRangeDevice.mac : enterRangeDevice.deviceNick));
        } else {
            textView.setText(createWarningText("当前没有发现设备"));
        }

    }

    private void runDiagnosis() {
        if (!diagnosing) {
            diagnosing = true;
            appendLog("正在诊断...");

            TextView bluethooth = (TextView) findViewById(R.id.text1);
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // `getDefaultAdapter` returns null when the device has no Bluetooth, so only the
            // failure text is shown.
            if (adapter == null) {
                bluethooth.setText(createWarningText("获取蓝牙模块失败"));
            } else if (!adapter.isEnabled()) {
                appendLog("当前蓝牙没打开，请在请求打开蓝牙");
                // `enable()` starts switching Bluetooth on without waiting, so the recheck below
                // reports the state at that moment. A later run shows the settled state.
                adapter.enable();

                if (!adapter.isEnabled()) {
                    bluethooth.setText(createWarningText("蓝牙未打开"));
                } else {
                    bluethooth.setText("蓝牙已打开");
                }
            } else {
                bluethooth.setText("蓝牙已打开");
            }
            // Added as a second line to whatever the Bluetooth row already shows.
            if (!unnamed.BleSupportChecker.isBleSupported(this)) {
                bluethooth.append("\n当前设备不支持ble功能");
            }



            TextView vNetWork = (TextView) findViewById(R.id.text2);
            if (unnamed.DeviceUtils.isNetworkConnected(this)) {
                vNetWork.setText("已连接网络");
            } else {
                vNetWork.setText(createWarningText("未连接网络"));
            }

            TextView vLocation = (TextView) findViewById(R.id.text3);
            // When location is off, the row opens the location settings on tap. Otherwise the
            // listener is cleared so that a row refreshed later does not keep the old action.
            if (!AppUtils.isLocationServiceEnabled()) {
                vLocation.setText(createWarningText("位置服务未打开"));
                vLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                        startActivity(intent);
                    }
                });
            } else {
                vLocation.setText("位置服务已经打开");
                vLocation.setOnClickListener(null);
            }

            // A service counts as the beacon service when it runs in a process named after this
            // package with the `:beacon` suffix. Only the first 100 running services are examined.
            String beaconProcess = this.getPackageName() + ":beacon";
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(100);
            boolean beaconRunning = false;

            for (int i = 0; i < runningServices.size(); i++) {
                if (beaconProcess.equals(runningServices.get(i).process)) {
                    beaconRunning = true;
                }
            }
            // If no such service is found it is started, and the remaining checks run without
            // waiting for it.
            if (!beaconRunning) {
                appendLog("Beacon服务未打开");
                doorGuard.startBeaconService(this);
            }

            // Only 0 and -1 are logged; any other state value adds nothing to the log.
            int state = unnamed.BeaconScanManager.computeState();
            if (state == 0) {
                appendLog("当前Beacon服务状态为未开启");
            } else if (state == -1) {
                appendLog("当前Beacon服务状态为未初始化");
            }

            // Takes an initial snapshot of the in-range device; the receiver keeps it current
            // afterwards.
            enterRangeDevice = doorGuard.getEnterRangeDevice();
            updateDeviceStatus();
            if (enterRangeDevice == null) {
                // With no in-range device, the log separates "no devices known" from "devices
                // known but no details", for example 3 known devices giving a count of 3.
                List<DeviceModelBean> allDevices = doorGuard.getAllActivityDevice();
                if (allDevices == null || allDevices.isEmpty()) {
                    appendLog("当前没有发现设备");
                } else {
                    appendLog("发现了" + allDevices.size() + "个设备,但获取设备信息失败");
                }

            }


            diagnosing = false;
            appendLog("诊断结束");
        }

    }



    @Override
    public void finish() {
        // Clears the flag and unregisters here as well as in `onDestroy`, so the cleanup happens
        // on the earlier of the two.
        super.finish();
        BeaconFlags.enabled = false;
        unregisterEnterRangeReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BeaconFlags.enabled = false;
        unregisterEnterRangeReceiver();

    }
    /**
     * Item ids that `onOptionsItemSelected` uses to tell the menu entries apart.
     */
    final int MENU_RUN_DIAGNOSIS = 2;
    final int MENU_DEVICE_BIND_TEST = 4;
    final int MENU_SHOW_DEVS = 5;
    final int MENU_BLE_TEST = 6;
    final int MENU_BEACON_TEST = 7;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the diagnose entry sits on the action bar; the others go to the overflow, ordered
        // by the third argument (2 to 5).
        MenuItem item = menu.add(0, MENU_RUN_DIAGNOSIS, 0, "诊断");
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item = menu.add(0, MENU_DEVICE_BIND_TEST, 2, "绑定测试");
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
        item = menu.add(0, MENU_SHOW_DEVS, 3, "设备列表");
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
        item = menu.add(0, MENU_BLE_TEST, 4, "Ble测试");
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
        item = menu.add(0, MENU_BEACON_TEST, 5, "扫描Beacon");
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_RUN_DIAGNOSIS) {
            runDiagnosis();
            return true;
        } else if (item.getItemId() == MENU_DEVICE_BIND_TEST) {
            // Hands the binding flow to the guard interface with the `"ble"` type.
            DoorGuardInterface.getInterfaceImpl().startBindDevice(this, "ble");
            return true;
        } else if (item.getItemId() == MENU_SHOW_DEVS) {
            // The receivers are copied before iterating, and entries are numbered from 1. For
            // example, two receivers give `1:devId=…` and `2:devId=…` on separate lines.
            List<DeviceBeaconReceiver> list = new ArrayList<>(BeaconDeviceManager.getInstance().receivers);
            DDStringBuilder sb = new DDStringBuilder();
            int i = 0;

            if (list.isEmpty()) {
                sb.append("没有设备");
            } else {
                for (DeviceBeaconReceiver params : list) {
                    sb.append(++i).append(":").append("devId=").append(params.deviceId).append("\n");
                }
            }
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
            builder.setTitle("设备列表");
            builder.setMessage(sb.toString());
            builder.setPositiveButton("我知道了", null);
            builder.show();
            return true;
        } else if (item.getItemId() == MENU_BEACON_TEST) {
            String id = "beacon_test";
            // Each tap switches between these two branches. A non-null field that is still added
            // records that the test fragment is shown.
            if (beaconTestFragment != null && beaconTestFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(beaconTestFragment).commit();
                beaconTestFragment = null;
            } else {
                beaconTestFragment = new BeaconTestFragment();
                // `replace` also removes the BLE test fragment if it is in the container. Its
                // field stays set but `isAdded` turns false, so its next tap adds a fresh
                // instance.
                getSupportFragmentManager().beginTransaction().replace(R.id.container, beaconTestFragment, id).commit();
            }
            return true;
        } else if (item.getItemId() == MENU_BLE_TEST) {
            String id = "ble_test";
            // Same toggle as the beacon test, with its own tag and fragment.
            if (bleTestFragment != null && bleTestFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(bleTestFragment).commit();
                bleTestFragment = null;
            } else {
                bleTestFragment = new BleTestFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.container, bleTestFragment, id).commit();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Colours the whole text red. The span's end is inclusive, so text inserted at its end is
     * covered too.
     */
    private static SpannableString createWarningText(String text) {
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(Color.RED), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return ss;
    }

    /**
     * Each entry goes on its own line of the log view.
     */
    private void appendLog(CharSequence text) {
        logView.append(text);
        logView.append("\n");
    }

    /**
     * Called from both `finish` and `onDestroy`.
     */
    private void unregisterEnterRangeReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(enterRangeReceiver);
    }
}

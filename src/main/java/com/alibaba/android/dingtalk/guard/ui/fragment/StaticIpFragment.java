/*
 * Lets the user enter a static IPv4 configuration (address, subnet mask, gateway, preferred DNS
 * and optional alternative DNS) for a device being set up and starts applying it. Both the confirm
 * button and the Done key on the last field validate the form, save a StaticIpModel to the shared
 * data source, switch to the checking state, and then start either a Wi-Fi connect (reset-Wi-Fi
 * mode) or a wired check. The `state` field gates resubmission: input is only accepted while it is
 * WIFI_STATE_NONE. Connection outcomes come back through the two listeners registered at the end
 * of onViewCreated and removed in onDestroy; each moves the UI to connected or back to editable.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.BindContract;
import unnamed.CallbackProxyFactory;
import com.alibaba.android.dingbox.btinterface.BleInterface;
import unnamed.DeviceSetupNavigator;
import unnamed.HardwareLogger;
import unnamed.MainHandler;
import unnamed.AppStringUtils;

public class StaticIpFragment extends BaseBleFragment {
    /**
     * Values kept in `state`. NONE is the only value in which a submit is accepted, CHECKING is
     * set when a submit starts, and CONNECTED is set by either result listener on success.
     */
    private static final int WIFI_STATE_NONE = 0;
    private static final int WIFI_STATE_CHECKING = 1;
    private static final int WIFI_STATE_CONNECTED = 2;

    private EditText ipAddressEdit;
    private EditText subnetMaskEdit;
    private EditText gatewayEdit;
    private EditText preferredDnsEdit;
    private EditText alternativeDnsEdit;
    private View confirmButton;
    private View loadingView;
    private TextView statusText;

    /**
     * 连接状态 {@link #setUiState(int)}
     */
    private int state = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_config_static_ip;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = findView(R.id.state_loading);
        statusText = (TextView) findView(R.id.state_text);
        ipAddressEdit = (EditText) view.findViewById(R.id.et_ipaddress);
        subnetMaskEdit = (EditText) view.findViewById(R.id.et_subnetmask);
        gatewayEdit = (EditText) view.findViewById(R.id.et_gateway);
        preferredDnsEdit = (EditText) view.findViewById(R.id.et_preferred_dns);
        alternativeDnsEdit = (EditText) view.findViewById(R.id.et_alternative_dns);
        // The Done key on the last field runs the same validation and submit steps as the confirm
        // button. It returns true for IME_ACTION_DONE even when nothing is submitted, which
        // consumes the action. Any other action returns false so default handling continues.
        alternativeDnsEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // A check or connection is already running, or has finished, unless state is
                    // NONE, so a repeated Done press is ignored.
                    if (state == WIFI_STATE_NONE) {
                        String ip = ipAddressEdit.getText().toString().trim();
                        String subnetmask = subnetMaskEdit.getText().toString().trim();
                        String gateway = gatewayEdit.getText().toString().trim();
                        String preferredDns = preferredDnsEdit.getText().toString().trim();
                        String alternativeDns = alternativeDnsEdit.getText().toString().trim();

                        // The four required fields are checked in order, and the first empty one
                        // shows its own tip and stops. The alternative DNS is optional, so it has
                        // no empty check here.
                        if (TextUtils.isEmpty(ip)) {
                            AppUtils.showToast(R.string.dt_smart_device_config_static_ip_input_error_tips_1);
                            return true;
                        }
                        if (TextUtils.isEmpty(subnetmask)) {
                            AppUtils.showToast(R.string.dt_smart_device_config_static_ip_input_error_tips_2);
                            return true;
                        }
                        if (TextUtils.isEmpty(gateway)) {
                            AppUtils.showToast(R.string.dt_smart_device_config_static_ip_input_error_tips_3);
                            return true;
                        }
                        if (TextUtils.isEmpty(preferredDns)) {
                            AppUtils.showToast(R.string.dt_smart_device_config_static_ip_input_error_tips_4);
                            return true;
                        }

                        // 校验输入的值
                        boolean valid = true;
                        // The five checks run without returning early so that every invalid field
                        // is coloured red at once. An empty alternative DNS passes because
                        // isValidIpAddress treats empty as valid.
                        if (!isValidIpAddress(ip)) {
                            setEditTextError(ipAddressEdit, true);
                            valid = false;
                        } else {
                            setEditTextError(ipAddressEdit, false);
                        }

                        if (!isValidIpAddress(subnetmask)) {
                            setEditTextError(subnetMaskEdit, true);
                            valid = false;
                        } else {
                            setEditTextError(subnetMaskEdit, false);
                        }

                        if (!isValidIpAddress(gateway)) {
                            setEditTextError(gatewayEdit, true);
                            valid = false;
                        } else {
                            setEditTextError(gatewayEdit, false);
                        }

                        if (!isValidIpAddress(preferredDns)) {
                            setEditTextError(preferredDnsEdit, true);
                            valid = false;
                        } else {
                            setEditTextError(preferredDnsEdit, false);
                        }

                        if (!isValidIpAddress(alternativeDns)) {
                            setEditTextError(alternativeDnsEdit, true);
                            valid = false;
                        } else {
                            setEditTextError(alternativeDnsEdit, false);
                        }

                        if (valid) {
                            // 保存静态IP信息
                            BleInterface.StaticIpModel deivce = new BleInterface.StaticIpModel();
                            deivce.ipAddress = ip;
                            deivce.netmask = subnetmask;
                            deivce.gateway = gateway;
                            deivce.dns = preferredDns;
                            deivce.backupDns = alternativeDns;
                            BindContract.DataSource dataSource = getDataSource();
                            if (dataSource != null) {
                                dataSource.setStaticIpInfo(deivce);
                            }
                            // 开始连接设备
                            setUiState(WIFI_STATE_CHECKING);
                            trackClick("button-submit", false);
                            // In reset-Wi-Fi mode the stored SSID and password are passed on, or
                            // null for both when there is no data source. Otherwise a
                            // wired-network check is started instead. Either path reports back
                            // through wifiStateListener or configListener.
                            if (isResetWifiMode()) {
                                BindContract.DataSource source = getDataSource();
                                connectWifi(source != null ? source.getSsid() : null, source != null ? source.getPassword() : null);
                            } else {
                                startWireCheck();
                            }
                        } else {
                            // At least one field failed the format check; the offending fields are
                            // already red from the checks above.
                            AppUtils.showToast(R.string.dt_smart_device_config_static_ip_input_error);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // Each watcher recomputes the confirm button's enabled state on every edit and clears the
        // red colour of its own field when it is emptied.
        ipAddressEdit.addTextChangedListener(new EditTextWatcher(ipAddressEdit));
        subnetMaskEdit.addTextChangedListener(new EditTextWatcher(subnetMaskEdit));
        gatewayEdit.addTextChangedListener(new EditTextWatcher(gatewayEdit));
        preferredDnsEdit.addTextChangedListener(new EditTextWatcher(preferredDnsEdit));
        alternativeDnsEdit.addTextChangedListener(new EditTextWatcher(alternativeDnsEdit));

        // Prefills the form from any previously saved config. Only non-empty values replace the
        // text, so empty saved fields leave whatever the layout provides.
        BleInterface.StaticIpModel deivce = null;
        BindContract.DataSource dataSource = getDataSource();
        if (dataSource != null) {
            deivce = dataSource.getStaticIpConfig();
        }

        if (deivce != null) {
            if (!TextUtils.isEmpty(deivce.ipAddress)) {
                ipAddressEdit.setText(deivce.ipAddress);
            }
            if (!TextUtils.isEmpty(deivce.netmask)) {
                subnetMaskEdit.setText(deivce.netmask);
            }
            if (!TextUtils.isEmpty(deivce.gateway)) {
                gatewayEdit.setText(deivce.gateway);
            }
            if (!TextUtils.isEmpty(deivce.dns)) {
                preferredDnsEdit.setText(deivce.dns);
            }
            if (!TextUtils.isEmpty(deivce.backupDns)) {
                alternativeDnsEdit.setText(deivce.backupDns);
            }
        }

        // When a field loses focus its trimmed text is revalidated and its colour set; an empty
        // field counts as valid, so it goes back to the normal colour.
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v instanceof EditText) {
                    if (!hasFocus) {
                        String ip = ((EditText) v).getText().toString().trim();
                        if (!isValidIpAddress(ip)) {
                            setEditTextError((EditText) v, true);
                        } else {
                            setEditTextError((EditText) v, false);
                        }
                    }
                }
            }
        };
        ipAddressEdit.setOnFocusChangeListener(onFocusChangeListener);
        subnetMaskEdit.setOnFocusChangeListener(onFocusChangeListener);
        gatewayEdit.setOnFocusChangeListener(onFocusChangeListener);
        preferredDnsEdit.setOnFocusChangeListener(onFocusChangeListener);
        alternativeDnsEdit.setOnFocusChangeListener(onFocusChangeListener);

        confirmButton = view.findViewById(R.id.confirm_button);
        // The confirm button performs the same steps as the Done-key handler above; whether it can
        // be tapped at all is decided by updateConfirmButtonState.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == WIFI_STATE_NONE) {
                    String ip = ipAddressEdit.getText().toString().trim();
                    String subnetmask = subnetMaskEdit.getText().toString().trim();
                    String gateway = gatewayEdit.getText().toString().trim();
                    String preferredDns = preferredDnsEdit.getText().toString().trim();
                    String alternativeDns = alternativeDnsEdit.getText().toString().trim();

                    if (TextUtils.isEmpty(ip)) {
                        AppUtils.showToast(R.string.dt_smart_device_config_static_ip_input_error_tips_1);
                        return;
                    }
                    if (TextUtils.isEmpty(subnetmask)) {
                        AppUtils.showToast(R.string.dt_smart_device_config_static_ip_input_error_tips_2);
                        return;
                    }
                    if (TextUtils.isEmpty(gateway)) {
                        AppUtils.showToast(R.string.dt_smart_device_config_static_ip_input_error_tips_3);
                        return;
                    }
                    if (TextUtils.isEmpty(preferredDns)) {
                        AppUtils.showToast(R.string.dt_smart_device_config_static_ip_input_error_tips_4);
                        return;
                    }

                    // 校验输入的值
                    boolean valid = true;
                    if (!isValidIpAddress(ip)) {
                        setEditTextError(ipAddressEdit, true);
                        valid = false;
                    } else {
                        setEditTextError(ipAddressEdit, false);
                    }

                    if (!isValidIpAddress(subnetmask)) {
                        setEditTextError(subnetMaskEdit, true);
                        valid = false;
                    } else {
                        setEditTextError(subnetMaskEdit, false);
                    }

                    if (!isValidIpAddress(gateway)) {
                        setEditTextError(gatewayEdit, true);
                        valid = false;
                    } else {
                        setEditTextError(gatewayEdit, false);
                    }

                    if (!isValidIpAddress(preferredDns)) {
                        setEditTextError(preferredDnsEdit, true);
                        valid = false;
                    } else {
                        setEditTextError(preferredDnsEdit, false);
                    }

                    if (!isValidIpAddress(alternativeDns)) {
                        setEditTextError(alternativeDnsEdit, true);
                        valid = false;
                    } else {
                        setEditTextError(alternativeDnsEdit, false);
                    }

                    if (valid) {
                        // 保存静态IP信息
                        BleInterface.StaticIpModel deivce = new BleInterface.StaticIpModel();
                        deivce.ipAddress = ip;
                        deivce.netmask = subnetmask;
                        deivce.gateway = gateway;
                        deivce.dns = preferredDns;
                        deivce.backupDns = alternativeDns;
                        BindContract.DataSource dataSource = getDataSource();
                        if (dataSource != null) {
                            dataSource.setStaticIpInfo(deivce);
                        }
                        // 开始连接设备
                        setUiState(WIFI_STATE_CHECKING);
                        trackClick("button-submit", false);
                        if (isResetWifiMode()) {
                            BindContract.DataSource source = getDataSource();
                            connectWifi(source != null ? source.getSsid() : null, source != null ? source.getPassword() : null);
                        } else {
                            startWireCheck();
                        }
                    } else {
                        AppUtils.showToast(R.string.dt_smart_device_config_static_ip_input_error);
                    }
                }
            }
        });
        // Starts editable with the apply prompt, then enables the button only if the prefilled
        // values already satisfy the required fields.
        setUiState(WIFI_STATE_NONE);
        updateConfirmButtonState();

        addConnectResultListener(wifiStateListener);
        // configListener is added only when the remote config flag is true (default true if
        // absent); onDestroy reads the same flag to decide whether to remove it.
        if (ContactInterface.getInstance().getConfigBoolean("sdevice_fs_wire_static_ip_enable", true)) {
            addStatusListener(configListener);
        }
        HardwareLogger.logHardware("StaticIpFragment", "registerWifiConnectStateListener");
    }

    /**
     * IP地址校验，空值视为有效
     * @param ipAddress IP地址
     * @return true|false
     */
    private static boolean isValidIpAddress(String ipAddress){
        boolean valid = false;
        // An empty or null string is reported valid here, so callers that need a value must check
        // emptiness themselves, as the submit handlers and updateConfirmButtonState do.
        if (TextUtils.isEmpty(ipAddress)) {
            valid = true;
        } else {
            String ipRegex = "(25[0-5]|2[0-4]\\d|1\\d{2}|[1-9]\\d|[1-9])\\.(25[0-5]|2[0-4]\\d|1\\d{1,2}|\\d{2}|\\d)\\.(25[0-5]|2[0-4]\\d|1\\d{1,2}|\\d{2}|\\d)\\.(25[0-5]|2[0-4]\\d|1\\d{1,2}|\\d{2}|\\d)";
            Pattern p = Pattern.compile(ipRegex);
            valid = p.matcher(ipAddress).matches();
        }
        return valid;
    }

    private boolean isResetWifiMode() {
        BindContract.DataSource dataSource = getDataSource();
        // Reports false when no data source is available, which sends submission down the
        // wired-check path.
        return dataSource != null ? dataSource.isResetWifi() : false;
    }

    /**
     * Stores the new state before updating views, since the submit handlers read `state` to reject
     * input. CHECKING disables all five fields and shows the loading view. CONNECTED and NONE
     * re-enable the fields and hide the loader, differing only in the status text. The confirm
     * button is not touched here.
     */
    private void setUiState(int state) {
        this.state = state;
        if (state == WIFI_STATE_CHECKING) { // 连接状态
            ipAddressEdit.setEnabled(false);
            subnetMaskEdit.setEnabled(false);
            gatewayEdit.setEnabled(false);
            preferredDnsEdit.setEnabled(false);
            alternativeDnsEdit.setEnabled(false);
            loadingView.setVisibility(View.VISIBLE);
            statusText.setText(R.string.dt_device_config_wifi_connecting);
        } else if (state == WIFI_STATE_CONNECTED) {
            ipAddressEdit.setEnabled(true);
            subnetMaskEdit.setEnabled(true);
            gatewayEdit.setEnabled(true);
            preferredDnsEdit.setEnabled(true);
            alternativeDnsEdit.setEnabled(true);
            loadingView.setVisibility(View.GONE);
            statusText.setText(R.string.dt_door_guard_connected_wifi);
        } else {
            ipAddressEdit.setEnabled(true);
            subnetMaskEdit.setEnabled(true);
            gatewayEdit.setEnabled(true);
            preferredDnsEdit.setEnabled(true);
            alternativeDnsEdit.setEnabled(true);
            loadingView.setVisibility(View.GONE);
            statusText.setText(R.string.dt_smart_device_config_static_ip_apply);
        }
    }

    private void updateConfirmButtonState() {
        // The button requires the four mandatory fields to be non-empty and well formed; the
        // alternative DNS is ignored. For example, with a gateway of "192.168.1" the button stays
        // disabled even if the other three fields are correct.
        boolean valid = true;
        String ip = ipAddressEdit.getText().toString().trim();
        String subnetmask = subnetMaskEdit.getText().toString().trim();
        String gateway = gatewayEdit.getText().toString().trim();
        String preferredDns = preferredDnsEdit.getText().toString().trim();

        if (TextUtils.isEmpty(ip) || isValidIpAddress(ip) == false) {
            valid = false;
        }
        if (TextUtils.isEmpty(subnetmask) || isValidIpAddress(subnetmask) == false) {
            valid = false;
        }
        if (TextUtils.isEmpty(gateway) || isValidIpAddress(gateway) == false) {
            valid = false;
        }
        if (TextUtils.isEmpty(preferredDns) || isValidIpAddress(preferredDns) == false) {
            valid = false;
        }

        if (valid) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * Bound to one EditText so that afterTextChanged knows which field to reset; only
     * afterTextChanged does any work.
     */
    private final class EditTextWatcher implements TextWatcher {
        private EditText editText;

        private EditTextWatcher(@NonNull EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = s.length();
            // Only an emptied field has its red colour cleared; a non-empty invalid value keeps
            // its colour until focus loss or submit revalidates it.
            if (length == 0) {
                setEditTextError(editText, false);
            }
            updateConfirmButtonState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in the reverse order of registration, using the same config flag check so
        // that removal mirrors the add in onViewCreated.
        HardwareLogger.logHardware("StaticIpFragment", "unregisterWifiConnectStateListener");

        if (ContactInterface.getInstance().getConfigBoolean("sdevice_fs_wire_static_ip_enable", true)) {
            removeStatusListener(configListener);
        }
        removeConnectResultListener(wifiStateListener);
    }

    // View相关
    private void setEditTextError(@NonNull EditText editText, boolean error) {
        // Errors are shown only through the text colour; no error message is set on the field.
        if (error) {
            editText.setTextColor(getResources().getColor(R.color.device_red));
        } else {
            editText.setTextColor(getResources().getColor(R.color.device_config_text_color));
        }
    }

    /**
     * Handles results reported through the status listener. Nothing happens if the activity is no
     * longer alive. On success the form moves to CONNECTED. On failure any non-empty reason is
     * shown as a toast and the state returns to NONE, so the user can edit and submit again.
     */
    private DeviceSetupNavigator.StatusListener configListener = new DeviceSetupNavigator.StatusListener() {
        @Override
        public void onStatus(boolean success, String reason) {
            if (AppUtils.isActivityAlive(getActivity())) {
                if (success) {
                    trackClick("config-static-ip-suc", false);
                    setUiState(WIFI_STATE_CONNECTED);
                    // For a first-time setup the unbind view is shown after a one-second delay,
                    // and only if the activity is still alive then. In reconfigure mode the user
                    // stays on this page and a toast chosen by the reset-Wi-Fi mode is shown
                    // instead.
                    if (!isReconfigMode()) {
                        MainHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (AppUtils.isActivityAlive(getActivity())) {
                                    showUnbindView();
                                }
                            }
                        }, 1000);
                    } else {
                        if (isResetWifiMode()) {
                            AppUtils.showToast(R.string.dt_device_config_reset_wifi_success);
                        } else {
                            AppUtils.showToast(R.string.dt_smart_device_config_wire_net_connect_success);
                        }
                    }
                } else {
                    trackClick("config-static-ip-fail", false);
                    if (!TextUtils.isEmpty(reason)) {
                        AppUtils.showToastText(reason);
                    }
                    setUiState(WIFI_STATE_NONE);
                }
            }
        }
    };

    /**
     * Handles the connect result. Analytics are reported before the activity check, so they are
     * sent even when the page is gone. UI changes then follow the same success and failure rules
     * as configListener, and the failure tracking also includes the result code.
     */
    private DeviceSetupNavigator.ConnectResultListener wifiStateListener = new DeviceSetupNavigator.ConnectResultListener() {

        @Override
        public void onResult(boolean success, String code, String reason) {
            HardwareLogger.logHardware("StaticIpFragment", "wifiStateListener result:" + success);
            if (success) {
                // 连接成功代码上报
                CallbackProxyFactory.getInstance().ctrlClicked("StaticIpFragment", "oa_bravo_attendance_wifi_success_click", null);
                trackClick("config-static-ip-suc", false);
                if (AppUtils.isActivityAlive(getActivity())) {
                    setUiState(WIFI_STATE_CONNECTED);
                    if (!isReconfigMode()) {
                        MainHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (AppUtils.isActivityAlive(getActivity())) {
                                    showUnbindView();
                                }
                            }
                        }, 1000);
                    } else {
                        if (isResetWifiMode()) {
                            AppUtils.showToast(R.string.dt_device_config_reset_wifi_success);
                        } else {
                            AppUtils.showToast(R.string.dt_smart_device_config_wire_net_connect_success);
                        }
                    }
                }
            } else {
                // 连接失败代码上报
                trackClickWithFailReason("config-static-ip-fail", false, code);
                CallbackProxyFactory.getInstance().ctrlClicked("StaticIpFragment", "oa_bravo_attendance_wifi_fail_click", null);
                // The UI is only reset when the activity is alive. Returning to NONE re-enables
                // the fields and lets the next submit through.
                if (AppUtils.isActivityAlive(getActivity())) {
                    if (!TextUtils.isEmpty(reason)) {
                        AppUtils.showToastText(reason);
                    }
                    setUiState(WIFI_STATE_NONE);
                }
            }
        }
    };

    @Override
    protected String getSpmId() {
        // Joins the three literal pieces in order into one string with "." between the first and
        // last.
        return AppStringUtils.concat(new String[]{"a2q1b", ".", "12373383"});
    }

    @Override
    protected String getPageName() {
        return "Page_SD_static_ip";
    }

    @Override
    protected Map<String, String> getPageProperties() {
        // With no data source the map stays empty. Otherwise it carries the device type, service
        // id and access type under the "sd-dt", "sd-ds" and "sd-at" keys.
        Map<String, String> properties = new HashMap<String, String>();
        if (getDataSource() != null) {
            properties.put("sd-dt", String.valueOf(getDataSource().getDeviceType()));
            properties.put("sd-ds", String.valueOf(getDataSource().getDevServId()));
            properties.put("sd-at", getDataSource().getAccessType());
        }
        return properties;
    }
}

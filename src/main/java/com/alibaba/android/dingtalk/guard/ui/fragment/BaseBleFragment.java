package com.alibaba.android.dingtalk.guard.ui.fragment;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;

import java.util.HashMap;
import java.util.Map;

import unnamed.BindContract;
import unnamed.DeviceSetupNavigator;

/**
 * Base of the steps of the Bluetooth setup flow (find the device, give it a network, pick its
 * group). The steps reach the Bluetooth presenter, move the host to the next step and report their
 * page through it; without a Bluetooth presenter the presenter calls do nothing.
 */
public abstract class BaseBleFragment extends BaseFragment {

    /** The Bluetooth presenter of the host, or null when the flow has another one. */
    protected final BindContract.BleBindPresenter getBlePresenter() {
        BindContract.Presenter presenter = getPresenter();
        return presenter instanceof BindContract.BleBindPresenter ? (BindContract.BleBindPresenter) presenter : null;
    }

    @Override
    protected int getLayoutId() {
        return getLayoutResId();
    }

    /** The page's layout, for the steps that name it here rather than in getLayoutId. */
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected String getPageSpmCnt() {
        return getPageCode();
    }

    /** The page's spm, under the names the steps give it. */
    protected String getPageCode() {
        return getPageSpm();
    }

    protected String getPageSpm() {
        return getSpmId();
    }

    protected String getSpmId() {
        return null;
    }

    @Override
    protected Map<String, String> getPageArgs() {
        Map<String, String> args = getPageProperties();
        return args != null ? args : new HashMap<String, String>();
    }

    /** The page's properties for the tracker. */
    protected Map<String, String> getPageProperties() {
        Map<String, String> properties = new HashMap<>();
        addCommonProperties(properties);
        return properties;
    }

    /** Adds the device's type, service and access type (and where the flow came from). */
    protected final void addCommonProperties(Map<String, String> properties) {
        BindContract.DataSource dataSource = getDataSource();
        if (properties != null && dataSource != null) {
            properties.put("sd-dt", String.valueOf(dataSource.getDeviceType()));
            properties.put("sd-ds", String.valueOf(dataSource.getDevServId()));
            properties.put("sd-at", dataSource.getAccessType());
            properties.put("from", dataSource.getFrom());
        }
    }

    /** The properties every event of the page carries; a step may add its own. */
    protected void addExtraProperties(Map<String, String> properties) {
        addCommonProperties(properties);
    }

    /** Back goes through onBackPressed, then onCancel, so a step can step in at either. */
    @Override
    public void handleBack() {
        onBackPressed();
    }

    public void onBackPressed() {
        onCancel();
    }

    /** The user leaves the step: the host asks whether to leave the flow. */
    public void onCancel() {
        super.handleBack();
    }

    /** A device was found by the scan: the presenter connects to it. */
    public void onDeviceFound(BluetoothDevice bluetoothDevice, DeviceModelBean modelBean) {
        BindContract.BleBindPresenter presenter = getBlePresenter();
        if (presenter != null) {
            presenter.connectBluetooth(bluetoothDevice, modelBean);
        }
    }

    /**
     * The device joins the Wi-Fi network; the connect-result listeners hear how it went. The
     * network is kept, so a retry after a failure offers the same one.
     */
    public void connectWifi(String ssid, String password) {
        BindContract.DataSource dataSource = getDataSource();
        if (dataSource != null) {
            dataSource.setSsid(ssid);
            dataSource.setPassword(password);
        }
        BindContract.BleBindPresenter presenter = getBlePresenter();
        if (presenter != null) {
            presenter.connectWifi(ssid, password);
        }
    }

    /** The device checks its wired network; the status listeners hear how it went. */
    public final void startWireCheck() {
        BindContract.BleBindPresenter presenter = getBlePresenter();
        if (presenter != null) {
            presenter.connectWire();
        }
    }

    public final void addConnectResultListener(DeviceSetupNavigator.BaseListener listener) {
        BindContract.BleBindPresenter presenter = getBlePresenter();
        if (presenter != null) {
            presenter.addWifiListener(listener);
        }
    }

    public final void removeConnectResultListener(DeviceSetupNavigator.BaseListener listener) {
        BindContract.BleBindPresenter presenter = getBlePresenter();
        if (presenter != null) {
            presenter.removeWifiListener(listener);
        }
    }

    public final void addStatusListener(DeviceSetupNavigator.StatusListener listener) {
        BindContract.BleBindPresenter presenter = getBlePresenter();
        if (presenter != null) {
            presenter.addWireListener(listener);
        }
    }

    public final void removeStatusListener(DeviceSetupNavigator.StatusListener listener) {
        BindContract.BleBindPresenter presenter = getBlePresenter();
        if (presenter != null) {
            presenter.removeWireListener(listener);
        }
    }

    /** Whether the flow only resets the device's network (the device stays bound). */
    public final boolean isReconfigMode() {
        BindContract.DataSource dataSource = getDataSource();
        return dataSource != null && dataSource.isResetWifi();
    }

    public final boolean isWireSupported() {
        BindContract.BleBindPresenter presenter = getBlePresenter();
        return presenter != null && presenter.isSupportWire();
    }

    public final boolean isWirePluggedIn() {
        BindContract.DataSource dataSource = getDataSource();
        return dataSource != null && dataSource.isWirePluggedIn();
    }

    /** The Wi-Fi networks the device sees, as its JSON list. */
    public final String getDeviceWifiList() {
        BindContract.DataSource dataSource = getDataSource();
        return dataSource != null ? dataSource.getWifiList() : null;
    }

    public final String getDeviceName() {
        BindContract.DataSource dataSource = getDataSource();
        return dataSource != null ? dataSource.getDeviceName() : null;
    }

    /** Whether the groups found are narrowed to the organisation the device was found for. */
    public final boolean needFilterByCorp() {
        BindContract.DataSource dataSource = getDataSource();
        return dataSource != null && !TextUtils.isEmpty(dataSource.getCorpId());
    }

    /** The device has its network: on to picking the group it is bound to. */
    public final void goNextStep() {
        showUnbindView();
    }

    public final void showWifiSetup() {
        BindContract.View2 view = getBindView();
        if (view != null) {
            view.showWifi();
        }
    }

    public final void switchToWireNetwork() {
        BindContract.View2 view = getBindView();
        if (view != null) {
            view.showWire();
        }
    }

    public final void showStaticIpSetting() {
        BindContract.View2 view = getBindView();
        if (view != null) {
            view.showStaticIp();
        }
    }

    public final void showGroupList() {
        BindContract.View2 view = getBindView();
        if (view != null) {
            view.showGroupFound();
        }
    }
}

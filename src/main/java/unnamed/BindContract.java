package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.android.dingtalk.alpha.bean.OrgApBindConfig;
import com.alibaba.android.dingtalk.guard.ui.Constants;
import com.alibaba.android.dingtalk.guard.ui.activity.GroupData;
import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;

import java.util.List;

public interface BindContract {

    interface ExtendedPresenter extends Presenter {
    }

    /** The Bluetooth setup flow's presenter, as its step pages reach it. */
    interface BleBindPresenter extends Presenter {
        /** Whether the connection dialog may be shown now (no other dialog is up). */
        boolean isSupported();

        boolean isDeviceReset();

        boolean isResetWifi();

        String getStatusText();

        boolean isSupportWire();

        boolean isLocationOn();

        boolean hasWifi();

        /** Hears whether the Bluetooth connection to the device was made. */
        void addConnectListener(DeviceSetupNavigator.StatusListener statusListener);

        void removeConnectListener(DeviceSetupNavigator.StatusListener statusListener);

        /** Hears the device's Wi-Fi connection results (a StatusListener hears them without the code). */
        void addWifiListener(DeviceSetupNavigator.BaseListener baseListener);

        void removeWifiListener(DeviceSetupNavigator.BaseListener baseListener);

        /** Hears whether the device was reset. */
        void addResetListener(DeviceSetupNavigator.StatusListener statusListener);

        void removeResetListener(DeviceSetupNavigator.StatusListener statusListener);

        /** Hears that the device found needs a reset first. */
        void addResetDetectedListener(DeviceSetupNavigator.StatusListener statusListener);

        void removeResetDetectedListener(DeviceSetupNavigator.StatusListener statusListener);

        /** Hears the device's wired connection results. */
        void addWireListener(DeviceSetupNavigator.StatusListener statusListener);

        void removeWireListener(DeviceSetupNavigator.StatusListener statusListener);

        void setStatus(int i);

        void stopScan();

        void connectBluetooth(BluetoothDevice bluetoothDevice, @NonNull DeviceModelBean deviceModelBean);

        void connectWifi(String ssid, String password);

        void connectWire();

        void requestWifiInfo(DeviceSetupNavigator.StatusListener statusListener);

        boolean hasNetwork();

        String getCurrentSsid();

        void resetConnectState();
    }

    public interface DataSource {
        String getAlias();

        void clearData();

        String getDefaultSsid();

        String getBssid();

        String getSsid();

        int getChannel();

        int getChannelNumber();

        boolean isEnabled();

        boolean isHidden();

        String getKeyText();

        String getPassphrase();

        List<GroupData> getAvailableGroups();

        boolean isAutoConnect();

        String getPassword();

        String getDeviceTypeName();

        String getBindSsid();

        int getRssiLevel();

        boolean isMeshing();

        List<String> getSsidList();

        int getSecurityType();

        int getFrequency();

        String getBand();

        String getPskText();

        String getSsidText();

        void clearCache();

        long getDeviceId();

        GroupData getGroup();

        void setDeviceType(int deviceType);

        void setProgress(int progress, int max);

        void setOrgId(long orgId);

        void setSelectContactResult(long orgId, UserDeptIds userDeptIds);

        void setBindConfig(long orgId, OrgApBindConfig orgApBindConfig);

        void setHiddenDepartments(long orgId, boolean hidden);

        void setMeshType(Constants.MeshType meshType);

        void setGroup(GroupData groupData);

        void setBindInfo(DeviceBindInfo bindInfo);

        void setResultCode(Integer resultCode);

        void setDeviceId(long deviceId);

        void setAvailableGroups(List<GroupData> list);

        void setAutoConnect(boolean autoConnect);

        void setDeviceData(byte[] deviceData);

        OrgApBindConfig getBindConfig(long orgId);

        String getDeviceName();

        void setChannel(int channel);

        void setSelectedGroup(GroupData groupData);

        void setSsid(String ssid);

        void setSsidList(List<String> list);

        void setMeshing(boolean meshing);

        int getDeviceType();

        UserDeptIds getSelectContactResult(long orgId);

        void setChannelNumber(int channelNumber);

        void setBssid(String bssid);

        void setEnabled(boolean enabled);

        String getDeviceModel();

        void setRssiLevel(int rssiLevel);

        void setDefaultSsid(String defaultSsid);

        void setBindSucceeded(boolean bindSucceeded);

        boolean hasHiddenDepartments(long orgId);

        int getDevServId();

        void setSecurityType(int securityType);

        void setPassword(String password);

        void setHidden(boolean hidden);

        long getOrgId();

        void setFrequency(int frequency);

        void setPassphrase(String passphrase);

        void setActivated(boolean activated);

        void setDevServId(int devServId);

        void setKeyText(String keyText);

        void setConnected(boolean connected);

        byte[] getDeviceData();

        int getStatus();

        void setStatus(int status);

        void setDeviceTypeName(String deviceTypeName);

        void setBound(boolean bound);

        String getMacAddress();

        void setMacAddress(String macAddress);

        void setSecured(boolean secured);

        void setBindSsid(String bindSsid);

        void setUpgradable(boolean upgradable);

        boolean isActivated();

        void setBand(String band);

        void setWifiConnected(boolean wifiConnected);

        boolean isConnected();

        void setDeviceName(String deviceName);

        void setScopeAuthorized(boolean scopeAuthorized);

        boolean isBound();

        String getSerialNumber();

        void setSerialNumber(String serialNumber);

        void setFirstBind(boolean firstBind);

        void setPskText(String pskText);

        void setRebind(boolean rebind);

        boolean isSecured();

        void setSsidText(String ssidText);

        boolean isBindSucceeded();

        void setDeviceModel(String deviceModel);

        boolean isUpgradable();

        void setAlias(String alias);

        boolean isWifiConnected();

        DeviceBindInfo getBindInfo();

        void setToken(String token);

        void setVersion(String version);

        boolean isScopeAuthorized();

        int getResultCode();

        void setUuid(String uuid);

        String getToken();

        List<GroupData> getGroups();

        Constants.MeshType getMeshType();

        int getProgress();

        int getMaxProgress();

        String getVersion();

        String getAccessType();

        void setAccessType(String accessType);

        String getFrom();

        void setFrom(String from);

        String getFailReason();

        void setFailReason(String failReason);

        /** The state of the LAN mesh page (1 searching, 2 bound, 3 found, 5 failed, 6 one more bound). */
        void setMeshCode(int meshCode);

        int getMeshCode();

        /** The organisation that the mesh result names. */
        void setMeshCorpId(String corpId);

        String getMeshCorpId();

        /** How many devices the mesh has set up so far. */
        void setMeshCount(int count);

        int getMeshCount();

        /** The tips the mesh page shows now, kept so a rebuilt page shows them again. */
        void setCurrentTips(String tips);

        String getMeshHint();

        /** Whether the device's bind request has arrived. */
        void setAssistReady(boolean ready);

        /** The step of the setup flow that the page is at. */
        void setStep(int step);

        /** Whether the phone's Wi-Fi may be given to the device (not empty, not the device's own). */
        void setSsidValid(boolean valid);

        /** Stops the discovery server that the mesh page started. */
        void stopServer();

        /** The product's picture, as its configuration names it. */
        void setPicUrl(String picUrl);

        String getPicUrl();

        /** The product key of the device being set up. */
        void setProductKey(String productKey);

        String getProductKey();

        /** How long (ms) the device needs after the bind before it is ready. */
        void setWaitTimeAfterBind(int waitTime);

        /** Whether the organisation's network asks each phone to authenticate (station auth). */
        void setStaAuthOn(long orgId, boolean on);

        boolean isStaAuthOn(long orgId);

        /** The page shown once the network is made, its scene, and whether it is skipped. */
        void setResultPageUrl(String url);

        String getResultPageUrl();

        void setSceneType(String sceneType);

        String getSceneType();

        void setResultPageSkipped(boolean skipped);

        boolean isResultPageSkipped();

        /** How long (seconds) making the network takes, for the progress shown meanwhile. */
        void setCreateDuration(int seconds);

        int getCreateDuration();

        /** The organisation's network name that exists already, or null. */
        void setExistingSsid(String ssid);

        /** Where the settings page was (the section acted on last and the scroll position). */
        void saveScrollState(int action, int scrollY);

        int getLastAction();

        int getLastScrollY();

        /** Whether the device can use Wi-Fi (its bind parameters say so). */
        void setWifiSupport(boolean support);

        /** Whether the LAN setup may start at once (the page was opened ready to configure). */
        void setCanStartConfig(boolean canStart);

        boolean isCanStartConfig();

        /** Whether the page only resets the device's Wi-Fi rather than binding it. */
        void setResetWifi(boolean resetWifi);

        boolean isResetWifi();

        /** Whether the page first guides the user to connect to the device's Wi-Fi. */
        void setConnectWifiGuide(boolean guide);

        boolean isConnectWifiGuide();

        /** Whether the device joins the group's Wi-Fi at once, without the Wi-Fi step. */
        void setQuickConnect(boolean quickConnect);

        /** The action the setup was opened with (bindDevice, resetWifi, wds...). */

        void setAction(String action);

        String getAction();

        /** The device's component flags (bit 0 Wi-Fi, bit 4 wired), as the device gives them in text. */
        void setComponentTag(String componentTag);

        int getComponentTag();

        /** The organisation the device was found for. */
        void setCorpId(String corpId);

        String getCorpId();

        /** The static IP settings the user entered for the device. */
        void setStaticIpInfo(com.alibaba.android.dingbox.btinterface.BleInterface.StaticIpModel staticIp);

        com.alibaba.android.dingbox.btinterface.BleInterface.StaticIpModel getStaticIpConfig();

        /** Whether the phone's location service is on (Bluetooth scans need it). */
        boolean isLocationOn();

        /** Forgets what the last device connection reported (network, cable, addresses, Wi-Fi list). */
        void resetState();

        /** The device's protocol version, which tells the features it has. */
        void setDeviceVersion(int deviceVersion);

        int getDeviceVersion();

        /** Whether a network cable is plugged into the device. */
        void setWirePluggedIn(boolean wirePluggedIn);

        boolean isWirePluggedIn();

        /** Whether the device reaches the network. */
        void setNetworkAvailable(boolean networkAvailable);

        boolean hasNetwork();

        /** Whether the device can use a wired network. */
        void setSupportWire(boolean supportWire);

        /** The MAC address of the device's wired port. */
        void setWireMac(String wireMac);

        String getWireMac();

        /** The MAC address of the device's Wi-Fi. */
        void setWifiMac(String wifiMac);

        /** Whether the device takes a static IP address on Wi-Fi. */
        void setSupportWifiStaticIp(boolean supportWifiStaticIp);

        boolean isWifiStaticIpSupported();

        /** Whether the device takes a static IP address on the wired network. */
        void setSupportWireStaticIp(boolean supportWireStaticIp);

        boolean isWireStaticIpSupported();

        /** Whether the bind goes through an approval. */
        void setApproval(boolean approval);

        /** Whether the device asks for a secure handshake before it is bound. */
        void setNeedHandShake(boolean needHandShake);

        /** The Wi-Fi networks the device sees, as its JSON list. */
        void setWifiList(String wifiList);

        String getWifiList();

        /** Whether the bind parameters offer the wired network. */

        boolean hasWireBindFlag();

        /** Whether the static IP being set is for Wi-Fi (else for the wired network). */
        void setStaticIpForWifi(boolean staticIpForWifi);

        /** When the device's facts were read last (ms); 0 when they were cleared. */
        void setUpdateTime(long updateTime);

        /** The spm of the step the user acted on last, handed to the next page. */
        void setSpmUrl(String spmUrl);

        String getSpmUrl();

        /** How many times the user has retried the bind or the organisation submit. */
        void setRetryCount(int retryCount);

        int getRetryCount();
    }

    public interface Presenter extends BasePresenter {
        void onStart();

        void onStop();

        void onResume();

        /** Asks for the bind to be approved (or, where no approval exists, binds at once); the listener hears the outcome. */
        void submitApproval(DeviceSetupNavigator.StatusListener statusListener);

        void bindDevice(DeviceSetupNavigator.StatusListener statusListener);

        void onCreate(Bundle bundle);

        void onDestroy();

        void onPause();

        void onRestoreState(Bundle bundle);

        void onSaveState(Bundle bundle);

        void release();
    }

    public interface View2<T extends Presenter> extends BaseView<T> {
        Activity getActivity();

        String getDefaultDeviceTitle();

        void showGroup();

        void showGroupFound();

        void showStaticIp();

        void dismissLoading();

        void showLanNetSetting();

        void showWifiUnavailable();

        boolean isDataEmpty();

        boolean isBluetoothStep();

        void showSuccess();

        void showDialogRes(int resId, boolean cancelable);

        void showBeacon();

        void showError();

        void showErrorCode(int errorCode);

        void showLoadingIndicator();

        void showWifi();

        void showLanWaiting();

        void showLanMesh();

        void showLanWifiName();

        void showWire();

        void showTcp();

        void showErrorDialog(String pageTip, String tips);

        boolean isActive();

        /** A message for the user, with an optional title. */
        default void showToast(String title, String text) {
            showErrorDialog(title, text);
        }

        /** Takes down the dialog that showDialogRes put up. */
        default void dismissDialog() {
            dismissLoading();
        }
    }
}

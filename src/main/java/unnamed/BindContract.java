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

    interface BleBindPresenter extends Presenter {
        void cancelBind(DeviceSetupNavigator.StatusListener statusListener);

        void clearSelection();

        void confirmBind(DeviceSetupNavigator.StatusListener statusListener);

        void connect(DeviceSetupNavigator.StatusListener statusListener);

        void disconnect(DeviceSetupNavigator.StatusListener statusListener);

        void finishBind(DeviceSetupNavigator.StatusListener statusListener);

        String getCurrentSsid();

        String getStatusText();

        boolean hasPermission();

        boolean isBusy();

        boolean isConnected();

        boolean isLocationOn();

        boolean isNetworkOk();

        boolean isSupported();

        boolean isWifiOn();

        void onDeviceFound(BluetoothDevice bluetoothDevice, @NonNull DeviceModelBean deviceModelBean);

        void removeCallback(DeviceSetupNavigator.BaseListener baseListener);

        void reportResult(DeviceSetupNavigator.StatusListener statusListener);

        void retryBind(DeviceSetupNavigator.StatusListener statusListener);

        void sendCommand(String str, String str2);

        void setCallback(DeviceSetupNavigator.BaseListener baseListener);

        void setStatus(int i);

        void skipBind(DeviceSetupNavigator.StatusListener statusListener);

        void startBind(DeviceSetupNavigator.StatusListener statusListener);

        void stopScan();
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

        void setDeviceType(int i);

        void setProgress(int i, int i2);

        void setOrgId(long j);

        void setSelectContactResult(long orgId, UserDeptIds userDeptIds);

        void setBindConfig(long orgId, OrgApBindConfig orgApBindConfig);

        void setHiddenDepartments(long orgId, boolean z);

        void setMeshType(Constants.MeshType meshType);

        void setGroup(GroupData groupData);

        void setBindInfo(DeviceBindInfo bindInfo);

        void setResultCode(Integer num);

        void setDeviceId(long deviceId);

        void setAvailableGroups(List<GroupData> list);

        void setAutoConnect(boolean z);

        void setDeviceData(byte[] bArr);

        OrgApBindConfig getBindConfig(long orgId);

        String getDeviceName();

        void setChannel(int i);

        void setSelectedGroup(GroupData groupData);

        void setSsid(String str);

        void setSsidList(List<String> list);

        void setMeshing(boolean z);

        int getDeviceType();

        UserDeptIds getSelectContactResult(long orgId);

        void setChannelNumber(int i);

        void setBssid(String str);

        void setEnabled(boolean z);

        String getDeviceModel();

        void setRssiLevel(int i);

        void setDefaultSsid(String str);

        void setBindSucceeded(boolean z);

        boolean hasHiddenDepartments(long orgId);

        int getDevServId();

        void setSecurityType(int i);

        void setPassword(String str);

        void setHidden(boolean z);

        long getOrgId();

        void setFrequency(int i);

        void setPassphrase(String str);

        void setActivated(boolean z);

        void setDevServId(int i);

        void setKeyText(String str);

        void setConnected(boolean z);

        byte[] getDeviceData();

        int getStatus();

        void setStatus(int i);

        void setDeviceTypeName(String str);

        void setBound(boolean z);

        String getMacAddress();

        void setMacAddress(String str);

        void setSecured(boolean z);

        void setBindSsid(String str);

        void setUpgradable(boolean z);

        boolean isActivated();

        void setBand(String str);

        void setWifiConnected(boolean z);

        boolean isConnected();

        void setDeviceName(String str);

        void setScopeAuthorized(boolean z);

        boolean isBound();

        String getSerialNumber();

        void setSerialNumber(String str);

        void setFirstBind(boolean z);

        void setPskText(String str);

        void setRebind(boolean z);

        boolean isSecured();

        void setSsidText(String str);

        boolean isBindSucceeded();

        void setDeviceModel(String str);

        boolean isUpgradable();

        void setAlias(String str);

        boolean isWifiConnected();

        DeviceBindInfo getBindInfo();

        void setToken(String str);

        void setVersion(String str);

        boolean isScopeAuthorized();

        int getResultCode();

        void setUuid(String str);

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
    }

    public interface Presenter extends BasePresenter {
        void onStart();

        void onStop();

        void onResume();

        void addBindListener(DeviceSetupNavigator.StatusListener statusListener);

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

        String getPageTitle();

        void hideContent();

        void hideEmpty();

        void hideError();

        void hideLoading();

        void hideProgress();

        void hideRetry();

        boolean isDataEmpty();

        boolean isLoadingShown();

        void showContent();

        void showDialogRes(int i, boolean z);

        void showEmpty();

        void showError();

        void showErrorCode(int errorCode);

        void showLoading();

        void showNoNetwork();

        void showProgress();

        void showRetry();

        void showTitle();

        void onRefresh();

        void onBackClicked();

        void showTip(String pageTip, String tips);

        boolean isActivityValid();

        /** A message for the user, with an optional title. */
        default void showToast(String title, String text) {
            showTip(title, text);
        }

        /** Takes down the dialog that showDialogRes put up. */
        default void dismissDialog() {
            hideLoading();
        }
    }
}

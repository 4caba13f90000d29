/*
 * Drives binding a smart device over Bluetooth LE. It connects a BLE client to the scanned device,
 * then either runs a handshake or reads the device's info, asks for features and the Wi-Fi list,
 * and puts the device on Wi-Fi or a wired network. Last, it binds the device on the server and
 * activates it over Bluetooth. Each Bluetooth call runs as a Runnable started through
 * AppUtils.newTask, waits on a BluetoothFuture, and posts its result back with runOnUiThread,
 * where it is dropped if the activity is finishing. The flow shares bleClient, bleConnected,
 * deviceReset and the data source, and resetConnectState clears them before each new attempt;
 * views follow progress through the listener sets.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.android.dingbox.btinterface.BleInterface;
import com.alibaba.android.dingtalk.alpha.common.WifiUtil;
import com.alibaba.android.dingtalk.guard.DoorGuardImpl;
import com.alibaba.android.dingtalk.guard.idl.services.DeviceIService;
import com.alibaba.android.dingtalk.guard.idl.services.OpenDeviceIService;
import com.alibaba.android.dingtalk.guard.ui.activity.GroupData;
import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.bluetooth.BluetoothFuture;
import com.alibaba.doraemon.bluetooth.BluetoothMagician;
import com.alibaba.doraemon.bluetooth.BluetoothStateListener;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.utils.CommonUtils;
import com.laiwang.protocol.core.Constants;
import com.pnf.dex2jar2;
import com.taobao.security.proc.tools.HexUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

public final class BleBindPresenter extends AlphaBasePresenter
  implements BindContract.BleBindPresenter
{
  /**
   * The live BLE client. It is null until connectBluetoothReal creates one and null again after
   * resetConnectState releases it. Server callbacks compare against it by identity through
   * isCurrentClient, so a reply meant for a replaced client is ignored.
   */
  BleInterface bleClient;
  /**
   * Reply of the manager check in reset-Wi-Fi mode, cleared by resetConnectState. handShake uses
   * the endorsement path only when this is non-null and the check switch is on.
   */
  DeviceListModel managerCheckModel;
  /**
   * One error dialog is reused; dialogStatus records the status it was built for, so setStatus can
   * show it again instead of building a new one.
   */
  private AlertDialog connectDialog;
  private Integer dialogStatus;
  /**
   * The listener sets are HashSets, so adding the same listener twice keeps one entry and the call
   * order is not defined. They are walked directly while each listener is called, so a listener
   * must not add or remove listeners from inside its own callback.
   */
  private final HashSet<DeviceSetupNavigator.StatusListener> connectListeners = new HashSet(1);
  final HashSet<DeviceSetupNavigator.BaseListener> wifiListeners = new HashSet(1);
  final HashSet<DeviceSetupNavigator.StatusListener> resetListeners = new HashSet(1);
  final HashSet<DeviceSetupNavigator.StatusListener> wireListeners = new HashSet(1);
  private final HashSet<DeviceSetupNavigator.StatusListener> resetDetectedListeners = new HashSet(1);
  /**
   * Becomes true in onDeviceConnected and false on reset or connection failure; isClientConnected
   * needs it together with a non-null client before any Bluetooth task sends anything.
   */
  boolean bleConnected = false;
  /**
   * Set when the server says the device is bound or unknown. A later onDeviceConnected then takes
   * the reset path through handleDeviceReset instead of handshake or device info.
   */
  boolean deviceReset = false;
  private boolean started = false;
  private String action = "bindDevice";
  /**
   * True when the action is "resetWifi". The device keeps its binding and only its network
   * changes, flow monitoring is skipped, and the activity finishes after the network step. A
   * successful reset can set it back to false when rebinding is enabled for the device type.
   */
  boolean resetWifi;

  public BleBindPresenter(BindContract.View2<BindContract.Presenter> view, BindContract.DataSource dataSource, String action)
  {
    super(view, dataSource);
    // equals is called on the literal, so a null action simply means bind mode.
    this.resetWifi = "resetWifi".equals(action);
    this.action = action;
  }

  /** Starts (again) at the Bluetooth step: the device is searched for and connected anew. */
  void startConnect()
  {
    // Releasing the old client first makes late replies meant for it fail isCurrentClient, so they
    // cannot act on the new attempt.
    resetConnectState();
    if (this.view != null)
      this.view.showBeacon();
  }

  void showBindSuccess()
  {
    if (this.view != null)
      this.view.showSuccess();
  }

  void showErrorMessage(String message)
  {
    showToast(message);
  }

  /** The device found is bound already and can't be reset here. */
  void showDeviceBoundTip()
  {
    showErrorMessage(getStringRes(R.string.dt_smart_device_binded_tips));
  }

  /**
   * Returns the device version last stored by a Bluetooth task, or 0 without a data source.
   * onDeviceConnected asks for features only at level 2 or more.
   */
  int getFeatureLevel()
  {
    if (this.dataSource != null)
      return this.dataSource.getDeviceVersion();
    return 0;
  }

  /**
   * Copies only the fields the device actually sent. A null Boolean or MAC leaves the stored value
   * as it was, so a partial response does not wipe earlier data.
   */
  void applyFeature(BleInterface.FeatureResponse response)
  {
    if ((response != null) && (this.dataSource != null))
    {
      if (response.wirePluggedIn != null)
        this.dataSource.setWirePluggedIn(response.wirePluggedIn.booleanValue());
      if (response.networkAvailable != null)
        this.dataSource.setNetworkAvailable(response.networkAvailable.booleanValue());
      if (response.supportWire != null)
        this.dataSource.setSupportWire(response.supportWire.booleanValue());
      if (response.wireMacAddress != null)
        this.dataSource.setWireMac(response.wireMacAddress);
      if (response.wifiMacAddress != null)
        this.dataSource.setWifiMac(response.wifiMacAddress);
      if (response.supportWifiStaticIp != null)
        this.dataSource.setSupportWifiStaticIp(response.supportWifiStaticIp.booleanValue());
      if (response.supportWireStaticIp != null)
        this.dataSource.setSupportWireStaticIp(response.supportWireStaticIp.booleanValue());
    }
  }

  /**
   * Handles a failed secret or endorsement request. A timeout or broken-network code shows the
   * no-network text and reports failure. "device_not_exist" marks the device as reset, then resets
   * it if its model allows that or shows the bound tip without calling the listener. Any other
   * code shows the mapped tip, else the server message, else "unknown error", and reports failure.
   */
  void handleSecretError(BleInterface client, String code, String msg, DeviceModelBean deviceModel, DeviceSetupNavigator.StatusListener listener)
  {
    // Status codes arrive as strings, so the numeric library codes are turned into text before the
    // compare.
    if ((!("" + Constants.Status.REQUEST_TIMEOUT.code).equals(code)) && (!("" + Constants.Status.NETWORK_BROKEN.code).equals(code)))
    {
      if ("device_not_exist".equals(code))
      {
        this.deviceReset = true;
        if (isResetSupported(deviceModel))
          handleDeviceReset(client);
        else
          showDeviceBoundTip();
      }
      else
      {
        // The localized tip for the code takes priority over the server's own message when one
        // exists.
        String tip = SmartDeviceTips.getErrorTip(Doraemon.getContext(), code);
        if (!TextUtils.isEmpty(tip))
          msg = tip;
        showErrorMessage(TextUtils.isEmpty(msg) ? "unknown error" : msg);
        if (listener != null)
          listener.onStatus(false, null);
      }
    }
    else
    {
      showErrorMessage(getStringRes(R.string.and_conf_txt_no_network));
      if (listener != null)
        listener.onStatus(false, null);
    }
  }

  void startHandshake(DeviceQueryResult queryResult, DeviceSetupNavigator.StatusListener listener)
  {
    // The adapter drops a result that comes back after the activity began finishing; the proxy
    // callback then hands the result to the adapter.
    BindResultAdapter localBindResultAdapter = new BindResultAdapter(this, listener);
    AppUtils.newTask("BleBind").start(new HandshakeTask(queryResult, CallbackProxyFactory.getInstance().newCallback(localBindResultAdapter, DeviceSetupNavigator.StatusListener.class, getActivity())));
  }

  private void requestDeviceInfo(DeviceSetupNavigator.StatusListener listener)
  {
    DeviceBindLogger.log("BleBind", "start getDeviceInfo");
    // DeviceInfoCallback stores serial, service id, type and component tag from the reply, then
    // reports to the listener; a null reply is a failure.
    DeviceInfoCallback localDeviceInfoCallback = new DeviceInfoCallback(this, listener);
    AppUtils.newTask("BleBind").start(new DeviceInfoTask(CallbackProxyFactory.getInstance().newCallback(localDeviceInfoCallback, DeviceInfoListener.class, getActivity())));
  }

  /**
   * Same message order as the generic branch of handleSecretError: mapped tip, then the server
   * message, then "unknown error"; no listener is told.
   */
  void showCodeError(String code, String msg)
  {
    String tip = SmartDeviceTips.getErrorTip(Doraemon.getContext(), code);
    if (!TextUtils.isEmpty(tip))
      msg = tip;
    showErrorMessage(TextUtils.isEmpty(msg) ? "unknown error" : msg);
  }

  boolean isCurrentClient(BleInterface client)
  {
    // Needs the very same client object, still connected. A reply for a client that was released
    // or replaced in the meantime fails here and is ignored by its caller.
    return (this.bleClient != null) && (this.bleConnected) && (client == this.bleClient);
  }

  void handleBoundDevice(BluetoothDevice device, DeviceModelBean deviceModel, boolean needHandShake)
  {
    // A resettable bound device is connected with deviceReset already true. connectBluetoothReal
    // does not clear it, so onDeviceConnected goes straight to handleDeviceReset. Any other bound
    // device only gets the tip and no connection.
    if (isResetSupported(deviceModel))
    {
      this.deviceReset = true;
      notifyResetDetected(true);
      connectBluetoothReal(device, deviceModel, needHandShake);
      return;
    }
    showDeviceBoundTip();
  }

  void handShake(BleInterface client, DeviceModelBean deviceModel, DeviceSetupNavigator.StatusListener listener)
  {
    DeviceBindLogger.log("BleBind", "start handShake");
    // managerCheckModel is set only by the manager check in connectBluetooth, so in bind mode this
    // path is never taken.
    if ((isManagerCheckEnabled()) && (this.managerCheckModel != null))
    {
      DeviceBindLogger.log("BleBind", "start handShakeForEndorse");
      EndorseCallback localEndorseCallback = new EndorseCallback(this, client, deviceModel, listener);
      EndorseRequestModel localEndorseRequestModel = new EndorseRequestModel();
      // Request type 0, built from the scanned device's major, minor, type code, service id and
      // device id; EndorseCallback falls back to the secret when the server sends no endorsement.
      localEndorseRequestModel.requestType = 0;
      localEndorseRequestModel.major = deviceModel.major;
      localEndorseRequestModel.minor = deviceModel.minor;
      localEndorseRequestModel.deviceTypeCode = deviceModel.deviceTypeCode;
      localEndorseRequestModel.serviceId = deviceModel.serviceId;
      localEndorseRequestModel.deviceId = deviceModel.deviceId;
      DeviceServiceClient localDeviceServiceClient = DeviceServiceClient.getInstance();
      AsyncCallback localDataCallback = CallbackProxyFactory.getInstance().newCallback(localEndorseCallback, AsyncCallback.class, getActivity());
      ServiceLocator.getService(DeviceIService.class).getDeviceEndorsementV2(localEndorseRequestModel, new DeviceServiceClient.EndorsementV2Callback(localDeviceServiceClient, localDataCallback));
      return;
    }
    handShakeForSecret(client, deviceModel, listener);
  }

  void resetDevice(DeviceQueryResult queryResult, DeviceSetupNavigator.StatusListener listener)
  {
    DeviceBindLogger.log("BleBind", "start resetDevice");
    // Unlike startHandshake, the listener is not wrapped in BindResultAdapter; ResetDeviceTask
    // itself skips the call when the activity is finishing.
    AppUtils.newTask("BleBind").start(new ResetDeviceTask(queryResult, CallbackProxyFactory.getInstance().newCallback(listener, DeviceSetupNavigator.StatusListener.class, getActivity())));
  }

  void notifyResetListeners(boolean success, String message)
  {
    // Gives one reset outcome to every registered reset listener.
    for (DeviceSetupNavigator.StatusListener localStatusListener : this.resetListeners)
      localStatusListener.onStatus(success, message);
  }

  @Override
  public final void onCreate(Bundle savedState)
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    // Reset-Wi-Fi mode needs a non-zero service id and device id from the caller. Without them, or
    // without a data source, the activity closes at once.
    if ((this.resetWifi) && ((this.dataSource == null) || (this.dataSource.getDevServId() == 0) || (this.dataSource.getDeviceId() == 0L)))
    {
      AppUtils.logError("no serviceid, deviceId");
      finishActivity();
      return;
    }
    // Only a fresh start begins at the Bluetooth step and opens flow monitoring. A restored start
    // relies on onRestoreState to decide whether the old connection still counts.
    if (savedState == null)
    {
      startConnect();
      CallbackProxyFactory.getTracker().ctrlClicked("BleBind", "oa_bravo_attendance_bluetoothset_click", null);
      if (!this.resetWifi)
      {
        // Flow step "1" is the Bluetooth connection. It ends in onDeviceConnected, step "2" ends
        // after the network succeeds, and step "3" ends after activation.
        DeviceBindFlowMonitor.startFlow(this.dataSource == null ? 0 : this.dataSource.getDevServId());
        DeviceBindFlowMonitor.startSubFlow("1");
      }
    }
    // Bind mode for the beacon scanner is switched on for every start, including a restore;
    // onDestroy and release switch it off again.
    BeaconScanManager.setBindMode(true);
  }

  @Override
  public final void onDestroy()
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    // Releases the Bluetooth client and clears the connection flags before the flow result is
    // worked out.
    resetConnectState();
    BeaconScanManager.setBindMode(false);
    // Reset-Wi-Fi runs never opened a flow, so nothing is committed.
    if (this.resetWifi)
      return;
    // bindSucceeded is set only by activeDevice after a successful activation.
    if ((this.dataSource != null) && (this.dataSource.isBindSucceeded()))
    {
      DeviceBindFlowMonitor.commitFlowSuccess();
      return;
    }
    // Maps the step where the user left to an error code. The checks run in order, so step "1"
    // reports "1001" whatever the connection state. After that, a cleared bleConnected reports
    // "1000" before steps "2" and "3" are looked at, and any other case commits a null code.
    String step = DeviceBindFlowMonitor.getStep();
    String errorCode = null;
    if ("1".equals(step))
      errorCode = "1001";
    else if (!this.bleConnected)
      errorCode = "1000";
    else if ("2".equals(step))
      errorCode = "1002";
    else if ("3".equals(step))
      errorCode = "1003";
    DeviceBindFlowMonitor.commitFlowFailure(step, errorCode, null);
  }

  @Override
  public final void onSaveState(Bundle outState)
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    // Saves only the connected flag; the client itself cannot be kept across a restore.
    if (outState != null)
      outState.putBoolean("isConnectedBle", this.bleConnected);
  }

  @Override
  public final void onRestoreState(Bundle savedState)
  {
    if (savedState != null)
    {
      // Without a client after restore, the saved flag is not used and the flow restarts at the
      // Bluetooth step; with one, the saved flag is put back.
      if (this.bleClient == null)
      {
        this.bleConnected = false;
        startConnect();
        return;
      }
      this.bleConnected = savedState.getBoolean("isConnectedBle");
    }
  }

  @Override
  public final boolean isSupported()
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    // Also reports false while the connect error dialog is on screen, besides when there is no
    // data.
    return (!isDataEmpty()) && ((this.connectDialog == null) || (!this.connectDialog.isShowing()));
  }

  @Override
  public final boolean isDeviceReset()
  {
    return this.deviceReset;
  }

  @Override
  public final boolean isResetWifi()
  {
    return this.resetWifi;
  }

  @Override
  public final String getStatusText()
  {
    if (this.dataSource != null)
      return this.dataSource.getFailReason();
    return null;
  }

  @Override
  public final boolean isSupportWire()
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    boolean wireBindEnabled = ContactInterface.getInterfaceImpl().getBooleanSwitch("device_wire_bind_enable", false);
    // Needs the remote switch on and either bit 0x10 of the component tag or the wire bind flag.
    // Example: tag 0x11 & 0x10 = 16, so wire is offered when the switch is on. Tag 0x01 gives 0
    // and leaves it to the flag. A null data source counts as tag 0 with no flag.
    return (wireBindEnabled) && ((((this.dataSource == null ? 0 : this.dataSource.getComponentTag()) & 0x10) == 16) || ((this.dataSource != null) && (this.dataSource.hasWireBindFlag())));
  }

  @Override
  public final boolean isLocationOn()
  {
    if (this.dataSource != null)
      return this.dataSource.isLocationOn();
    return false;
  }

  @Override
  public final boolean hasWifi()
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    int componentTag;
    if (this.dataSource == null)
      componentTag = 0;
    else
      componentTag = this.dataSource.getComponentTag();
    DeviceBindLogger.log("BleBind", "isSupportWifi devCompTag" + componentTag);
    // Reset-Wi-Fi mode always offers Wi-Fi; otherwise bit 0x1 of the component tag decides.
    // Example: tag 0x10 & 0x1 = 0, so no Wi-Fi list is read in bind mode; tag 0x11 gives 1.
    return (this.resetWifi) || ((componentTag & 0x1) == 1);
  }

  @Override
  public final void addConnectListener(DeviceSetupNavigator.StatusListener listener)
  {
    // A null listener is ignored by each add and remove method here.
    if (listener != null)
      this.connectListeners.add(listener);
  }

  @Override
  public final void removeConnectListener(DeviceSetupNavigator.StatusListener listener)
  {
    if (listener != null)
      this.connectListeners.remove(listener);
  }

  @Override
  public final void addWifiListener(DeviceSetupNavigator.BaseListener listener)
  {
    if (listener != null)
      this.wifiListeners.add(listener);
  }

  @Override
  public final void removeWifiListener(DeviceSetupNavigator.BaseListener listener)
  {
    if (listener != null)
      this.wifiListeners.remove(listener);
  }

  @Override
  public final void addResetListener(DeviceSetupNavigator.StatusListener listener)
  {
    if (listener != null)
      this.resetListeners.add(listener);
  }

  @Override
  public final void removeResetListener(DeviceSetupNavigator.StatusListener listener)
  {
    if (listener != null)
      this.resetListeners.remove(listener);
  }

  @Override
  public final void addResetDetectedListener(DeviceSetupNavigator.StatusListener listener)
  {
    if (listener != null)
      this.resetDetectedListeners.add(listener);
  }

  @Override
  public final void removeResetDetectedListener(DeviceSetupNavigator.StatusListener listener)
  {
    if (listener != null)
      this.resetDetectedListeners.remove(listener);
  }

  @Override
  public final void addWireListener(DeviceSetupNavigator.StatusListener listener)
  {
    if (listener != null)
      this.wireListeners.add(listener);
  }

  @Override
  public final void removeWireListener(DeviceSetupNavigator.StatusListener listener)
  {
    if (listener != null)
      this.wireListeners.remove(listener);
  }

  @Override
  public final void setStatus(int status)
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    // Any loading dialog closes before the error dialog shows.
    dismissLoading();
    if (this.connectDialog != null)
    {
      // Asked again for the status the current dialog was built for: it is shown again as it is,
      // with no new dialog built.
      if ((this.dialogStatus != null) && (this.dialogStatus.intValue() == status))
      {
        this.connectDialog.show();
        return;
      }
      // A different status throws the old dialog away and builds a new one below.
      this.connectDialog.dismiss();
    }
    this.dialogStatus = Integer.valueOf(status);
    String message = "";
    String positiveText = getStringRes(R.string.dt_common_retry);
    String negativeText = getStringRes(R.string.cancel);
    // Status 0 and 2 share the timeout text, 1 is a connect failure, and 3 is a lost connection
    // with a reconnect button. Any other value gives an empty message with the default retry and
    // cancel buttons.
    if (status == 1)
    {
      message = getStringRes(R.string.dt_device_ble_connect_fail);
    }
    else if (status == 0)
    {
      message = getStringRes(R.string.dt_device_ble_connect_timeout);
    }
    else if (status == 2)
    {
      message = getStringRes(R.string.dt_device_ble_connect_timeout);
    }
    else if (status == 3)
    {
      message = getStringRes(R.string.dt_smartdevice_disconnected);
      positiveText = getStringRes(R.string.dt_device_reconnect);
      negativeText = getStringRes(R.string.cancel);
    }
    DDAppCompatAlertDialog.Builder localBuilder = new DDAppCompatAlertDialog.Builder(getActivity());
    // The dialog cannot be cancelled, so the user has to pick retry or cancel.
    localBuilder.setCancelable(false);
    localBuilder.setMessage(message);
    localBuilder.setPositiveButton(positiveText, new DialogInterface.OnClickListener()
    {
      @Override
      public final void onClick(DialogInterface dialog, int which)
      {
        dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
        // Each retry raises the retry count that the tracked bind events report, then restarts at
        // the Bluetooth step, which releases the current client.
        if (BleBindPresenter.this.dataSource != null)
          BleBindPresenter.this.dataSource.setRetryCount(BleBindPresenter.this.dataSource.getRetryCount() + 1);
        BleBindPresenter.this.startConnect();
        CallbackProxyFactory.getTracker().ctrlClicked("BleBind", "oa_bravo_attendance_bluetoothset_pop_retry_click", null);
      }
    });
    localBuilder.setNegativeButton(negativeText, new DialogInterface.OnClickListener()
    {
      @Override
      public final void onClick(DialogInterface dialog, int which)
      {
        dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
        // Cancel ends the screen; onDestroy then commits the flow as a failure at the current
        // step.
        BleBindPresenter.this.finishActivity();
        CallbackProxyFactory.getTracker().ctrlClicked("BleBind", "oa_bravo_attendance_bluetoothset_pop_cancel_click", null);
      }
    });
    this.connectDialog = localBuilder.create();
    this.connectDialog.show();
  }

  @Override
  public final void stopScan()
  {
    // Stopping the scan ends the screen only in reset-Wi-Fi mode; in bind mode it has no effect
    // here.
    finishIfResetWifi();
  }

  public final void finishIfResetWifi()
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    boolean shouldFinish = false;
    if (this.resetWifi)
      shouldFinish = true;
    if (shouldFinish)
      finishActivity();
  }

  void notifyConnectResult(boolean success, String message)
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    for (DeviceSetupNavigator.StatusListener localStatusListener : this.connectListeners)
      localStatusListener.onStatus(success, message);
  }

  // Listeners are always told that a reset was detected, whatever the argument says.
  private void notifyResetDetected(boolean detected)
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    for (DeviceSetupNavigator.StatusListener localStatusListener : this.resetDetectedListeners)
      localStatusListener.onStatus(true, null);
  }

  @Override
  public final void submitApproval(final DeviceSetupNavigator.StatusListener listener)
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    // Binding by approval. The server gets the group's corp and org ids, the device type as text,
    // the device data, name and MAC. On success it returns the activation fields that activeDevice
    // sends to the device.
    showDialogRes(R.string.dt_door_guard_request_bind_device, true);
    DeviceBindLogger.log("BleBind", "start submitApproval");
    BindAndActiveRequest localDeviceActiveModel = new BindAndActiveRequest();
    if (this.dataSource != null)
    {
      // Marks the request as an approval in the data source; bindDevice clears the flag again.
      this.dataSource.setApproval(true);
      GroupData localGroupData = this.dataSource.getGroup();
      // Without a group, corp and org ids stay unset instead of being sent empty as bindDevice
      // does.
      if (localGroupData == null)
      {
        DeviceBindLogger.log("BleBind", "submitApproval groupData null");
      }
      else
      {
        localDeviceActiveModel.corpId = localGroupData.corpId;
        localDeviceActiveModel.orgId = localGroupData.orgId;
      }
      localDeviceActiveModel.devServId = this.dataSource.getDevServId();
      localDeviceActiveModel.deviceType = String.valueOf(this.dataSource.getDeviceType());
      localDeviceActiveModel.activeInfo = this.dataSource.getDeviceData();
      localDeviceActiveModel.nick = this.dataSource.getDeviceName();
      localDeviceActiveModel.deviceMac = this.dataSource.getMacAddress();
    }
    else
    {
      // Without a data source the request still goes out with every field unset.
      DeviceBindLogger.log("BleBind", "submitApproval dataSource null");
    }
    DeviceServiceClient localDeviceServiceClient = DeviceServiceClient.getInstance();
    // This callback is wrapped through the EVENTBUTLER artifact with the activity, not through
    // CallbackProxyFactory like the other server calls.
    AsyncCallback localDataCallback = ((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback()
    {
      @Override
      public final void onDataReceived(Object data)
      {
        dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
        DeviceSecretModel localDeviceSecretModel = (DeviceSecretModel)data;
        DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("applyBind success"));
        if (BleBindPresenter.this.isActivityFinishing())
          return;
        BleBindPresenter.this.dismissLoading();
        // A null reply is a failure with the approval-failed text; only the passed listener hears
        // it, not the connect listeners.
        if (localDeviceSecretModel == null)
        {
          DeviceBindLogger.log("BleBind", "applyBind result null");
          BleBindPresenter.this.trackEventWithRetry("Page_SD_set_org", "approval-org-fail", BleBindPresenter.this.dataSource != null ? BleBindPresenter.this.dataSource.getRetryCount() : 0);
          String failMessage = BleBindPresenter.this.getStringRes(R.string.dt_sdevice_submit_approval_fail);
          if (listener != null)
            listener.onStatus(false, failMessage);
          return;
        }
        BleBindPresenter.this.trackEventWithRetry("Page_SD_set_org", "approval-org-suc", BleBindPresenter.this.dataSource != null ? BleBindPresenter.this.dataSource.getRetryCount() : 0);
        // The server's device id, uid, activation code and optional url go to activeDevice, which
        // needs the Bluetooth client still connected.
        BleBindPresenter.this.activeDevice(localDeviceSecretModel.deviceId, localDeviceSecretModel.uid, localDeviceSecretModel.activeCode, localDeviceSecretModel.url, listener);
      }

      @Override
      public final void onProgress(Object data, int progress)
      {
      }

      @Override
      public final void onException(String code, String reason)
      {
        dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
        DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("applyBind fail, code=", code, "; msg=", reason));
        BleBindPresenter.this.dismissLoading();
        // Message order: mapped tip for the code, then the server reason, then the generic
        // bind-failure text.
        String tip = SmartDeviceTips.getErrorTip(Doraemon.getContext(), code);
        if (!TextUtils.isEmpty(tip))
          reason = tip;
        if (TextUtils.isEmpty(reason))
          reason = BleBindPresenter.this.getStringRes(R.string.dt_door_guard_bind_fail);
        BleBindPresenter.this.trackEventWithRetry("Page_SD_set_org", "approval-org-fail", BleBindPresenter.this.dataSource != null ? BleBindPresenter.this.dataSource.getRetryCount() : 0);
        if (listener != null)
          listener.onStatus(false, reason);
      }
    }
    , AsyncCallback.class, getActivity());
    ServiceLocator.getService(OpenDeviceIService.class).applyBind(localDeviceActiveModel, new DeviceServiceClient.ApplyBindCallback(localDeviceServiceClient, localDataCallback));
  }

  @Override
  public final void bindDevice(final DeviceSetupNavigator.StatusListener listener)
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    showDialogRes(R.string.dt_door_guard_request_bind_device, true);
    DeviceBindLogger.log("BleBind", "start bind device");
    BindAndActiveModel localDeviceBindModel = new BindAndActiveModel();
    if (this.dataSource != null)
    {
      // A direct bind, so the approval flag is cleared.
      this.dataSource.setApproval(false);
      GroupData localGroupData = this.dataSource.getGroup();
      // A missing group sends an empty corp id.
      localDeviceBindModel.corpId = localGroupData == null ? "" : localGroupData.corpId;
      localDeviceBindModel.devServId = this.dataSource.getDevServId();
      localDeviceBindModel.activeInfo = this.dataSource.getDeviceData();
      localDeviceBindModel.nick = this.dataSource.getDeviceName();
      localDeviceBindModel.deviceMac = this.dataSource.getMacAddress();
    }
    AsyncCallback<DeviceActiveResult> apiEventListener = new AsyncCallback()
    {
      @Override
      public final void onDataReceived(Object data)
      {
        dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
        DeviceActiveResult localDeviceActiveResult = (DeviceActiveResult)data;
        DeviceBindLogger.log("BleBind", "bind device success");
        if (BleBindPresenter.this.isActivityFinishing())
          return;
        BleBindPresenter.this.dismissLoading();
        // A null reply is reported as a bind failure with the generic text and tracked with the
        // current retry count.
        if (localDeviceActiveResult == null)
        {
          DeviceBindLogger.log("BleBind", "bind result null");
          BleBindPresenter.this.trackEventWithRetry("Page_SD_set_org", "bind-org-fail", BleBindPresenter.this.dataSource != null ? BleBindPresenter.this.dataSource.getRetryCount() : 0);
          String failMessage = BleBindPresenter.this.getStringRes(R.string.dt_door_guard_bind_fail);
          if (listener != null)
            listener.onStatus(false, failMessage);
          return;
        }
        BleBindPresenter.this.trackEventWithRetry("Page_SD_set_org", "bind-org-suc", BleBindPresenter.this.dataSource != null ? BleBindPresenter.this.dataSource.getRetryCount() : 0);
        BleBindPresenter.this.activeDevice(localDeviceActiveResult.deviceId, localDeviceActiveResult.uid, localDeviceActiveResult.activeCode, localDeviceActiveResult.url, listener);
      }

      @Override
      public final void onProgress(Object data, int progress)
      {
      }

      @Override
      public final void onException(String code, String reason)
      {
        dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
        DeviceBindLogger.log("BleBind", AppStringUtils.concat(new String[] { "bind fail, code=", code, "; msg=", reason }));
        // Errors that come back after the activity began finishing are dropped without a message.
        if (BleBindPresenter.this.isActivityFinishing())
          return;
        BleBindPresenter.this.dismissLoading();
        String tip = SmartDeviceTips.getErrorTip(Doraemon.getContext(), code);
        if (!TextUtils.isEmpty(tip))
          reason = tip;
        if (TextUtils.isEmpty(reason))
          reason = BleBindPresenter.this.getStringRes(R.string.dt_door_guard_bind_fail);
        BleBindPresenter.this.trackEventWithRetry("Page_SD_set_org", "bind-org-fail", BleBindPresenter.this.dataSource != null ? BleBindPresenter.this.dataSource.getRetryCount() : 0);
        if (listener != null)
          listener.onStatus(false, reason);
      }
    };
    // Unlike submitApproval, this goes through DeviceServiceClient.bindDevice directly, with the
    // callback wrapped by CallbackProxyFactory.
    DeviceServiceClient.getInstance().bindDevice(localDeviceBindModel, (AsyncCallback) CallbackProxyFactory.getInstance().newCallback(apiEventListener, AsyncCallback.class, getActivity()));
  }

  private void activeDevice(Integer devId, Long uid, String activeCode, final String url, final DeviceSetupNavigator.StatusListener listener)
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    // Activation is sent over Bluetooth, so a dropped connection fails at once. The connect
    // listeners hear it only when a listener was passed in.
    if (!isClientConnected())
    {
      trackEventWithRetry("Page_SD_set_org", "active-dev-fail", this.dataSource != null ? this.dataSource.getRetryCount() : 0);
      if (listener != null)
      {
        listener.onStatus(false, null);
        notifyConnectResult(false, null);
      }
      return;
    }
    showDialogRes(R.string.dt_door_guard_request_active_device, false);
    int deviceId = devId;
    long deviceUid = uid;
    // Wrapped below with the activity and called by ActiveDeviceTask on the UI thread with success
    // meaning result code "200".
    DeviceSetupNavigator.StatusListener localStatusListener = new DeviceSetupNavigator.StatusListener()
    {
      @Override
      public final void onStatus(boolean success, String message)
      {
        dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
        if (BleBindPresenter.this.isActivityFinishing())
          return;
        BleBindPresenter.this.dismissLoading();
        if (success)
        {
          // bindSucceeded makes onDestroy commit the flow as a success.
          if (BleBindPresenter.this.dataSource != null)
            BleBindPresenter.this.dataSource.setBindSucceeded(true);
          BleBindPresenter.this.showBindSuccess();
          DoorGuardImpl.getInterfaceImpl().startBeaconService(BleBindPresenter.this.getActivity(), "com.alibaba.android.dingtalk.ACTION_BLE_QUICK_SCAN");
          // An optional url from the server opens in a web view, with the spm value from the data
          // source appended; an empty url skips this.
          if (!TextUtils.isEmpty(url))
          {
            Bundle localBundle = new Bundle();
            String targetUrl = UriUtils.appendSpmParam(url, BleBindPresenter.this.dataSource == null ? "" : BleBindPresenter.this.dataSource.getSpmUrl());
            DeviceBindLogger.log("BleBind", AppStringUtils.concat(new String[] { "url:", url, ", targetUrl: ", targetUrl }));
            localBundle.putString("url", targetUrl);
            LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(BleBindPresenter.this.getActivity(), localBundle);
          }
          BleBindPresenter.this.trackEventWithRetry("Page_SD_set_org", "active-dev-suc", BleBindPresenter.this.dataSource != null ? BleBindPresenter.this.dataSource.getRetryCount() : 0);
          if (listener != null)
            listener.onStatus(true, null);
          // The Bluetooth client is released and step "3" closed before the activity finishes, so
          // nothing further goes to the device.
          BleBindPresenter.this.resetConnectState();
          DeviceBindFlowMonitor.endSubFlow("3");
          BleBindPresenter.this.finishActivity();
          return;
        }
        // If Bluetooth dropped in the meantime the message is cleared and the listener gets a bare
        // failure. Otherwise an empty message falls back to the activation-failed text.
        if (BleBindPresenter.this.isClientConnected())
        {
          if (TextUtils.isEmpty(message))
            message = BleBindPresenter.this.getStringRes(R.string.dt_door_guard_active_fail);
        }
        else
        {
          message = null;
        }
        BleBindPresenter.this.trackEventWithRetry("Page_SD_set_org", "active-dev-fail", BleBindPresenter.this.dataSource != null ? BleBindPresenter.this.dataSource.getRetryCount() : 0);
        if (listener != null)
          listener.onStatus(false, message);
      }
    };
    DeviceBindLogger.log("BleBind", "start active");
    AppUtils.newTask("BleBind").start(new ActiveDeviceTask(deviceId, deviceUid, activeCode, CallbackProxyFactory.getInstance().newCallback(localStatusListener, DeviceSetupNavigator.StatusListener.class, getActivity())));
  }

  @Override
  public final void connectBluetooth(final BluetoothDevice device, @NonNull final DeviceModelBean deviceModel)
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    if (isActivityFinishing())
      return;
    DeviceBindLogger.log("BleBind", "connnectBluetooth");
    // Every attempt starts from a clean state, which also clears deviceReset and managerCheckModel
    // before the branches below set them again.
    resetConnectState();
    // A handshake is needed only when changing Wi-Fi on a device whose status is not 0; otherwise
    // device info is read. Example: resetWifi with status 1 gives true, bind mode with status 1
    // gives false, and resetWifi with status 0 gives false.
    final boolean needHandShake = (this.resetWifi) && (deviceModel.status != 0);
    // Stores the scanned device's type, service id, device id and corp id; later server requests
    // and handleDeviceReset read them from here.
    if (this.dataSource != null)
    {
      this.dataSource.setDeviceType(deviceModel.deviceTypeCode);
      this.dataSource.setDevServId(deviceModel.serviceId);
      this.dataSource.setDeviceId(deviceModel.deviceId);
      this.dataSource.setNeedHandShake(needHandShake);
      this.dataSource.setCorpId(deviceModel.corpId);
    }
    // Reset-Wi-Fi with the manager check on: the user's manager role is checked before any
    // Bluetooth connection. With the check off, the code falls through to connectBluetoothReal.
    if (this.resetWifi)
    {
      if (isManagerCheckEnabled())
      {
        DeviceBindLogger.log("BleBind", "start checkDeviceManager");
        AsyncCallback<DeviceListModel> apiEventListener = new AsyncCallback()
        {
          @Override
          public final void onDataReceived(Object data)
          {
            dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
            DeviceListModel localDeviceListModel = (DeviceListModel)data;
            // Kept even when null; handShake uses the endorsement path only for a non-null model.
            BleBindPresenter.this.managerCheckModel = localDeviceListModel;
            DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("request checkDeviceManager success, isManager=", localDeviceListModel == null ? "model null" : localDeviceListModel.isManager));
            // Only an explicit false blocks the connection. A null model or a null flag lets it go
            // ahead.
            if ((localDeviceListModel != null) && (localDeviceListModel.isManager != null) && (!localDeviceListModel.isManager))
            {
              BleBindPresenter.this.showErrorMessage(BleBindPresenter.this.getStringRes(R.string.dt_smart_device_operator_not_admin));
              return;
            }
            BleBindPresenter.this.connectBluetoothReal(device, deviceModel, needHandShake);
          }

          @Override
          public final void onProgress(Object data, int progress)
          {
          }

          @Override
          public final void onException(String code, String reason)
          {
            dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
            DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("request checkDeviceManager error=", code, "; msg=" + reason));
            // A failed check only shows a reconnect tip; no listener is told and no connection
            // starts.
            BleBindPresenter.this.showErrorMessage(BleBindPresenter.this.getStringRes(R.string.dt_smartdevice_try_reconnect));
          }
        };
        DeviceServiceClient localDeviceServiceClient = DeviceServiceClient.getInstance();
        Integer localServiceId = deviceModel.serviceId;
        Long localDeviceId = deviceModel.deviceId;
        AsyncCallback localDataCallback = CallbackProxyFactory.getInstance().newCallback(apiEventListener, AsyncCallback.class, getActivity());
        ServiceLocator.getService(DeviceIService.class).checkDeviceManager(localServiceId, localDeviceId, new DeviceServiceClient.CheckManagerCallback(localDeviceServiceClient, localDataCallback));
        return;
      }
    }
    else
    {
      // In bind mode a non-zero status does not connect directly. It asks the bind-status query
      // or, when that is disabled, the device's web app url, and both close the activity unless a
      // resettable bound device is found.
      if (deviceModel.status != 0)
      {
        if (BeaconConfig.isQueryBindStatusEnabled())
        {
          DeviceBindLogger.log("BleBind", "start queryBindStatus");
          BindStatusRequest localBindStatusQuery = new BindStatusRequest();
          localBindStatusQuery.queryType = 1;
          localBindStatusQuery.deviceId = deviceModel.deviceId;
          localBindStatusQuery.serviceId = deviceModel.serviceId;
          localBindStatusQuery.deviceType = String.valueOf(deviceModel.deviceTypeCode);
          AsyncCallback<BindStatusModel> apiEventListener = new AsyncCallback()
          {
            @Override
            public final void onDataReceived(Object data)
            {
              dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
              BindStatusModel localBindStatusModel = (BindStatusModel)data;
              if (BleBindPresenter.this.isActivityFinishing())
                return;
              if (localBindStatusModel == null)
              {
                DeviceBindLogger.log("BleBind", "queryBindStatus success, but model null");
              }
              else
              {
                DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("queryBindStatus success, url=", localBindStatusModel.url, "; bindStatus=", localBindStatusModel.bindStatus, "; onlineStatus=", localBindStatusModel.onlineStatus));
                // bindStatus 1 means bound. A resettable device is connected in reset mode and the
                // activity stays open; any other shows the bound tip and falls through to finish.
                if ((localBindStatusModel.bindStatus != null) && (localBindStatusModel.bindStatus.intValue() == 1))
                {
                  BleBindPresenter.this.handleBoundDevice(device, deviceModel, needHandShake);
                  if (BleBindPresenter.isResetSupported(deviceModel))
                    return;
                }
                else if (!TextUtils.isEmpty(localBindStatusModel.url))
                {
                  String targetUrl = UriUtils.appendSpmParam(localBindStatusModel.url, BleBindPresenter.this.dataSource == null ? "" : BleBindPresenter.this.dataSource.getSpmUrl());
                  DeviceBindLogger.log("BleBind", AppStringUtils.concat(new String[] { "targetUrl= ", targetUrl }));
                  Bundle localBundle = new Bundle();
                  localBundle.putString("url", targetUrl);
                  LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(BleBindPresenter.this.getActivity(), localBundle);
                }
                else
                {
                  DeviceBindLogger.log("BleBind", "queryBindStatus success, but url empty");
                }
              }
              BleBindPresenter.this.finishActivity();
            }

            @Override
            public final void onProgress(Object data, int progress)
            {
            }

            @Override
            public final void onException(String code, String reason)
            {
              dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
              DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("queryBindStatus fail, code=", code, "; msg=" + reason));
              if (BleBindPresenter.this.isActivityFinishing())
                return;
              // Timeout or broken network shows the no-network text and tells the connect
              // listeners. "device_not_exist" is handled as a bound device, and other codes show
              // their tip. The activity stays open on every error.
              if ((!("" + Constants.Status.REQUEST_TIMEOUT.code).equals(code)) && (!("" + Constants.Status.NETWORK_BROKEN.code).equals(code)))
              {
                if ("device_not_exist".equals(code))
                  BleBindPresenter.this.handleBoundDevice(device, deviceModel, needHandShake);
                else
                  BleBindPresenter.this.showCodeError(code, reason);
              }
              else
              {
                BleBindPresenter.this.showErrorMessage(BleBindPresenter.this.getStringRes(R.string.and_conf_txt_no_network));
                BleBindPresenter.this.notifyConnectResult(false, reason);
              }
            }
          };
          DeviceServiceClient localDeviceServiceClient = DeviceServiceClient.getInstance();
          AsyncCallback localDataCallback = CallbackProxyFactory.getInstance().newCallback(apiEventListener, AsyncCallback.class, getActivity());
          ServiceLocator.getService(OpenDeviceIService.class).queryBindStatus(localBindStatusQuery, new DeviceServiceClient.QueryBindStatusCallback(localDeviceServiceClient, localDataCallback));
          return;
        }
        // Used when bind-status queries are disabled: it fetches the device's web app url, opens
        // it if present and closes the activity either way.
        AsyncCallback<String> apiEventListener = new AsyncCallback()
        {
          @Override
          public final void onDataReceived(Object data)
          {
            dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
            String liteAppUrl = (String)data;
            DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("getDeviceLiteAppUrl success, url=", liteAppUrl));
            if (BleBindPresenter.this.isActivityFinishing())
              return;
            if (!TextUtils.isEmpty(liteAppUrl))
            {
              Bundle localBundle = new Bundle();
              String targetUrl = UriUtils.appendSpmParam(liteAppUrl, BleBindPresenter.this.dataSource == null ? "" : BleBindPresenter.this.dataSource.getSpmUrl());
              DeviceBindLogger.log("BleBind", AppStringUtils.concat(new String[] { "targetUrl: ", targetUrl }));
              localBundle.putString("url", targetUrl);
              LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(BleBindPresenter.this.getActivity(), localBundle);
            }
            else
            {
              DeviceBindLogger.log("BleBind", "getDeviceLiteAppUrl success, but url empty");
            }
            BleBindPresenter.this.finishActivity();
          }

          @Override
          public final void onProgress(Object data, int progress)
          {
          }

          @Override
          public final void onException(String code, String reason)
          {
            dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
            DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("getDeviceLiteAppUrl fail, code=", code, "; msg=", reason));
            if (BleBindPresenter.this.isActivityFinishing())
              return;
            if ((!("" + Constants.Status.REQUEST_TIMEOUT.code).equals(code)) && (!("" + Constants.Status.NETWORK_BROKEN.code).equals(code)))
            {
              // Same code handling as the bind-status query. Other errors also send a tracked
              // event with the device type, service id and error code.
              if ("device_not_exist".equals(code))
              {
                BleBindPresenter.this.handleBoundDevice(device, deviceModel, needHandShake);
              }
              else
              {
                BleBindPresenter.this.showCodeError(code, reason);
                Map<String, String> localHashMap = new HashMap<>();
                if (BleBindPresenter.this.dataSource != null)
                {
                  localHashMap.put("sd-dt", String.valueOf(BleBindPresenter.this.dataSource.getDeviceType()));
                  localHashMap.put("sd-ds", String.valueOf(BleBindPresenter.this.dataSource.getDevServId()));
                }
                localHashMap.put("_field_event_id", "2101");
                localHashMap.put("error", code);
                localHashMap.put("spm", "a2q0r.11900333.1.unauth_set_network");
                CallbackProxyFactory.getTracker().customEvent("Page_Smart_Device_Set_Bluetooth", "Page_Smart_Device_Set_Bluetooth_Button-unauth_set_network", localHashMap);
              }
            }
            else
            {
              BleBindPresenter.this.showErrorMessage(BleBindPresenter.this.getStringRes(R.string.and_conf_txt_no_network));
              BleBindPresenter.this.notifyConnectResult(false, reason);
            }
          }
        };
        DeviceBindLogger.log("BleBind", "start getDeviceLiteAppUrl");
        DeviceServiceClient localDeviceServiceClient = DeviceServiceClient.getInstance();
        Integer localServiceId = deviceModel.serviceId;
        Long localDeviceId = deviceModel.deviceId;
        AsyncCallback localDataCallback = CallbackProxyFactory.getInstance().newCallback(apiEventListener, AsyncCallback.class, getActivity());
        ServiceLocator.getService(DeviceIService.class).getDeviceLiteAppUrl(localServiceId, localDeviceId, new DeviceServiceClient.LiteAppUrlCallback(localDeviceServiceClient, localDataCallback));
        return;
      }
      // Status 0 in bind mode is a new device: it is tracked as such and connected directly below.
      trackEvent("Page_SD_set_bluetooth", "bind-no-bind");
    }
    connectBluetoothReal(device, deviceModel, needHandShake);
  }

  @Override
  public final void connectWifi(String ssid, String password)
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    DeviceBindLogger.log("BleBind", "start connnectWifi");
    BleInterface.StaticIpModel localDeviceInfoHolder = null;
    if (this.dataSource != null)
    {
      // SSID and password are kept in the data source; getCurrentSsid reads the SSID back from
      // there.
      this.dataSource.setSsid(ssid);
      this.dataSource.setPassword(password);
      // Static IP settings from the data source, if any, are copied field by field into a new
      // model below; without them the task sends a null static IP.
      localDeviceInfoHolder = this.dataSource.getStaticIpConfig();
    }
    DeviceSetupNavigator.ConnectResultListener resultListener = new DeviceSetupNavigator.ConnectResultListener()
    {
      @Override
      public final void onResult(boolean success, String code, String message)
      {
        dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
        if (BleBindPresenter.this.isActivityFinishing())
          return;
        if (!success)
        {
          // A failure without text falls back to the Wi-Fi-failed string.
          if (TextUtils.isEmpty(message))
            message = BleBindPresenter.this.getStringRes(R.string.dt_door_guard_connect_wifi_fail);
        }
        else
        {
          // Success in bind mode moves the flow from step "2" to "3". In reset-Wi-Fi mode the
          // activity finishes, and the listeners below are still called afterwards.
          if (!BleBindPresenter.this.resetWifi)
          {
            DeviceBindFlowMonitor.endSubFlow("2");
            DeviceBindFlowMonitor.startSubFlow("3");
          }
          BleBindPresenter.this.finishIfResetWifi();
        }
        for (DeviceSetupNavigator.BaseListener localBaseListener : BleBindPresenter.this.wifiListeners)
        {
          // A ConnectResultListener also gets the folded result code; a plain StatusListener gets
          // success and message; any other BaseListener type is skipped.
          if ((localBaseListener instanceof DeviceSetupNavigator.ConnectResultListener))
          {
            ((DeviceSetupNavigator.ConnectResultListener)localBaseListener).onResult(success, code, message);
            continue;
          }
          if ((localBaseListener instanceof DeviceSetupNavigator.StatusListener))
            ((DeviceSetupNavigator.StatusListener)localBaseListener).onStatus(success, message);
        }
      }
    };
    BleInterface.StaticIpModel localStaticIpModel = null;
    if (localDeviceInfoHolder != null)
    {
      localStaticIpModel = new BleInterface.StaticIpModel();
      localStaticIpModel.ipAddress = localDeviceInfoHolder.ipAddress;
      localStaticIpModel.netmask = localDeviceInfoHolder.netmask;
      localStaticIpModel.gateway = localDeviceInfoHolder.gateway;
      localStaticIpModel.dns = localDeviceInfoHolder.dns;
      localStaticIpModel.backupDns = localDeviceInfoHolder.backupDns;
    }
    AppUtils.newTask("BleBind").start(new ConnectWifiTask(ssid, password, localStaticIpModel, CallbackProxyFactory.getInstance().newCallback(resultListener, DeviceSetupNavigator.ConnectResultListener.class, getActivity())));
  }

  @Override
  public final void connectWire()
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    DeviceBindLogger.log("BleBind", "start connnectWire");
    DeviceSetupNavigator.StatusListener resultListener = new DeviceSetupNavigator.StatusListener()
    {
      @Override
      public final void onStatus(boolean success, String message)
      {
        dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
        if (BleBindPresenter.this.isActivityFinishing())
          return;
        // Reset-Wi-Fi success finishes the activity without telling the wire listeners.
        if ((success) && (BleBindPresenter.this.resetWifi))
        {
          BleBindPresenter.this.finishActivity();
          return;
        }
        // Bind-mode success moves the flow from step "2" to "3", as after Wi-Fi.
        if (success)
        {
          DeviceBindFlowMonitor.endSubFlow("2");
          DeviceBindFlowMonitor.startSubFlow("3");
        }
        for (DeviceSetupNavigator.StatusListener localStatusListener : BleBindPresenter.this.wireListeners)
          localStatusListener.onStatus(success, message);
      }
    };
    // Same static IP copy as in connectWifi; a null config sends a null static IP.
    BleInterface.StaticIpModel localDeviceInfoHolder = null;
    if (this.dataSource != null)
      localDeviceInfoHolder = this.dataSource.getStaticIpConfig();
    BleInterface.StaticIpModel localStaticIpModel = null;
    if (localDeviceInfoHolder != null)
    {
      localStaticIpModel = new BleInterface.StaticIpModel();
      localStaticIpModel.ipAddress = localDeviceInfoHolder.ipAddress;
      localStaticIpModel.netmask = localDeviceInfoHolder.netmask;
      localStaticIpModel.gateway = localDeviceInfoHolder.gateway;
      localStaticIpModel.dns = localDeviceInfoHolder.dns;
      localStaticIpModel.backupDns = localDeviceInfoHolder.backupDns;
    }
    AppUtils.newTask("BleBind").start(new ConnectWireTask(localStaticIpModel, CallbackProxyFactory.getInstance().newCallback(resultListener, DeviceSetupNavigator.StatusListener.class, getActivity())));
  }

  private static boolean isResetSupported(DeviceModelBean deviceModel)
  {
    // Any set 0x10 bit in devAttr marks the device as resettable, and a null model is not.
    // Example: devAttr 0x12 & 0x10 = 16 > 0, so it is resettable; devAttr 0x02 gives 0.
    return (deviceModel != null) && ((0x10 & deviceModel.devAttr) > 0);
  }

  private static boolean isManagerCheckEnabled()
  {
    // A remote switch, off when not set.
    return ContactInterface.getInterfaceImpl().getBooleanSwitch("device_manager_check_enable", false);
  }

  void handShakeForSecret(final BleInterface client, @NonNull final DeviceModelBean deviceModel, final DeviceSetupNavigator.StatusListener listener)
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    DeviceBindLogger.log("BleBind", "start handShakeForSecret");
    AsyncCallback<String> apiEventListener = new AsyncCallback()
    {
      @Override
      public final void onDataReceived(Object data)
      {
        dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
        String secretKey = (String)data;
        DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("request secret success, secretKey == null ? ", TextUtils.isEmpty(secretKey)));
        if (BleBindPresenter.this.isActivityFinishing())
          return;
        // A reply for a client that was released or replaced in the meantime is dropped without
        // telling the listener.
        if (!BleBindPresenter.this.isCurrentClient(client))
        {
          DeviceBindLogger.log("BleBind", "client is not connect");
          return;
        }
        // An empty secret only shows a reconnect tip; the listener is not called.
        if (TextUtils.isEmpty(secretKey))
        {
          BleBindPresenter.this.showErrorMessage(BleBindPresenter.this.getStringRes(R.string.dt_smartdevice_try_reconnect));
          return;
        }
        // Builds the encrypted payload from the secret and the device's major and minor, then
        // sends it to the device through startHandshake.
        BleBindPresenter.this.startHandshake(BleBindPresenter.createHandShakeEndorseModel(secretKey, deviceModel.major, deviceModel.minor), listener);
      }

      @Override
      public final void onProgress(Object data, int progress)
      {
      }

      @Override
      public final void onException(String code, String reason)
      {
        dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
        DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("request secret error, code=", code, "; msg=" + reason));
        if (BleBindPresenter.this.isActivityFinishing())
          return;
        if (!BleBindPresenter.this.isCurrentClient(client))
        {
          DeviceBindLogger.log("BleBind", "client is not connect");
          return;
        }
        // Errors for the current client share the handling used by the endorsement path.
        BleBindPresenter.this.handleSecretError(client, code, reason, deviceModel, listener);
      }
    };
    DeviceServiceClient.getInstance().fetchDeviceSecret(Integer.valueOf(deviceModel.serviceId), Long.valueOf(deviceModel.deviceId), (AsyncCallback) CallbackProxyFactory.getInstance().newCallback(apiEventListener, AsyncCallback.class, getActivity()));
  }

  @Override
  public final void requestWifiInfo(final DeviceSetupNavigator.StatusListener listener)
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    DeviceBindLogger.log("BleBind", "start getWifiInfo");
    WifiListListener wifiListModelListener = new WifiListListener()
    {
      @Override
      public final void onWifiListReceived(BleInterface.WifiInfoModel wifiInfo)
      {
        dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
        if (BleBindPresenter.this.isActivityFinishing())
          return;
        // A non-null reply stores the Wi-Fi MAC and list before reporting success. A null one,
        // from no connection, an exception or an empty reply, reports failure.
        if (wifiInfo != null)
        {
          if (BleBindPresenter.this.dataSource != null)
          {
            BleBindPresenter.this.dataSource.setWifiMac(wifiInfo.wifiMac);
            BleBindPresenter.this.dataSource.setWifiList(wifiInfo.wifiList);
          }
          if (listener != null)
            listener.onStatus(true, null);
          return;
        }
        if (listener != null)
          listener.onStatus(false, null);
      }
    };
    AppUtils.newTask("BleBind").start(new WifiInfoTask(CallbackProxyFactory.getInstance().newCallback(wifiListModelListener, WifiListListener.class, getActivity())));
  }

  @Override
  public final boolean hasNetwork()
  {
    if (this.dataSource != null)
      return this.dataSource.hasNetwork();
    return false;
  }

  @Override
  public final String getCurrentSsid()
  {
    if (this.dataSource != null)
      return this.dataSource.getSsid();
    return null;
  }

  private void requestDeviceFeature(BleInterface.FeatureRequest request, FeatureListener listener)
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    DeviceBindLogger.log("BleBind", "start getDeviceFeature");
    // The listener is wrapped with the activity and later called on the UI thread by FeatureTask.
    AppUtils.newTask("BleBind").start(new FeatureTask(request, CallbackProxyFactory.getInstance().newCallback(listener, FeatureListener.class, getActivity())));
  }

  @Override
  public final void resetConnectState()
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    DeviceBindLogger.log("BleBind", "reset ble connect status");
    // The old client is released through the BLUETOOTH artifact before the reference is dropped.
    if (this.bleClient != null)
    {
      BluetoothMagician localBluetoothMagician = (BluetoothMagician)Doraemon.getArtifact("BLUETOOTH");
      localBluetoothMagician.releaseClient(this.bleClient);
    }
    this.bleClient = null;
    this.bleConnected = false;
    // The data source's own connection state is cleared along with the presenter's flags. Callers
    // are startConnect, connectBluetooth, a successful activation, onDestroy and release.
    if (this.dataSource != null)
      this.dataSource.resetState();
    this.deviceReset = false;
    this.managerCheckModel = null;
  }

  boolean isClientConnected()
  {
    return (this.bleClient != null) && (this.bleConnected);
  }

  static BleInterface.FeatureRequest newFeatureRequest()
  {
    BleInterface.FeatureRequest localFeatureRequest = new BleInterface.FeatureRequest();
    // Both callers use request type 3. onDeviceConnected sets the include flags it needs, while
    // handleDeviceReset sends the request without setting them.
    localFeatureRequest.requestType = 3;
    return localFeatureRequest;
  }

  @Override
  public final void release()
  {
    resetConnectState();
    // Same teardown as onDestroy, without committing any flow result.
    BeaconScanManager.setBindMode(false);
  }

  private void connectBluetoothReal(BluetoothDevice device, @NonNull final DeviceModelBean deviceModel, final boolean needHandShake)
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    // A null device ends with only a log line: no dialog and no listener call.
    if (device == null)
    {
      DeviceBindLogger.log("BleBind", "connectBluetoothReal fail, device is null");
      return;
    }
    DeviceBindLogger.log("BleBind", "connectBluetoothReal");
    BluetoothMagician localBluetoothMagician = (BluetoothMagician)Doraemon.getArtifact("BLUETOOTH");
    // Sets the write and read characteristic UUIDs and continued notification on the Bluetooth
    // artifact's builder before the client is created.
    localBluetoothMagician.generateBleCharacteristic().buildWriteCharacteristicUUID("0000fe1c-0000-1000-8000-00805f9b34fb").buildReadCharacteristicUUID("0000fe1b-0000-1000-8000-00805f9b34fb").buildContinuedNotification(true);
    Class<BleInterface> localClass = BleInterface.class;
    BluetoothStateListener bluetoothStateListener = new BluetoothStateListener()
    {
      @Override
      public final void onDeviceConnected(String name, String bluetoothId)
      {
        dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
        DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("onDeviceConnected, name=", name, "; bluetoothId=", bluetoothId));
        // Step "2" starts on connection even if the activity is already finishing; the checks
        // after that are skipped.
        if (!BleBindPresenter.this.resetWifi)
        {
          DeviceBindFlowMonitor.endSubFlow("1");
          DeviceBindFlowMonitor.startSubFlow("2");
        }
        if (BleBindPresenter.this.isActivityFinishing())
          return;
        BleBindPresenter.this.bleConnected = true;
        // deviceReset set beforehand by handleBoundDevice sends a new connection down the reset
        // path instead.
        if (!BleBindPresenter.this.deviceReset)
        {
          // Whatever the Wi-Fi list request returns, connect listeners are told the connection
          // succeeded.
          final DeviceSetupNavigator.StatusListener wifiInfoResultListener = new DeviceSetupNavigator.StatusListener()
          {
            @Override
            public final void onStatus(boolean success, String message)
            {
              dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
              BleBindPresenter.this.notifyConnectResult(true, null);
            }
          };
          // Runs after the handshake or device info. On success, a device at feature level 2 or
          // more is first asked for wire, network and static IP features. Then, if the device
          // offers Wi-Fi, its list is read, and only after that do connect listeners hear success.
          // A failure goes straight to them.
          DeviceSetupNavigator.StatusListener resultListener = new DeviceSetupNavigator.StatusListener()
          {
            @Override
            public final void onStatus(boolean success, String message)
            {
              dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
              if (success)
              {
                // The level is the version that the handshake or info task has just stored, since
                // each task saves the version before calling its listener. Example: version 2 asks
                // for features, version 1 goes straight to the Wi-Fi step.
                if (BleBindPresenter.this.getFeatureLevel() >= 2)
                {
                  BleInterface.FeatureRequest featureReqModel = BleBindPresenter.newFeatureRequest();
                  featureReqModel.includeWireInfo = true;
                  featureReqModel.includeNetworkInfo = true;
                  featureReqModel.includeStaticIpInfo = true;
                  BleBindPresenter.this.requestDeviceFeature(featureReqModel, new FeatureListener()
                  {
                    @Override
                    public final void onFeatureReceived(BleInterface.FeatureResponse response)
                    {
                      dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
                      // A null feature response is skipped by applyFeature, so the flow still goes
                      // on to Wi-Fi or success.
                      BleBindPresenter.this.applyFeature(response);
                      if (BleBindPresenter.this.hasWifi())
                      {
                        BleBindPresenter.this.requestWifiInfo(wifiInfoResultListener);
                        return;
                      }
                      BleBindPresenter.this.notifyConnectResult(true, null);
                    }
                  });
                  return;
                }
                if (BleBindPresenter.this.hasWifi())
                {
                  BleBindPresenter.this.requestWifiInfo(wifiInfoResultListener);
                  return;
                }
                BleBindPresenter.this.notifyConnectResult(success, message);
                return;
              }
              BleBindPresenter.this.notifyConnectResult(success, message);
            }
          };
          // needHandShake came from connectBluetooth; the handshake uses the client just created,
          // while bind mode only reads the device info.
          if (needHandShake)
          {
            BleBindPresenter.this.handShake(BleBindPresenter.this.bleClient, deviceModel, resultListener);
            return;
          }
          BleBindPresenter.this.requestDeviceInfo(resultListener);
          return;
        }
        // The reset path does its own feature query and reset, and tells connect and reset
        // listeners itself.
        BleBindPresenter.this.handleDeviceReset(BleBindPresenter.this.bleClient);
      }

      @Override
      public final void onDeviceDisconnected(String name, String bluetoothId)
      {
        dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
        DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("onDeviceDisconnected, name=", name, "; bluetoothId=", bluetoothId));
      }

      @Override
      public final void onDeviceConnectionFailed(String name, String bluetoothId, String message)
      {
        dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
        DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("onDeviceConnectionFailed, name=", name, "; bluetoothId=", bluetoothId, "; msg=", message));
        if (!BleBindPresenter.this.isActivityFinishing())
        {
          // A connection failure clears both flags, so a retry does not stay on the reset path.
          BleBindPresenter.this.bleConnected = false;
          BleBindPresenter.this.deviceReset = false;
          // The disconnect dialog appears only when no loading dialog is shown; connect listeners
          // are told in either case.
          if (!BleBindPresenter.this.isLoadingShown())
          {
            CallbackProxyFactory.getTracker().ctrlClicked("BleBind", "oa_bravo_attendance_bluetoothset_disconnect_pop_click", null);
            BleBindPresenter.this.setStatus(3);
          }
          BleBindPresenter.this.notifyConnectResult(false, message);
        }
      }

      @Override
      public final void onDeviceListenerFailed(String name, String bluetoothId)
      {
      }
    };
    // The service UUID picks the device's service, and the BleInterface class types the client;
    // every later task reaches the device through the stored client.
    this.bleClient = localBluetoothMagician.createBleClient(device, "0000fe3c-0000-1000-8000-00805f9b34fb", localClass, CallbackProxyFactory.getInstance().newCallback(bluetoothStateListener, BluetoothStateListener.class, getActivity()));
  }

  private void handleDeviceReset(final BleInterface client)
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    DeviceBindLogger.log("BleBind", "start handleDeviceReset");
    // Tells reset-detected listeners first, then reads features with a bare request to get the
    // major and minor that the endorsement request needs.
    notifyResetDetected(true);
    BleInterface.FeatureRequest featureReqModel = newFeatureRequest();
    requestDeviceFeature(featureReqModel, new FeatureListener()
    {
      @Override
      public final void onFeatureReceived(BleInterface.FeatureResponse response)
      {
        dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
        // A null response or data source reports a failed connection. Otherwise connect listeners
        // hear success before the reset itself runs.
        if ((response != null) && (BleBindPresenter.this.dataSource != null))
        {
          BleBindPresenter.this.notifyConnectResult(true, null);
          // If Bluetooth dropped in the meantime, reset listeners get a failure at once.
          if (BleBindPresenter.this.bleConnected)
          {
            AsyncCallback<DeviceQueryResult> apiEventListener = new AsyncCallback()
            {
              @Override
              public final void onDataReceived(Object data)
              {
                dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
                DeviceQueryResult localDeviceQueryResult = (DeviceQueryResult)data;
                DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("request getDeviceEndorsement success, endorseModel==null ? ", localDeviceQueryResult == null));
                if (BleBindPresenter.this.isActivityFinishing())
                  return;
                if (!BleBindPresenter.this.isCurrentClient(client))
                {
                  DeviceBindLogger.log("BleBind", "client is not connect");
                  return;
                }
                // Without an endorsement the reset cannot be sent, so reset listeners get a
                // failure.
                if (localDeviceQueryResult == null)
                {
                  BleBindPresenter.this.notifyResetListeners(false, null);
                  return;
                }
                BleBindPresenter.this.resetDevice(localDeviceQueryResult, new DeviceSetupNavigator.StatusListener()
                {
                  @Override
                  public final void onStatus(boolean success, String message)
                  {
                    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
                    if (BleBindPresenter.this.isActivityFinishing())
                      return;
                    // After a successful reset, device types with rebinding enabled leave
                    // reset-Wi-Fi mode, so the later steps behave as a normal bind.
                    if ((success) && (BeaconConfig.isRebindEnabled(BleBindPresenter.this.dataSource.getDeviceType())))
                      BleBindPresenter.this.resetWifi = false;
                    if (success)
                      BleBindPresenter.this.trackEvent("Page_SD_set_bluetooth", "bind-offline-suc");
                    else
                      BleBindPresenter.this.trackEvent("Page_SD_set_bluetooth", "bind-offline-fail");
                    BleBindPresenter.this.notifyResetListeners(success, message);
                  }
                });
              }

              @Override
              public final void onProgress(Object data, int progress)
              {
              }

              @Override
              public final void onException(String code, String reason)
              {
                dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
                DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("request getDeviceEndorsement fail, code=:", code, "; msg=", reason));
                if (!BleBindPresenter.this.isCurrentClient(client))
                {
                  DeviceBindLogger.log("BleBind", "client is not connect");
                  return;
                }
                BleBindPresenter.this.notifyResetListeners(false, reason);
              }
            };
            DeviceServiceClient localDeviceServiceClient = DeviceServiceClient.getInstance();
            // Service id, type and device id come from the data source, filled by
            // connectBluetooth; major and minor come from the device's feature response.
            int serviceId = BleBindPresenter.this.dataSource.getDevServId();
            int deviceType = BleBindPresenter.this.dataSource.getDeviceType();
            long deviceId = BleBindPresenter.this.dataSource.getDeviceId();
            int major = response.major;
            int minor = response.minor;
            AsyncCallback localDataCallback = CallbackProxyFactory.getInstance().newCallback(apiEventListener, AsyncCallback.class, BleBindPresenter.this.getActivity());
            ServiceLocator.getService(DeviceIService.class).getDeviceEndorsement(serviceId, deviceType, deviceId, major, minor, new DeviceServiceClient.EndorsementCallback(localDeviceServiceClient, localDataCallback));
            return;
          }
          BleBindPresenter.this.notifyResetListeners(false, null);
          return;
        }
        BleBindPresenter.this.notifyConnectResult(false, null);
      }
    });
  }

  // The hex secret doubled is the key, the secret itself is the IV.
  static DeviceQueryResult createHandShakeEndorseModel(String secretKey, int major, int minor)
  {
    // Returns null when building the JSON or encrypting fails. HandshakeTask then hits the null
    // inside its try block and reports a plain failure.
    DeviceQueryResult localDeviceQueryResult;
    try
    {
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("major", major);
      localJSONObject.put("minor", minor);
      localJSONObject.put("secret", secretKey);
      byte[] arrayOfKey = HexUtil.hexStringToBytes(secretKey + secretKey);
      byte[] arrayOfIv = HexUtil.hexStringToBytes(secretKey);
      byte[] arrayOfCiphertext = CryptoUtil.encrypt(localJSONObject.toString().getBytes(), arrayOfKey, arrayOfIv);
      localDeviceQueryResult = new DeviceQueryResult();
      // Type 1, flag 0, the encrypted flag and the ciphertext are copied unchanged onto the
      // device's handshake model by HandshakeTask.
      localDeviceQueryResult.type = 1;
      localDeviceQueryResult.encrypted = false;
      localDeviceQueryResult.flag = 0;
      localDeviceQueryResult.data = arrayOfCiphertext;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("createHandShakeEndorseModel exception:", CommonUtils.getStackMsg(localException)));
      localDeviceQueryResult = null;
    }
    return localDeviceQueryResult;
  }

  /**
   * Callback types for the background tasks. Each is called on the UI thread, with null when the
   * client was not connected, the call threw or the device sent nothing.
   */
  interface FeatureListener
  {
    void onFeatureReceived(BleInterface.FeatureResponse response);
  }

  interface WifiListListener
  {
    void onWifiListReceived(BleInterface.WifiInfoModel wifiInfo);
  }

  interface DeviceInfoListener
  {
    void onDeviceInfoReceived(BleInterface.ActiveInfoModel activeInfo);
  }

  final class ResetDeviceTask
    implements Runnable
  {
    DeviceSetupNavigator.StatusListener listener;
    private BleInterface.HandshakeModel model;

    ResetDeviceTask(DeviceQueryResult queryResult, DeviceSetupNavigator.StatusListener listener)
    {
      this.listener = listener;
      // A null query result leaves model null, so run skips the Bluetooth call and reports
      // failure.
      if (queryResult != null)
      {
        // Starts from the model returned by TimeZoneInfo.createTimeInfo and overwrites type, flag,
        // encrypted flag and data with the server's endorsement.
        this.model = TimeZoneInfo.createTimeInfo();
        this.model.type = queryResult.type;
        this.model.flag = queryResult.flag;
        this.model.encrypted = queryResult.encrypted;
        this.model.data = queryResult.data;
      }
    }

    @Override
    public final void run()
    {
      dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
      BleInterface.ResultModel errorModel = null;
      // Waits on the future on this background thread; any exception is logged and treated as no
      // result.
      if ((BleBindPresenter.this.isClientConnected()) && (this.model != null))
      {
        try
        {
          BluetoothFuture<BleInterface.ResultModel> result = BleBindPresenter.this.bleClient.resetDevice(this.model);
          if (result != null)
          {
            errorModel = result.get();
            if (errorModel != null)
              DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("resetDevice result, code=", errorModel.code, "; reason=", errorModel.reason, "; version=", errorModel.version));
            else
              DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("resetDevice result null"));
          }
          else
          {
            DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("rpc resetDevice result null"));
          }
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
          DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("resetDevice exception:", CommonUtils.getStackMsg(localException)));
        }
      }
      final BleInterface.ResultModel resultModel = errorModel;
      BleBindPresenter.this.runOnUiThread(new Runnable()
      {
        @Override
        public final void run()
        {
          dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
          if (BleBindPresenter.this.isActivityFinishing())
            return;
          // The device version is stored before the listener runs, so it can read the new feature
          // level.
          if ((resultModel != null) && (BleBindPresenter.this.dataSource != null))
            BleBindPresenter.this.dataSource.setDeviceVersion(resultModel.version);
          if (ResetDeviceTask.this.listener != null)
          {
            if (resultModel != null)
            {
              // Only code "200" counts as success; the message comes from BindErrorMessages for
              // either outcome.
              boolean success = "200".equals(resultModel.code);
              String message = BindErrorMessages.getErrorMessage(Doraemon.getContext(), resultModel);
              ResetDeviceTask.this.listener.onStatus(success, message);
              return;
            }
            ResetDeviceTask.this.listener.onStatus(false, null);
          }
        }
      });
    }
  }

  final class FeatureTask
    implements Runnable
  {
    private BleInterface.FeatureRequest request;
    FeatureListener listener;

    FeatureTask(BleInterface.FeatureRequest request, FeatureListener listener)
    {
      this.request = request;
      this.listener = listener;
    }

    @Override
    public final void run()
    {
      dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
      BleInterface.FeatureResponse featureRespModel = null;
      // Without a live client the request is skipped and the listener gets null.
      if (BleBindPresenter.this.isClientConnected())
      {
        try
        {
          BleInterface.FeatureRequest model = this.request;
          BluetoothFuture<BleInterface.FeatureResponse> resultModel = BleBindPresenter.this.bleClient.getDeviceFeature(model);
          if (resultModel != null)
          {
            featureRespModel = resultModel.get();
            if (featureRespModel != null)
              DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("getDeviceFeature result, supportWire=", featureRespModel.supportWire, "; supportReset=", featureRespModel.supportReset, "; netWorkAvailable=", featureRespModel.networkAvailable, "; wifiMacAddress=", featureRespModel.wifiMacAddress, "; wireMacAddress=", featureRespModel.wireMacAddress, "; wirePluggedIn=", featureRespModel.wirePluggedIn, "; version=", featureRespModel.version, "; supportWifiStaticIp=", featureRespModel.supportWifiStaticIp, "; supportWireStaticIp=", featureRespModel.supportWireStaticIp));
            else
              DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("getDeviceFeature result null"));
          }
          else
          {
            DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("rpc getDeviceFeature result null"));
          }
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
          DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("getDeviceFeature exception:", CommonUtils.getStackMsg(localException)));
        }
      }
      final BleInterface.FeatureResponse response = featureRespModel;
      BleBindPresenter.this.runOnUiThread(new Runnable()
      {
        @Override
        public final void run()
        {
          dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
          if (BleBindPresenter.this.isActivityFinishing())
            return;
          // The version is stored before the listener runs, so any getFeatureLevel call from the
          // listener sees it.
          if ((response != null) && (BleBindPresenter.this.dataSource != null))
            BleBindPresenter.this.dataSource.setDeviceVersion(response.version);
          if (FeatureTask.this.listener != null)
            FeatureTask.this.listener.onFeatureReceived(response);
        }
      });
    }
  }

  final class HandshakeTask
    implements Runnable
  {
    private DeviceQueryResult endorseModel;
    DeviceSetupNavigator.StatusListener listener;

    HandshakeTask(DeviceQueryResult queryResult, DeviceSetupNavigator.StatusListener listener)
    {
      this.endorseModel = queryResult;
      this.listener = listener;
    }

    @Override
    public final void run()
    {
      dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
      BleInterface.ResultModel errorModel = null;
      if (BleBindPresenter.this.isClientConnected())
      {
        try
        {
          // The endorsement is copied onto the model from TimeZoneInfo.createTimeInfo, as
          // ResetDeviceTask does.
          BleInterface.HandshakeModel model = TimeZoneInfo.createTimeInfo();
          // A null endorsement throws here, inside the try, and ends as a failed result for the
          // listener.
          model.type = this.endorseModel.type;
          model.encrypted = this.endorseModel.encrypted;
          model.flag = this.endorseModel.flag;
          model.data = this.endorseModel.data;
          BluetoothFuture<BleInterface.ResultModel> result = BleBindPresenter.this.bleClient.handshake(model);
          if (result != null)
          {
            errorModel = result.get();
            if (errorModel != null)
              DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("handshake result, code=", errorModel.code, "; reason=", errorModel.reason, "; version=", errorModel.version));
            else
              DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("handshake result null"));
          }
          else
          {
            DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("rpc handshake result null"));
          }
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
          DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("handshake exception:", CommonUtils.getStackMsg(localException)));
        }
      }
      final BleInterface.ResultModel resultModel = errorModel;
      BleBindPresenter.this.runOnUiThread(new Runnable()
      {
        @Override
        public final void run()
        {
          dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
          if (BleBindPresenter.this.isActivityFinishing())
            return;
          if ((resultModel != null) && (BleBindPresenter.this.dataSource != null))
            BleBindPresenter.this.dataSource.setDeviceVersion(resultModel.version);
          if (HandshakeTask.this.listener != null)
          {
            if (resultModel != null)
            {
              // Only code "200" is success. BindResultAdapter, which wraps this listener, then
              // drops the result if the activity began finishing.
              boolean success = "200".equals(resultModel.code);
              String message = BindErrorMessages.getErrorMessage(Doraemon.getContext(), resultModel);
              HandshakeTask.this.listener.onStatus(success, message);
              return;
            }
            HandshakeTask.this.listener.onStatus(false, null);
          }
        }
      });
    }
  }

  final class ConnectWifiTask
    implements Runnable
  {
    private String ssid;
    private String password;
    DeviceSetupNavigator.ConnectResultListener listener;
    private BleInterface.StaticIpModel staticIpModel;

    ConnectWifiTask(String ssid, String password, BleInterface.StaticIpModel staticIp, DeviceSetupNavigator.ConnectResultListener listener)
    {
      this.ssid = ssid;
      this.password = password;
      this.listener = listener;
      this.staticIpModel = staticIp;
    }

    @Override
    public final void run()
    {
      dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
      BleInterface.ResultModel errorModel = null;
      if (BleBindPresenter.this.isClientConnected())
      {
        try
        {
          BleInterface.WifiConnectModel model = new BleInterface.WifiConnectModel();
          model.ssid = this.ssid;
          model.password = this.password;
          model.staticIp = this.staticIpModel;
          boolean enable;
          // checkNetwork is set only with the remote switch on; for device type 2 the
          // "mseries_check_network_enable" config must also be on. Example: switch on, type 2,
          // config off gives false; switch on with type 1 gives true; no data source counts as
          // type 0.
          if ((ContactInterface.getInterfaceImpl().getBooleanSwitch("device_connect_wifi_check_network_enable", false)) && ((((BleBindPresenter.this.dataSource == null) ? 0 : BleBindPresenter.this.dataSource.getDeviceType()) != 2) || (MainModuleInterface.getInterfaceImpl().getConfigBoolean("sdevice", "mseries_check_network_enable", false))))
            enable = true;
          else
            enable = false;
          if (enable)
            model.checkNetwork = true;
          BluetoothFuture<BleInterface.ResultModel> result = BleBindPresenter.this.bleClient.connectWifi(model);
          if (result != null)
          {
            errorModel = result.get();
            if (errorModel != null)
            {
              DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("connect wifi result, code=", errorModel.code, "; reason=", errorModel.reason, "; ipAddress=", errorModel.ipAddress, "; version=", errorModel.version));
              // The result is saved against this SSID on the background thread, before the UI
              // thread sees it.
              WifiUtil.saveConnectResult(errorModel, BleBindPresenter.this.dataSource, this.ssid);
            }
            else
            {
              DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("connectWifi result null"));
            }
          }
          else
          {
            DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("rpc connectWifi result null"));
          }
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
          DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("connectWifi exception:", CommonUtils.getStackMsg(localException)));
        }
      }
      final BleInterface.ResultModel resultModel = errorModel;
      BleBindPresenter.this.runOnUiThread(new Runnable()
      {
        @Override
        public final void run()
        {
          dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
          if (BleBindPresenter.this.isActivityFinishing())
            return;
          if ((resultModel != null) && (BleBindPresenter.this.dataSource != null))
            BleBindPresenter.this.dataSource.setDeviceVersion(resultModel.version);
          if (ConnectWifiTask.this.listener == null)
            return;
          // A missing result reports failure with no code and no message.
          if (resultModel == null)
          {
            ConnectWifiTask.this.listener.onResult(false, null, null);
            return;
          }
          try
          {
            Map<String, String> localHashMap = new HashMap<>();
            if (BleBindPresenter.this.dataSource != null)
            {
              localHashMap.put("sd-dt", String.valueOf(BleBindPresenter.this.dataSource.getDeviceType()));
              localHashMap.put("sd-ds", String.valueOf(BleBindPresenter.this.dataSource.getDevServId()));
            }
            // Device codes are tracked by name and folded: "-27", "-28" and "-24" become "-2",
            // "-23" becomes "-3", and "-22" and unlisted codes stay. A null code throws here; the
            // catch swallows it and the listener is still called.
            if (resultModel.code.equals("200"))
            {
              Doraemon.getRunningMode();
              CallbackProxyFactory.getTracker().customEvent("PageWifiConnect", "SUCCESS", localHashMap);
            }
            else if (resultModel.code.equals("-27"))
            {
              Doraemon.getRunningMode();
              resultModel.code = "-2";
              CallbackProxyFactory.getTracker().customEvent("PageWifiConnect", "CLOSED", localHashMap);
            }
            else if (resultModel.code.equals("-28"))
            {
              Doraemon.getRunningMode();
              resultModel.code = "-2";
              CallbackProxyFactory.getTracker().customEvent("PageWifiConnect", "INIT", localHashMap);
            }
            else if (resultModel.code.equals("-24"))
            {
              Doraemon.getRunningMode();
              resultModel.code = "-2";
              CallbackProxyFactory.getTracker().customEvent("PageWifiConnect", "AUTH", localHashMap);
            }
            else if (resultModel.code.equals("-23"))
            {
              Doraemon.getRunningMode();
              resultModel.code = "-3";
              CallbackProxyFactory.getTracker().customEvent("PageWifiConnect", "SCAN", localHashMap);
            }
            else if (resultModel.code.equals("-22"))
            {
              Doraemon.getRunningMode();
              resultModel.code = "-22";
              CallbackProxyFactory.getTracker().customEvent("PageWifiConnect", "UNAVAILABLE", localHashMap);
            }
            else
            {
              Doraemon.getRunningMode();
              CallbackProxyFactory.getTracker().customEvent("PageWifiConnect", "UNKNOWN", localHashMap);
            }
          }
          catch (Throwable localThrowable)
          {
            localThrowable.printStackTrace();
          }
          // Message and success flag both use the folded code, so BindErrorMessages sees "-2"
          // instead of "-24", for example.
          String message = BindErrorMessages.getErrorMessage(Doraemon.getContext(), resultModel);
          ConnectWifiTask.this.listener.onResult("200".equals(resultModel.code), resultModel.code, message);
        }
      });
    }
  }

  final class ConnectWireTask
    implements Runnable
  {
    private BleInterface.StaticIpModel staticIpModel;
    DeviceSetupNavigator.StatusListener listener;

    ConnectWireTask(BleInterface.StaticIpModel staticIp, DeviceSetupNavigator.StatusListener listener)
    {
      this.staticIpModel = staticIp;
      this.listener = listener;
    }

    @Override
    public final void run()
    {
      dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
      BleInterface.ResultModel errorModel = null;
      if (BleBindPresenter.this.isClientConnected())
      {
        try
        {
          BleInterface.WireConnectModel model = new BleInterface.WireConnectModel();
          model.connectType = 3;
          // A null static IP is passed on as is.
          model.staticIp = this.staticIpModel;
          BluetoothFuture<BleInterface.ResultModel> result = BleBindPresenter.this.bleClient.connectWire(model);
          if (result != null)
          {
            errorModel = result.get();
            if (errorModel != null)
              DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("connectWire result, code=", errorModel.code, "; reason=", errorModel.reason, "; version=", errorModel.version));
            else
              DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("connectWire result null"));
          }
          else
          {
            DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("rpc connectWire result null"));
          }
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
          DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("connectWire exception:", CommonUtils.getStackMsg(localException)));
        }
      }
      final BleInterface.ResultModel resultModel = errorModel;
      BleBindPresenter.this.runOnUiThread(new Runnable()
      {
        @Override
        public final void run()
        {
          dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
          if (BleBindPresenter.this.isActivityFinishing())
            return;
          if ((resultModel != null) && (BleBindPresenter.this.dataSource != null))
          {
            BleBindPresenter.this.dataSource.setDeviceVersion(resultModel.version);
            // The code decides the stored wire state: "200" is plugged and online, "-21" is
            // neither, and "-22" is plugged but offline. Other codes leave both flags as they
            // were.
            if ("200".equals(resultModel.code))
            {
              BleBindPresenter.this.dataSource.setWirePluggedIn(true);
              BleBindPresenter.this.dataSource.setNetworkAvailable(true);
            }
            else if ("-21".equals(resultModel.code))
            {
              BleBindPresenter.this.dataSource.setWirePluggedIn(false);
              BleBindPresenter.this.dataSource.setNetworkAvailable(false);
            }
            else if ("-22".equals(resultModel.code))
            {
              BleBindPresenter.this.dataSource.setWirePluggedIn(true);
              BleBindPresenter.this.dataSource.setNetworkAvailable(false);
            }
          }
          if (ConnectWireTask.this.listener != null)
          {
            if (resultModel != null)
            {
              boolean success = "200".equals(resultModel.code);
              String message = BindErrorMessages.getErrorMessage(Doraemon.getContext(), resultModel);
              ConnectWireTask.this.listener.onStatus(success, message);
              return;
            }
            ConnectWireTask.this.listener.onStatus(false, null);
          }
        }
      });
    }
  }

  final class WifiInfoTask
    implements Runnable
  {
    WifiListListener listener;

    WifiInfoTask(WifiListListener listener)
    {
      this.listener = listener;
    }

    @Override
    public final void run()
    {
      dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
      BleInterface.WifiInfoModel model = null;
      // Without a live client nothing is read and the listener gets null, which requestWifiInfo
      // reports as failure.
      if (BleBindPresenter.this.isClientConnected())
      {
        try
        {
          BluetoothFuture<BleInterface.WifiInfoModel> result = BleBindPresenter.this.bleClient.getWifiInfo();
          if (result != null)
          {
            model = result.get();
            if (model != null)
              DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("getWifiInfo result, wifiMac=", model.wifiMac, "; wifiList=", model.wifiList, "; version=", model.version));
            else
              DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("getWifiInfo result null"));
          }
          else
          {
            DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("rpc getWifiInfo result null"));
          }
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
          DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("getWifiInfo exception:", CommonUtils.getStackMsg(localException)));
        }
      }
      final BleInterface.WifiInfoModel wifiInfoModel = model;
      BleBindPresenter.this.runOnUiThread(new Runnable()
      {
        @Override
        public final void run()
        {
          dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
          if (BleBindPresenter.this.isActivityFinishing())
            return;
          if ((wifiInfoModel != null) && (BleBindPresenter.this.dataSource != null))
            BleBindPresenter.this.dataSource.setDeviceVersion(wifiInfoModel.version);
          if (WifiInfoTask.this.listener != null)
            WifiInfoTask.this.listener.onWifiListReceived(wifiInfoModel);
        }
      });
    }
  }

  final class DeviceInfoTask
    implements Runnable
  {
    DeviceInfoListener listener;

    DeviceInfoTask(DeviceInfoListener listener)
    {
      this.listener = listener;
    }

    @Override
    public final void run()
    {
      dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
      BleInterface.ActiveInfoModel model = null;
      // Without a live client nothing is read and DeviceInfoCallback reports failure.
      if (BleBindPresenter.this.isClientConnected())
      {
        try
        {
          BluetoothFuture<BleInterface.ActiveInfoModel> result = BleBindPresenter.this.bleClient.getActiveInfo();
          if (result != null)
          {
            model = result.get();
            if (model != null)
              DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("getDeviceInfo result, sn=", model.sn, "; devServId=", model.devServId, "; compTag=", model.compTag, "; sn=", model.sn, "; mac=", model.mac, "; version=", model.version));
            else
              DeviceBindLogger.log("BleBind", "getDeviceInfo null");
          }
          else
          {
            DeviceBindLogger.log("BleBind", "rpc getDeviceInfo null");
          }
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
          DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("getDeviceInfo exception:", CommonUtils.getStackMsg(localException)));
        }
      }
      final BleInterface.ActiveInfoModel activeInfoModel = model;
      BleBindPresenter.this.runOnUiThread(new Runnable()
      {
        @Override
        public final void run()
        {
          dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
          if (BleBindPresenter.this.isActivityFinishing())
            return;
          if ((activeInfoModel != null) && (BleBindPresenter.this.dataSource != null))
            BleBindPresenter.this.dataSource.setDeviceVersion(activeInfoModel.version);
          if (DeviceInfoTask.this.listener != null)
            DeviceInfoTask.this.listener.onDeviceInfoReceived(activeInfoModel);
        }
      });
    }
  }

  final class ActiveDeviceTask
    implements Runnable
  {
    private int deviceId;
    private long deviceUid;
    private String activeCode;
    DeviceSetupNavigator.StatusListener listener;

    ActiveDeviceTask(int devId, long devUid, String activeCode, DeviceSetupNavigator.StatusListener listener)
    {
      this.deviceId = devId;
      this.deviceUid = devUid;
      this.activeCode = activeCode;
      this.listener = listener;
    }

    @Override
    public final void run()
    {
      dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
      BleInterface.ResultModel model = null;
      if (BleBindPresenter.this.isClientConnected())
      {
        try
        {
          BleInterface.ActiveModel reqModel = new BleInterface.ActiveModel();
          // Sends the phone's current time in milliseconds, its default time zone id and UTC
          // offset text with the server's device id, uid and activation code.
          TimeZone localTimeZone = TimeZone.getDefault();
          String utcOffset = TimeZoneInfo.formatUtcOffset(localTimeZone);
          reqModel.timestamp = System.currentTimeMillis();
          reqModel.timeZoneOffset = utcOffset;
          reqModel.timeZoneId = localTimeZone.getID();
          reqModel.deviceId = this.deviceId;
          reqModel.activeCode = this.activeCode;
          reqModel.deviceUid = this.deviceUid;
          BluetoothFuture<BleInterface.ResultModel> result = BleBindPresenter.this.bleClient.active(reqModel);
          if (result != null)
          {
            model = result.get();
            if (model != null)
              DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("active device result, code=", model.code, "; reason=", model.reason, "; version=", model.version));
            else
              DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("active result null"));
          }
          else
          {
            DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("rpc active result null"));
          }
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
          DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("active exception:", CommonUtils.getStackMsg(localException)));
        }
      }
      final BleInterface.ResultModel resultModel = model;
      BleBindPresenter.this.runOnUiThread(new Runnable()
      {
        @Override
        public final void run()
        {
          dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
          if (BleBindPresenter.this.isActivityFinishing())
            return;
          if ((resultModel != null) && (BleBindPresenter.this.dataSource != null))
            BleBindPresenter.this.dataSource.setDeviceVersion(resultModel.version);
          if (ActiveDeviceTask.this.listener != null)
          {
            if (resultModel != null)
            {
              // Only code "200" counts as success; activeDevice's listener then finishes the bind
              // or reports the failure.
              boolean success = "200".equals(resultModel.code);
              String message = BindErrorMessages.getErrorMessage(Doraemon.getContext(), resultModel);
              ActiveDeviceTask.this.listener.onStatus(success, message);
              return;
            }
            ActiveDeviceTask.this.listener.onStatus(false, null);
          }
        }
      });
    }
  }
}

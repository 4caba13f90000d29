/*
 * Handles the server's endorsement reply in handShake's manager-check path. A reply is ignored
 * once the activity is finishing or when its client is no longer the current connected one. A
 * returned endorsement goes straight to startHandshake; a null one falls back to fetching the
 * device secret, and errors go through handleSecretError as secret failures do.
 */
package unnamed;

import com.alibaba.android.dingbox.btinterface.BleInterface;
import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;
import com.alibaba.doraemon.utils.CommonUtils;
import com.pnf.dex2jar2;

final class EndorseCallback
  implements AsyncCallback
{
  final BleBindPresenter presenter;
  final BleInterface client;
  final DeviceModelBean modelBean;
  final DeviceSetupNavigator.StatusListener listener;

  EndorseCallback(BleBindPresenter presenter, BleInterface client, DeviceModelBean modelBean, DeviceSetupNavigator.StatusListener listener)
  {
    this.presenter = presenter;
    this.client = client;
    this.modelBean = modelBean;
    this.listener = listener;
  }

  @Override
  public final void onDataReceived(Object data)
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    DeviceQueryResult localDeviceQueryResult = (DeviceQueryResult)data;
    DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("request endorse success, model == null ? ", localDeviceQueryResult == null));
    if (this.presenter.isActivityFinishing())
      return;
    if (!this.presenter.isCurrentClient(this.client))
    {
      DeviceBindLogger.log("BleBind", "client is not connect");
      return;
    }
    // A null endorsement is not an error: the secret handshake is tried with the same client,
    // model and listener.
    if (localDeviceQueryResult == null)
    {
      this.presenter.handShakeForSecret(this.client, this.modelBean, this.listener);
      return;
    }
    this.presenter.startHandshake(localDeviceQueryResult, this.listener);
  }

  @Override
  public final void onProgress(Object data, int progress)
  {
  }

  @Override
  public final void onException(String code, String reason)
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("getDeviceEndorsementV2 fail, code=:", code, "; msg=", reason));
    if (this.presenter.isActivityFinishing())
      return;
    if (!this.presenter.isCurrentClient(this.client))
    {
      DeviceBindLogger.log("BleBind", "client is not connect");
      return;
    }
    // Errors share handleSecretError, so "device_not_exist" can start a device reset here too.
    this.presenter.handleSecretError(this.client, code, reason, this.modelBean, this.listener);
  }
}

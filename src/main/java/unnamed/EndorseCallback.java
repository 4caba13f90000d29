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

  EndorseCallback(BleBindPresenter paramBleBindPresenter, BleInterface paramBleInterface, DeviceModelBean paramDeviceModelBean, DeviceSetupNavigator.StatusListener paramStatusListener)
  {
    this.presenter = paramBleBindPresenter;
    this.client = paramBleInterface;
    this.modelBean = paramDeviceModelBean;
    this.listener = paramStatusListener;
  }

  @Override
  public final void onDataReceived(Object paramObject)
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    DeviceQueryResult localDeviceQueryResult = (DeviceQueryResult)paramObject;
    DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("request endorse success, model == null ? ", localDeviceQueryResult == null));
    if (this.presenter.isActivityFinishing())
      return;
    if (!this.presenter.isCurrentClient(this.client))
    {
      DeviceBindLogger.log("BleBind", "client is not connect");
      return;
    }
    if (localDeviceQueryResult == null)
    {
      this.presenter.handShakeForSecret(this.client, this.modelBean, this.listener);
      return;
    }
    this.presenter.startHandshake(localDeviceQueryResult, this.listener);
  }

  @Override
  public final void onProgress(Object paramObject, int paramInt)
  {
  }

  @Override
  public final void onException(String paramString1, String paramString2)
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    DeviceBindLogger.log("BleBind", CommonUtils.getAppendString("getDeviceEndorsementV2 fail, code=:", paramString1, "; msg=", paramString2));
    if (this.presenter.isActivityFinishing())
      return;
    if (!this.presenter.isCurrentClient(this.client))
    {
      DeviceBindLogger.log("BleBind", "client is not connect");
      return;
    }
    this.presenter.handleSecretError(this.client, paramString1, paramString2, this.modelBean, this.listener);
  }
}

/*
 * Takes the device's active info read over Bluetooth. Unless the activity is finishing, it stores
 * the serial number, service id, device type and component tag in the presenter's data source and
 * reports success; a null model reports failure.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingbox.btinterface.BleInterface;
import com.pnf.dex2jar2;

final class DeviceInfoCallback
  implements BleBindPresenter.DeviceInfoListener
{
  final BleBindPresenter presenter;
  final DeviceSetupNavigator.StatusListener listener;

  DeviceInfoCallback(BleBindPresenter paramBleBindPresenter, DeviceSetupNavigator.StatusListener paramStatusListener)
  {
    this.presenter = paramBleBindPresenter;
    this.listener = paramStatusListener;
  }

  @Override
  public final void onDeviceInfoReceived(BleInterface.ActiveInfoModel paramActiveInfoModel)
  {
    dex2jar2.guard(dex2jar2.isActive() ? 1 : 0);
    if (this.presenter.isActivityFinishing())
      return;
    if (paramActiveInfoModel != null)
    {
      if (this.presenter.dataSource != null)
      {
        this.presenter.dataSource.setSerialNumber(paramActiveInfoModel.sn);
        // devServId arrives as text and is parsed only when non-empty and all digits; otherwise 0
        // is stored. Example: "12" stores 12, while "1a" or "" store 0.
        this.presenter.dataSource.setDevServId(!TextUtils.isEmpty(paramActiveInfoModel.devServId) && TextUtils.isDigitsOnly(paramActiveInfoModel.devServId) ? Integer.parseInt(paramActiveInfoModel.devServId) : 0);
        this.presenter.dataSource.setDeviceType(paramActiveInfoModel.deviceType);
        this.presenter.dataSource.setComponentTag(paramActiveInfoModel.compTag);
      }
      if (this.listener != null)
        this.listener.onStatus(true, null);
      return;
    }
    if (this.listener != null)
      this.listener.onStatus(false, null);
  }
}

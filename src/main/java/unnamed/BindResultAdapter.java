package unnamed;

final class BindResultAdapter
  implements DeviceSetupNavigator.StatusListener
{
  final BleBindPresenter presenter;
  final DeviceSetupNavigator.StatusListener listener;

  BindResultAdapter(BleBindPresenter paramBleBindPresenter, DeviceSetupNavigator.StatusListener paramStatusListener)
  {
    this.presenter = paramBleBindPresenter;
    this.listener = paramStatusListener;
  }

  @Override
  public final void onStatus(boolean paramBoolean, String paramString)
  {
    if (this.presenter.isActivityFinishing())
      return;
    if (this.listener != null)
      this.listener.onStatus(paramBoolean, paramString);
  }
}

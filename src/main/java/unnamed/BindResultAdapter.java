/*
 * Passes a handshake status on to the wrapped listener unless the presenter's activity is
 * finishing; a null listener drops the status; startHandshake wraps its listener in this adapter.
 */
package unnamed;

final class BindResultAdapter
  implements DeviceSetupNavigator.StatusListener
{
  final BleBindPresenter presenter;
  final DeviceSetupNavigator.StatusListener listener;

  BindResultAdapter(BleBindPresenter presenter, DeviceSetupNavigator.StatusListener listener)
  {
    this.presenter = presenter;
    this.listener = listener;
  }

  @Override
  public final void onStatus(boolean success, String message)
  {
    if (this.presenter.isActivityFinishing())
      return;
    if (this.listener != null)
      this.listener.onStatus(success, message);
  }
}

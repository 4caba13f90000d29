/*
 * Loads the devices visible to the user in one organization and moves the view through loading,
 * list, empty and error states. start shows loading, then either fails at once for a non-positive
 * org id or asks the device service. The service's results reach the anonymous callback, which
 * hides loading and picks the view state.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.alibaba.android.user.idl.services.OpenDeviceIService;
import com.pnf.dex2jar7;

import java.util.List;

public final class DeviceListPresenter implements DeviceListContract.Presenter {
    private Activity activity;
    private long orgId;
    DeviceListContract.View2 view;

    public DeviceListPresenter(Activity activity, long orgId, @NonNull DeviceListContract.View2 view) {
        this.activity = activity;
        this.orgId = orgId;
        this.view = view;
        // Registers itself with the view in the constructor, so the view already holds its
        // presenter before start is called.
        view.setPresenter(this);
    }

    @Override
    public final void start() {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        AsyncCallback<List<DeviceItem>> listener = new AsyncCallback() {
            @Override
            public final void onDataReceived(Object obj) {
                List<DeviceItem> list = (List) obj;
                DeviceListPresenter.this.view.hideLoading();
                if (list == null || list.isEmpty()) {
                    DeviceListPresenter.this.view.showEmpty();
                } else {
                    DeviceListPresenter.this.view.showDevices(list);
                }
            }

            @Override
            public final void onProgress(Object data, int progress) {
            }

            @Override
            public final void onException(String code, String reason) {
                DeviceListPresenter.this.view.hideLoading();
                DeviceListPresenter.this.view.showError(code, reason);
            }
        };
        // With an activity, the callback is wrapped in a proxy tied to that activity; without one,
        // the raw callback is used directly.
        if (this.activity != null) {
            listener = CallbackProxyFactory.getCallbackProxy().newCallback(listener, AsyncCallback.class, this.activity);
        }
        this.view.showLoading();
        OpenDeviceManager deviceManager = OpenDeviceManager.getInstance();
        long orgId = this.orgId;
        // An org id of zero or less is reported as a parameter error with a localized
        // unknown-error message, and the service is never called.
        if (orgId <= 0) {
            if (listener != null) {
                listener.onException("err_parameter", AppContextHolder.getInstance().getContext().getString(R.string.unknown_error));
            }
        } else {
            OpenDeviceManager.VisibleDeviceCallback callback = new OpenDeviceManager.VisibleDeviceCallback(deviceManager, listener);
            ServiceLocator.getService(OpenDeviceIService.class).listUserVisibleDeviceEntry(orgId, callback);
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onPause() {
    }
}

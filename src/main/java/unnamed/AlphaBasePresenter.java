/*
 * A base for the bind presenters that holds the view and data source given at construction and
 * wraps view calls in helpers that check for a null view first. Without a view, the void helpers
 * do nothing and the boolean ones return false. The activity is reached only through the view, and
 * string lookup falls back to the application context when there is none. The two tracking helpers
 * attach the device type and service id from the data source to each event.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.doraemon.Doraemon;
import com.pnf.dex2jar2;

import java.util.HashMap;
import java.util.Map;

public abstract class AlphaBasePresenter implements BindContract.Presenter {
    /**
     * Both fields may be null; each helper checks before use.
     */
    protected final BindContract.DataSource dataSource;
    protected final BindContract.View2<BindContract.Presenter> view;

    public AlphaBasePresenter(BindContract.View2<BindContract.Presenter> view2, BindContract.DataSource dataSource2) {
        this.view = view2;
        this.dataSource = dataSource2;
    }

    /**
     * onStart, onStop and onResume are final and empty, so subclasses cannot hook them; onPause
     * stays overridable.
     */
    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * Falls back to the Doraemon application context when the view or its activity is missing, so
     * a string is still returned.
     */
    protected final String getStringRes(int resId) {
        dex2jar2.setState(dex2jar2.isActive() ? 1 : 0);
        Activity activity = getActivity();
        if (activity != null) {
            return activity.getString(resId);
        }
        return Doraemon.getContext().getString(resId);
    }

    /**
     * The runnable is dropped silently when there is no activity.
     */
    protected final void runOnUiThread(Runnable r) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(r);
        }
    }

    /**
     * Returns false, meaning not finishing, when there is no activity.
     */
    protected final boolean isActivityFinishing() {
        dex2jar2.setState(dex2jar2.isActive() ? 1 : 0);
        Activity activity = getActivity();
        if (activity != null) {
            return activity.isFinishing();
        }
        return false;
    }

    protected final Activity getActivity() {
        if (this.view != null) {
            return this.view.getActivity();
        }
        return null;
    }

    protected final void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    protected final void showLoading() {
        if (this.view != null) {
            this.view.showLoadingIndicator();
        }
    }

    protected final void hideLoading() {
        if (this.view != null) {
            this.view.dismissLoading();
        }
    }

    /**
     * Forwards to the view's showBeacon.
     */
    protected final void showContent() {
        if (this.view != null) {
            this.view.showBeacon();
        }
    }

    protected final void showError() {
        if (this.view != null) {
            this.view.showError();
        }
    }

    /**
     * Returns the view's isBluetoothStep result.
     */
    protected final boolean isLoadingShown() {
        if (this.view != null) {
            return this.view.isBluetoothStep();
        }
        return false;
    }

    /**
     * Passes a null title; View2's default showToast turns this into showErrorDialog(null, text).
     */
    protected final void showToast(String text) {
        dex2jar2.setState(dex2jar2.isActive() ? 1 : 0);
        if (this.view != null) {
            this.view.showToast(null, text);
        }
    }

    /**
     * Calls the view's dismissDialog, whose default forwards to the view's dismissLoading.
     */
    protected final void dismissLoading() {
        if (this.view != null) {
            this.view.dismissDialog();
        }
    }

    protected final boolean isDataEmpty() {
        if (this.view != null) {
            return this.view.isDataEmpty();
        }
        return false;
    }

    protected final void showDialogRes(int resId, boolean cancelable) {
        if (this.view != null) {
            this.view.showDialogRes(resId, cancelable);
        }
    }

    /**
     * showProgress, hideProgress and showRetry forward to showLanWaiting, showLanNetSetting and
     * showLanMesh respectively.
     */
    protected final void showProgress() {
        if (this.view != null) {
            this.view.showLanWaiting();
        }
    }

    protected final void hideProgress() {
        if (this.view != null) {
            this.view.showLanNetSetting();
        }
    }

    protected final void showRetry() {
        if (this.view != null) {
            this.view.showLanMesh();
        }
    }

    protected final void showErrorCode(int errorCode) {
        if (this.view != null) {
            this.view.showErrorCode(errorCode);
        }
    }

    /**
     * The event name joins page, "_Button-" and event, so page "Page_SD_config_network" with event
     * "bind-return-person" becomes "Page_SD_config_network_Button-bind-return-person". sd-dt and
     * sd-ds are sent only when a data source is set.
     */
    protected final void trackEvent(String page, String event) {
        dex2jar2.setState(dex2jar2.isActive() ? 1 : 0);
        Map<String, String> property = new HashMap<>();
        if (this.dataSource != null) {
            property.put("sd-dt", String.valueOf(this.dataSource.getDeviceType()));
            property.put("sd-ds", String.valueOf(this.dataSource.getDevServId()));
        }
        CallbackProxyFactory.getTracker().customEvent(page, AppStringUtils.join(page, "_Button-", event), property);
    }

    protected final void trackEventWithRetry(String page, String event, int retryCount) {
        dex2jar2.setState(dex2jar2.isActive() ? 1 : 0);
        Map<String, String> property = new HashMap<>();
        if (this.dataSource != null) {
            property.put("sd-dt", String.valueOf(this.dataSource.getDeviceType()));
            property.put("sd-ds", String.valueOf(this.dataSource.getDevServId()));
        }
        // Added whatever the data source state is; a retryCount of 2 is sent as "2".
        property.put("retry-count", String.valueOf(retryCount));
        CallbackProxyFactory.getTracker().customEvent(page, AppStringUtils.join(page, "_Button-", event), property);
    }
}

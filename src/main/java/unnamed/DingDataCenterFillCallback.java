/*
 * Finishes a bulk fill of dings. Whatever the outcome, the current time is first stored under the
 * preference key for the last fill. Then the caller, if present, is called directly with the
 * result or the error.
 */
package unnamed;

import com.pnf.dex2jar1;

final class DingDataCenterFillCallback implements AsyncCallback<Boolean> {

    final DingDataCenter dataCenter;
    final AsyncCallback callback;
    /**
     * When false, a successful fill reports null to the caller instead of the Boolean result.
     */
    final boolean reportResult;

    DingDataCenterFillCallback(DingDataCenter dataCenter, AsyncCallback callback, boolean reportResult) {
        this.dataCenter = dataCenter;
        this.callback = callback;
        this.reportResult = reportResult;
    }

    @Override
    public void onProgress(Boolean o, int i) {

    }

    @Override
    public void onDataReceived(Boolean isSuc) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        PreferenceStore.putLong("key_last_time_of_fill_1000_dings", System.currentTimeMillis());
        if (this.callback != null) {
            // Callers get isSuc when reportResult is set and
            // null otherwise, called directly without notifySuccess.
            this.callback.onDataReceived(this.reportResult ? isSuc : null);
        }
    }

    @Override
    public void onException(String error, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The timestamp is written on failure as well, so the stored time marks the last attempt
        // rather than the last success.
        PreferenceStore.putLong("key_last_time_of_fill_1000_dings", System.currentTimeMillis());
        if (this.callback != null) {
            this.callback.onException(error, reason);
        }
    }
}

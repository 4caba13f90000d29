/*
 * Applies a focus-flag change to one ding, in memory and in the cache, and logs any runtime
 * failure instead of throwing.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar1;

public final class FocusStatusChangedRunnable implements Runnable {
    final FocusStatusObject focusStatus;
    final DingDataProvider provider;

    public FocusStatusChangedRunnable(DingDataProvider dingDataProvider, FocusStatusObject focusStatusObject) {
        this.provider = dingDataProvider;
        this.focusStatus = focusStatusObject;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingDataCenter dingDataCenter = this.provider.dataCenter;
        FocusStatusObject focusStatusObject = this.focusStatus;
        // An id of 0 is ignored.
        if (focusStatusObject != null && focusStatusObject.dingId.longValue() != 0L) {
            try {
                ObjectDing findDing = dingDataCenter.findDing(String.valueOf(focusStatusObject.dingId));
                if (findDing != null) {
                    findDing.setFocused(focusStatusObject.focused.booleanValue());
                }
                // Listeners are notified before the cache is written; a RuntimeException from the
                // lookup, the setter, the notification or the cache write is caught and logged.
                dingDataCenter.notifyDataChanged();
                dingDataCenter.cache.setFocusStatus(String.valueOf(focusStatusObject.dingId), focusStatusObject.focused.booleanValue());
            } catch (RuntimeException e) {
                DingErrorLogger.logError("[dataCenter] on focus status changed exception", e);
            }
        }
    }
}

/*
 * Completion handler for confirming all dings. On success it takes the dings from the data
 * center's ordered and unordered lists, marks each one that DingChecks.shouldConfirm accepts as
 * ConfirmedFromApp, and records that status in the cache for every non-null ding. It then fires
 * one data-changed notice before reporting success. Failures are logged and passed to
 * notifyFailure.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar1;

import java.util.Iterator;
import java.util.List;

final class DingDataCenter$2 implements AsyncCallback {
    final DingDataCenter dataCenter;
    final Callback callback;

    DingDataCenter$2(DingDataCenter dataCenter, Callback callback) {
        this.dataCenter = dataCenter;
        this.callback = callback;
    }

    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingLogger.log(new String[]{"[confirmAllDing] confirm success."});
        List dings = DingListHelper.getInstance().getDings(this.dataCenter.dings.getOrderlyAndOrderless());
        // A null or empty list skips the updates and the data-changed notice, but success is still
        // reported.
        if (dings != null && !dings.isEmpty()) {
            Iterator iterator = dings.iterator();

            while(iterator.hasNext()) {
                ObjectDing ding = (ObjectDing)iterator.next();
                if (ding != null) {
                    if (DingChecks.shouldConfirm(ding)) {
                        ding.setConfirmationStatus(ObjectDing.ConfirmationStatus.ConfirmedFromApp);
                    }

                    // The cache write sits outside the shouldConfirm check, so the cache marks
                    // every ding confirmed even when the in-memory object keeps its old status.
                    this.dataCenter.cache.setConfirmationStatus(ding.getDingId(), ObjectDing.ConfirmationStatus.ConfirmedFromApp);
                }
            }

            this.dataCenter.notifyDataChanged();
        }

        this.dataCenter.notifySuccess(this.callback, null);
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingLogger.log("[confirmAllDing] failed, code:", code, ", reason:", reason);
        this.dataCenter.notifyFailure(this.callback, code, reason);
    }
}

/*
 * Completion listener for a forward load step that keeps loading until two targets are met. When
 * the data center holds fewer dings than limit, it fetches one more DingAll page after the last
 * ding, sized to the shortfall, and then calls checkLimit; otherwise it calls checkLimit at once.
 * checkLimit tops the cache up toward 1000 entries through loadDingsUpTo, or reports success with
 * null once the cache exceeds 1000. Errors at either stage end at the wrapped callback's
 * onException.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.IDataDingProvider;
import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar1;

final class DingDataCenter$28 implements AsyncCallback {
    final DingDataCenter dataCenter;
    final int limit;
    final DingPaging.Range range;
    final AsyncCallback callback;

    DingDataCenter$28(DingDataCenter dataCenter, int limit, DingPaging.Range range, AsyncCallback callback) {
        this.dataCenter = dataCenter;
        this.limit = limit;
        this.range = range;
        this.callback = callback;
    }

    public final void onDataReceived(Object result) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        (new String[1])[0] = "forwardCompletedListener onDataReceived";
        DingLogger.log(new String[]{"forwardCompletedListener onDataReceived"});
        // Example: with limit 50 and 30 dings loaded, this requests a page of 20 anchored on the
        // 30th ding. With an empty list, the anchor is null and all 50 are requested. A null list
        // goes straight to checkLimit.
        if (this.dataCenter.dings != null && this.dataCenter.dings.size() < this.limit) {
            ObjectDing ding = null;
            int size;
            if (!this.dataCenter.dings.isEmpty()) {
                size = this.dataCenter.dings.size();
                ding = this.dataCenter.dings.get(size - 1);
            } else {
                size = 0;
            }

            this.dataCenter.loadDingPage(IDataDingProvider.DataSetType.DingAll, ding, this.range.rangeType, this.limit - size, true, new DataCallbackWrapper(new AsyncCallback() {
                public final void onDataReceived(Object data) {
                    DingDataCenter$28.this.checkLimit();
                }

                public final void onProgress(Object data, int progress) {
                }

                public final void onException(String code, String reason) {
                    DingDataCenter$28.this.callback.onException(code, reason);
                }
            }));
        } else {
            this.checkLimit();
        }

    }

    void checkLimit() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        (new String[1])[0] = "check limit";
        DingLogger.log(new String[]{"check limit"});
        int total = this.dataCenter.cache.size();
        // Example: 940 cached entries request 60 more. At exactly 1000, loadDingsUpTo is still
        // called, with a count of 0.
        if (total <= 1000) {
            DingDataCenter.loadDingsUpTo(this.dataCenter, 1000 - total, new DataCallbackWrapper<>(this.callback));
        } else {
            this.callback.onDataReceived(null);
        }

    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        (new String[1])[0] = "forwardCompletedListener onException";
        DingLogger.log(new String[]{"forwardCompletedListener onException"});
        this.callback.onException(code, reason);
    }
}

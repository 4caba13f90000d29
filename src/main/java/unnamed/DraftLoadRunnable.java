/*
 * Reads the draft for a Draft's bizType and bizId from the draft data source and passes it to
 * Draft.deliverResult, which posts it to the main handler. When the data source is unavailable,
 * null is delivered.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar4;

public final class DraftLoadRunnable implements Runnable {
    final Callback<DraftInfo> callback;
    final Draft draft;

    public DraftLoadRunnable(Draft draft, Callback<DraftInfo> callback) {
        this.draft = draft;
        this.callback = callback;
    }

    public final void run() {
        dex2jar4.mark(dex2jar4.check() ? 1 : 0);
        DraftInfo draftInfo = null;
        DraftDataSource draftDs = (DraftDataSourceImpl) DataSourceCenter.Holder.INSTANCE.getDataSource("DraftDataSourceImpl");
        if (draftDs != null) {
            draftInfo = draftDs.query(this.draft.bizType, this.draft.bizId);
        }
        this.draft.deliverResult(this.callback, draftInfo);
    }
}

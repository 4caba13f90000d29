/*
 * Identifies one conversation's draft by bizType "1" and the conversation id, and carries the
 * worker and main-thread steps around it. deleteDraft removes the stored draft on a "DraftManager"
 * worker, and deliverResult hands a loaded DraftInfo to a callback on the main handler, which
 * DraftLoadRunnable relies on.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.pnf.dex2jar4;

public final class Draft {
    public String bizId;
    public String bizType;

    /**
     * The constructor is private, so every Draft made here has bizType "1".
     */
    public static Draft create(String conversationId) {
        return new Draft("1", conversationId);
    }

    private Draft(String bizType, String bizId) {
        this.bizType = bizType;
        this.bizId = bizId;
    }

    public final void deleteDraft() {
        dex2jar4.mark(dex2jar4.check() ? 1 : 0);
        // Skips deletion when either key is empty; an unavailable data source also leaves nothing
        // deleted, with no error.
        if (!TextUtils.isEmpty(this.bizId) && !TextUtils.isEmpty(this.bizType)) {
            AppUtils.newWorker("DraftManager", 1).start(new Runnable() {
                public final void run() {
                    dex2jar4.mark(dex2jar4.check() ? 1 : 0);
                    DraftDataSource draftDs = (DraftDataSourceImpl) DataSourceCenter.Holder.INSTANCE.getDataSource("DraftDataSourceImpl");
                    if (draftDs != null) {
                        draftDs.delete(Draft.this.bizType, Draft.this.bizId);
                    }
                }
            });
        }
    }

    public void deliverResult(final Callback<DraftInfo> callback, final DraftInfo draftInfo) {
        dex2jar4.mark(dex2jar4.check() ? 1 : 0);
        if (callback != null) {
            // Posts onSuccess to the main handler; a null draftInfo is still delivered, so callers
            // must handle null.
            MainHandler.get().post(new Runnable() {
                public final void run() {
                    dex2jar4.mark(dex2jar4.check() ? 1 : 0);
                    callback.onSuccess(draftInfo);
                }
            });
        }
    }
}

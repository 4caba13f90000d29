/*
 * Completion handler for marking all comment reminders read remotely. On success it gathers the
 * distinct ding ids of the cached reminders, refreshes each matching ding through updateDing,
 * clears the reminder cache and reports success. On failure it logs and calls notifyFailure,
 * leaving the cache as it was.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar1;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

final class DingDataCenter$3 implements AsyncCallback {
    final DingDataCenter dataCenter;
    final Callback callback;

    DingDataCenter$3(DingDataCenter dataCenter, Callback callback) {
        this.dataCenter = dataCenter;
        this.callback = callback;
    }

    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingLogger.log(new String[]{"[DingDataCenter] confirmAllCommentRemindsByRemote  readAllComment success."});
        List reminds = this.dataCenter.commentRemindCache.getReminds();
        // When no reminders are cached, nothing is updated or cleared, but success is still
        // reported.
        if (!reminds.isEmpty()) {
            // The set collapses repeats, so a ding with three reminders is updated once.
            HashSet dingIds = new HashSet();
            Iterator iterator = reminds.iterator();

            while(iterator.hasNext()) {
                CommentRemind remind = (CommentRemind)iterator.next();
                if (remind != null) {
                    dingIds.add(remind.dingId);
                }
            }

            iterator = dingIds.iterator();

            while(iterator.hasNext()) {
                Long dingId = (Long)iterator.next();
                if (dingId != null) {
                    ObjectDing ding = this.dataCenter.findDing(String.valueOf(dingId));
                    this.dataCenter.updateDing(ding);
                }
            }

            // Clearing comes after the updates, so the reminder cache is still full while each
            // updateDing call runs.
            this.dataCenter.commentRemindCache.clear();
        }

        this.dataCenter.notifySuccess(this.callback, null);
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingLogger.log("[DingDataCenter] confirmAllCommentRemindsByRemote failed, code:", code, ", reason:", reason);
        this.dataCenter.notifyFailure(this.callback, code, reason);
    }
}

/*
 * Applies a pushed task update. It records the push with the cache manager for created tasks the
 * user owns or belongs to. It then merges the ding into the loaded copy, or caches it as given
 * when none is loaded, and notifies data-change listeners.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar1;

import java.util.Arrays;

public final class DingSaveRunnable implements Runnable {
    final TaskUpdatedPushData pushData;
    final DingDataProvider provider;

    public DingSaveRunnable(DingDataProvider dingDataProvider, TaskUpdatedPushData taskUpdatedPushData) {
        this.provider = dingDataProvider;
        this.pushData = taskUpdatedPushData;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingDataCenter dingDataCenter = this.provider.dataCenter;
        TaskUpdatedPushData taskUpdatedPushData = this.pushData;
        if (taskUpdatedPushData != null) {
            ObjectDing objectDing = taskUpdatedPushData.ding;
            if (objectDing != null) {
                // The push is recorded only when the task is created and the user is its owner or
                // a member; the ding update below happens either way.
                if (DingChecks.isTaskCreated(objectDing) && (DingChecks.isTaskOwner(objectDing) || DingChecks.isTaskMember(objectDing))) {
                    DingCacheManager.getInstance().saveTaskPush(taskUpdatedPushData);
                }
                ObjectDing findDing = dingDataCenter.findDing(objectDing.getDingId());
                if (findDing != null) {
                    findDing.updateFrom(objectDing);
                    DingEventUtil.updateEventAction(findDing);
                    dingDataCenter.cache.saveAll(Arrays.asList(new ObjectDing[]{findDing}));
                } else {
                    dingDataCenter.cache.saveAll(Arrays.asList(new ObjectDing[]{objectDing}));
                }
                // Listeners are notified through the data center, after the cache save, whichever
                // branch ran.
                dingDataCenter.notifyDataChanged();
            }
        }
    }
}

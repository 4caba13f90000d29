/*
 * Handles an invitation change by optionally caching the invitation, then removing the ding from
 * the data center.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar1;

public final class InvitationUpdateRunnable implements Runnable {
    final InvitationChangeData changeData;
    /**
     * When false, the invitation is never cached, though the ding is still removed.
     */
    final boolean cacheInvitation;
    final DingDataProvider provider;

    public InvitationUpdateRunnable(DingDataProvider dingDataProvider, InvitationChangeData invitationChangeData, boolean cacheInvitation) {
        this.provider = dingDataProvider;
        this.changeData = invitationChangeData;
        this.cacheInvitation = cacheInvitation;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingDataCenter dingDataCenter = this.provider.dataCenter;
        InvitationChangeData invitationChangeData = this.changeData;
        boolean cacheInvitation = this.cacheInvitation;
        if (invitationChangeData != null) {
            ObjectDing objectDing = invitationChangeData.ding;
            if (objectDing != null) {
                // Dings that are not invitable, and sub-task dings, are not cached.
                if (cacheInvitation && DingChecks.isInvitable(objectDing) && !DingChecks.isSubTask(objectDing)) {
                    DingCacheManager.getInstance().cacheInvitation(invitationChangeData);
                }
                // Removal happens whatever the caching decision was, using the ding carried in the
                // change data.
                dingDataCenter.removeDing(objectDing);
            }
        }
    }
}

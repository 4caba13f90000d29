/*
 * Applies an invitation cancellation. The invitation is copied onto the loaded ding, and the cache
 * manager is asked to cancel it for invitable dings that are not tasks. The invitation status is
 * then written to the cache, and listeners are notified.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar1;

public final class InvitationCancelRunnable implements Runnable {
    final InvitationChangeData changeData;
    final DingDataProvider provider;

    public InvitationCancelRunnable(DingDataProvider dingDataProvider, InvitationChangeData invitationChangeData) {
        this.provider = dingDataProvider;
        this.changeData = invitationChangeData;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingDataCenter dingDataCenter = this.provider.dataCenter;
        InvitationChangeData invitationChangeData = this.changeData;
        if (invitationChangeData != null) {
            ObjectDing objectDing = invitationChangeData.ding;
            if (objectDing != null) {
                ObjectDing findDing = dingDataCenter.findDing(objectDing.getDingId());
                if (findDing != null) {
                    // Only the invitation is copied; the loaded ding's other fields stay as they
                    // are.
                    findDing.setInvitation(objectDing.getInvitation());
                }
                // These checks use the ding from the change data, which is present even when the ding is not loaded.
                if (DingChecks.isInvitable(objectDing) && !DingChecks.isTaskDing(objectDing)) {
                    DingCacheManager.getInstance().cancelInvitation(invitationChangeData);
                }
                // A NumberFormatException from this cache write is logged and does not stop the
                // data-changed notification below.
                try {
                    dingDataCenter.cache.setInvitationStatus(NumberUtils.parseLong(objectDing.getDingId(), 0L), objectDing.getInvitationStatus().getValue());
                } catch (NumberFormatException e) {
                    DingErrorLogger.logError("[dataCenter] on invitation cancel exception", e);
                }
                dingDataCenter.notifyDataChanged();
            }
        }
    }
}

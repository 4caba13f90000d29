/*
 * Applies a pushed receiver-confirmation change to one ding. The new unconfirmed count goes to the
 * cache, and the in-memory ding is updated if it is loaded. A notification may be raised when a
 * sent ding becomes fully confirmed. Then a confirm event, when a listener exists, and a follow-up
 * runnable are posted to the data store. All state is reached through the provider's data center,
 * and the three constructor values are read once in run().
 */
package unnamed;

import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.base.objects.ObjectDingSent;
import com.pnf.dex2jar1;

public final class ConfirmChangeRunnable implements Runnable {
    final DingConfirmedByReceiver confirmed;
    /**
     * Notification mode from the push; it is copied onto the sent ding before the mute check, so
     * that check reads this mode rather than the one stored on the ding.
     */
    final int notifyMode;
    final DingDataProvider provider;

    public ConfirmChangeRunnable(DingDataProvider dingDataProvider, DingConfirmedByReceiver dingConfirmedByReceiver, int i) {
        this.provider = dingDataProvider;
        this.confirmed = dingConfirmedByReceiver;
        this.notifyMode = i;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingDataCenter dingDataCenter = this.provider.dataCenter;
        DingConfirmedByReceiver dingConfirmedByReceiver = this.confirmed;
        int i = this.notifyMode;
        // Nothing happens without a ding id; a null count is treated as 0, which counts as fully
        // confirmed.
        if (dingConfirmedByReceiver != null && dingConfirmedByReceiver.dingId != null) {
            int intValue;
            if (dingConfirmedByReceiver.count != null) {
                intValue = dingConfirmedByReceiver.count.intValue();
            } else {
                intValue = 0;
            }
            // The cache is written before the in-memory lookup, so it is updated even when the
            // ding is not loaded.
            dingDataCenter.cache.setUnconfirmedCount(String.valueOf(dingConfirmedByReceiver.dingId), intValue);
            ObjectDing findDing = dingDataCenter.findDing(String.valueOf(dingConfirmedByReceiver.dingId));
            if (findDing instanceof ObjectDingSent) {
                ObjectDingSent objectDingSent = (ObjectDingSent) findDing;
                objectDingSent.notifyMode = i;
                // Notifies only on a transition to zero: for example, the pushed count is 0 while
                // the ding still shows 3 unconfirmed. This must run before the stored count is
                // lowered below, or the ding would already read 0.
                if (intValue == 0 && objectDingSent.getUnconfirmedCount() != 0) {
                    DingNotifier instance = DingNotifier.getInstance();
                    // Skipped when the new notify mode is muted, for task dings, and for meetings
                    // whose meeting type is 1.
                    if (objectDingSent != null && !DingNotifier.isMuted(objectDingSent.notifyMode) && !DingChecks.isTaskDing(objectDingSent) && (!DingChecks.isMeeting(objectDingSent) || objectDingSent.getMeetingType() != 1)) {
                        int messageResId;
                        // Read-receipt mode picks the all-have-read message; otherwise the
                        // confirmed message is used.
                        if (DingInterface.getInstance().isReadReceiptMode()) {
                            messageResId = R.string.dt_ding_all_have_read;
                        } else {
                            messageResId = R.string.ding_notification_confirmed;
                        }
                        instance.notify(objectDingSent.getDingId(), AppContextHolder.getInstance().getContext().getString(messageResId), DingNotifier.buildParams(objectDingSent), false, false);
                    }
                }
            }
            // The stored count only decreases here: a pushed 2 replaces a stored 5, while a pushed
            // 7 or an equal 5 leaves it unchanged.
            if (!(findDing == null || findDing.getUnconfirmedCount() <= intValue)) {
                findDing.setUnconfirmedCount(intValue);
            }
            // The event is built only when a listener is registered; each numeric field falls back
            // to 0 when it cannot be parsed.
            if (dingDataCenter.listener != null && dingConfirmedByReceiver != null) {
                DingConfirmEvent dingConfirmEvent = new DingConfirmEvent();
                dingConfirmEvent.dingId = NumberUtils.parseLong(dingConfirmedByReceiver.dingId, 0L);
                dingConfirmEvent.uid = NumberUtils.parseLong(dingConfirmedByReceiver.uid, 0L);
                dingConfirmEvent.ownerUid = NumberUtils.parseLong(dingConfirmedByReceiver.ownerUid, 0L);
                dingConfirmEvent.count = NumberUtils.parseInt(dingConfirmedByReceiver.count, 0);
                dingConfirmEvent.status = dingConfirmedByReceiver.confirmType;
                dingConfirmEvent.total = NumberUtils.parseInt(dingConfirmedByReceiver.total, 0);
                dingDataCenter.store.post(new DingDataCenter$23(dingDataCenter, dingConfirmEvent));
                DingLog.log("[DingDataCenter] notifyConfirmChange dingUnConfirmObject", String.valueOf(dingConfirmEvent));
            }
            // Posted whether or not a listener exists, and even when no ding was found in memory.
            dingDataCenter.store.post(new ConfirmDingRunnable(dingDataCenter, findDing, dingConfirmedByReceiver));
        }
    }
}

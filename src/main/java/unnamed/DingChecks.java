package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.base.objects.idl.DingEventsWrapperModel;

/** The rules about a ding that the data center and the ding screens share. */
public final class DingChecks {
    private DingChecks() {
    }

    /** A task (biz type 1) or a sub-task (biz type 3), as against a plain ding (0). */
    public static boolean isTask(int bizType) {
        return bizType == 1 || bizType == 3;
    }

    public static boolean isValidDingId(long dingId) {
        return dingId > 0;
    }

    public static boolean isValidDingId(String dingId) {
        return isValidDingId(NumberUtils.parseLong(dingId, 0L));
    }

    public static boolean isValidDing(ObjectDing ding) {
        return ding != null && isValidDingId(ding.getDingId());
    }

    /** Only a receiver confirms a ding. */
    public static boolean isConfirmable(ObjectDing ding) {
        return ding != null && ding.getIdentity() == ObjectDing.Identity.Receiver;
    }

    /** A received ding not yet confirmed. */
    public static boolean shouldConfirm(ObjectDing ding) {
        return isConfirmable(ding) && !ding.isConfirmed();
    }

    /** Dings in the lists are kept in order; deleted and cleared ones stand aside. */
    public static boolean needsOrderly(ObjectDing ding) {
        return ding != null && ding.getOperationStatus() == ObjectDing.DingOperationStatus.NORMAL;
    }

    /** A task that the user was given by someone else: only its own finish state counts. */
    public static boolean isFinishOnlyTask(ObjectDing ding) {
        return ding != null && ding.getIdentity() == ObjectDing.Identity.Receiver;
    }

    /**
     * A task that the user gave themself as well: both their own finish state and that of the
     * others count.
     */
    public static boolean isTwoStatusTask(ObjectDing ding) {
        return ding != null && ding.getIdentity() == ObjectDing.Identity.Sender
                && ding.getReceiverUids().contains(ding.getCreatorUid());
    }

    /** The ding was turned into calendar events: its events wrapper lists some. */
    public static boolean isInCalendar(ObjectDing ding) {
        Object bizObj = ding == null ? null : ding.bizObjectHolder.get();
        return bizObj instanceof DingEventsWrapperModel && ((DingEventsWrapperModel) bizObj).eventModels != null
                && !((DingEventsWrapperModel) bizObj).eventModels.isEmpty();
    }

    /** The ding stands in the to-do list: it has a deadline. */
    public static boolean isInTodo(ObjectDing ding) {
        return ding != null && ding.deadline > 0;
    }
}

package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.base.objects.idl.DingEventsWrapperModel;
import com.alibaba.android.ding.base.objects.idl.EventModel;
import com.alibaba.android.ding.base.objects.idl.RecurRuleModel;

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

    /** A task ding (biz type 1). */
    public static boolean isTaskDing(ObjectDing ding) {
        return ding != null && ding.getBizType() == 1;
    }

    /** A sub-task of a task (biz type 3). */
    public static boolean isSubTask(ObjectDing ding) {
        return ding != null && ding.getBizType() == 3;
    }

    /** A meeting ding (biz type 2). */
    public static boolean isMeeting(ObjectDing ding) {
        return ding != null && ding.getBizType() == 2;
    }

    /** A ding that invites its receivers: a meeting, whose changes and cancellation they are told of. */
    public static boolean isInvitable(ObjectDing ding) {
        return isMeeting(ding);
    }

    /** A task or sub-task that still runs (its sender has not ended it). */
    public static boolean isTaskCreated(ObjectDing ding) {
        return ding != null && isTask(ding.getBizType()) && ding.getDingStatus() != 3;
    }

    /** A task that the user owns. */
    public static boolean isTaskOwner(ObjectDing ding) {
        return ding != null && isTask(ding.getBizType()) && ding.getOwnerUid() != 0
                && ding.getOwnerUid() == UserAccountManager.getInstance().getCurrentUid();
    }

    /** A task given to the user. */
    public static boolean isTaskMember(ObjectDing ding) {
        return ding != null && isTask(ding.getBizType())
                && ding.getReceiverUids().contains(UserAccountManager.getInstance().getCurrentUid());
    }

    /** A ding whose calendar event repeats: its first event has a repeat rule other than "none". */
    public static boolean isRecurringDing(ObjectDing ding) {
        Object bizObj = ding == null ? null : ding.bizObjectHolder.get();
        if (!(bizObj instanceof DingEventsWrapperModel)) {
            return false;
        }
        EventModel event = DingEventUtil.getFirstEventModel((DingEventsWrapperModel) bizObj);
        if (event == null || event.recurRules == null) {
            return false;
        }
        for (RecurRuleModel rule : event.recurRules) {
            if (rule != null && rule.frequency != null && rule.frequency > 0) {
                return true;
            }
        }
        return false;
    }

    /** A ding that the user created. */
    public static boolean isCreatedByMe(ObjectDing ding) {
        return ding != null && ding.getCreatorUid() != 0
                && ding.getCreatorUid() == UserAccountManager.getInstance().getCurrentUid();
    }

    /** What the user is asked before the ding is deleted. */
    public static String getDeleteMessage(ObjectDing ding) {
        return AppContextHolder.getInstance().getContext().getString(R.string.dt_ding_delete_confirm);
    }
}

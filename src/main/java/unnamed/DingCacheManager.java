package unnamed;

import android.text.TextUtils;

import com.alibaba.android.ding.base.objects.ObjectDing;

/**
 * Keeps the dings that pushes bring and tells the user about them: a ding that arrives, a changed
 * task, a changed or cancelled invitation and a remind each show the ding's notification of that
 * kind (numbered by the reminder codes that ReminderManager takes back).
 */
public final class DingCacheManager {
    static final int CODE_ARRIVED = 2;
    static final int CODE_TASK_REMIND = 3;
    static final int CODE_MEETING_REMIND = 4;
    static final int CODE_INVITATION_MODIFY = 5;
    static final int CODE_INVITATION_CANCEL = 6;
    static final int CODE_TASK_MODIFY = 8;

    private static final DingCacheManager INSTANCE = new DingCacheManager();

    public static DingCacheManager getInstance() {
        return INSTANCE;
    }

    /** Keeps a pushed ding that the user received, and tells the user it arrived. */
    public void saveDing(ObjectDing ding) {
        if (!DingChecks.isValidDing(ding)) {
            return;
        }
        DingLocalStore.getInstance().save(ding);
        DingNotifier.getInstance().notify(CODE_ARRIVED, ding.getDingId(), ding.content, DingNotifier.buildParams(ding), true, true);
    }

    /** Keeps a pushed ding that the user sent. */
    public void saveSentDing(ObjectDing ding) {
        if (DingChecks.isValidDing(ding)) {
            DingLocalStore.getInstance().save(ding);
        }
    }

    /** Keeps a pushed task change and shows its notice. */
    public void saveTaskPush(TaskUpdatedPushData data) {
        if (data == null || !DingChecks.isValidDing(data.ding)) {
            return;
        }
        DingLocalStore.getInstance().save(data.ding);
        show(CODE_TASK_MODIFY, data.ding, data.updateAlarmNotice);
    }

    /** Keeps a changed invitation and shows its notice. */
    public void cacheInvitation(InvitationChangeData data) {
        if (data == null || !DingChecks.isValidDing(data.ding)) {
            return;
        }
        DingLocalStore.getInstance().save(data.ding);
        show(CODE_INVITATION_MODIFY, data.ding, data.updateAlarmNotice);
    }

    /** Shows the notice of a cancelled invitation in place of its change notice. */
    public void cancelInvitation(InvitationChangeData data) {
        if (data == null || !DingChecks.isValidDing(data.ding)) {
            return;
        }
        ReminderManager.getInstance().cancel(CODE_INVITATION_MODIFY, data.ding.getDingId());
        show(CODE_INVITATION_CANCEL, data.ding, data.updateAlarmNotice);
    }

    /** Shows a remind about the ding: its title and text (a meeting's remind, else a task's). */
    public void showGeneralRemind(ObjectDing ding, GeneralRemind remind) {
        if (!DingChecks.isValidDing(ding) || remind == null) {
            return;
        }
        String text = TextUtils.isEmpty(remind.content) ? remind.title : remind.content;
        show(DingChecks.isMeeting(ding) ? CODE_MEETING_REMIND : CODE_TASK_REMIND, ding, text);
    }

    private static void show(int code, ObjectDing ding, String text) {
        DingNotifier.getInstance().notify(code, ding.getDingId(), TextUtils.isEmpty(text) ? ding.content : text,
                DingNotifier.buildParams(ding), true, false);
    }
}

package unnamed;

import com.alibaba.dingtalk.runtimebase.object.CheckInRemindCorpObject;

import java.util.List;

/** Rules over the check-in reminds of the home screen's attendance pop-up. */
public final class CheckInRemindUtils {

    private CheckInRemindUtils() {
    }

    /** Whether the signed-in user belongs to exactly one organisation. */
    public static boolean hasOnlyOneOrg() {
        return OrgEmployeeManager.getOrgCount() == 1L;
    }

    /** The remind of that check type that alerts last, or null when the list holds none of it. */
    public static CheckInRemindCorpObject findLatestRemind(List list, String checkType) {
        CheckInRemindCorpObject latest = null;
        if (list != null) {
            for (Object item : list) {
                CheckInRemindCorpObject remind = (CheckInRemindCorpObject) item;
                if (remind != null && checkType != null && checkType.equals(remind.mCheckType)
                        && (latest == null || remind.mAlertTime > latest.mAlertTime)) {
                    latest = remind;
                }
            }
        }
        return latest;
    }
}

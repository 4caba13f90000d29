package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

/** Writes a staff member's changed names into the records the app keeps: the signed-in user's own org records. */
public final class EmployeeCacheWriter {

    private EmployeeCacheWriter() {
    }

    /** An older version than the kept record changes nothing. */
    public static void updateEmployeeName(long orgId, long uid, String name, String namePinyin, String nick,
                                          String nickPinyin, long ver) {
        UserProfileExtensionObject me = UserAccountManager.getInstance().getCurrentUserProfile();
        if (me == null || me.uid != uid || me.orgEmployees == null) {
            return;
        }
        for (OrgEmployeeExtensionObject employee : me.orgEmployees) {
            if (employee != null && employee.orgId == orgId && ver >= employee.ver) {
                employee.orgUserName = name;
                employee.orgUserNamePinyin = namePinyin;
                employee.orgNickName = nick;
                employee.orgNickNamePinyin = nickPinyin;
                employee.ver = ver;
            }
        }
    }
}

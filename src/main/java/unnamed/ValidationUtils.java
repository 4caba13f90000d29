package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

/** Lookups the mail screens make on the signed-in user's profile. */
public final class ValidationUtils {
    private ValidationUtils() {
    }

    /** Whether the account is one of the app's own mail service, whose sender card the contact SDK keeps. */
    public static boolean isLocalAccount(String accountName) {
        return MailLoginHelper.isH5LoginEmail(accountName);
    }

    /** The signed-in user's profile with the organizations, or null. */
    public static UserProfileExtensionObject getUserProfile() {
        return AccountManager3.getInstance().getUserProfile();
    }

    /** The name of the user's organization whose mail address is mail, or null. */
    public static String getOrgName(String mail) {
        UserProfileExtensionObject profile = getUserProfile();
        if (TextUtils.isEmpty(mail) || profile == null || profile.orgEmployees == null) {
            return null;
        }
        for (OrgEmployeeExtensionObject employee : profile.orgEmployees) {
            if (employee != null && mail.equalsIgnoreCase(employee.orgEmail)) {
                return employee.orgName;
            }
        }
        return null;
    }
}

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
        return UserAccountManager.getInstance().getUserProfile();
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

    /** Whether the account's mail server searches mails: the app's own mail service does, agent accounts don't. */
    public static boolean supportsServerSearch(String accountName) {
        return !TextUtils.isEmpty(accountName) && isLocalAccount(accountName);
    }

    /** IMAP's port: 993 with SSL, 143 without. */
    public static int getDefaultImapPort(boolean ssl) {
        return ssl ? 993 : 143;
    }

    /** SMTP's port: 465 with SSL, 25 without. */
    public static int getDefaultSmtpPort(boolean ssl) {
        return ssl ? 465 : 25;
    }

    public static boolean isValidEmail(String address) {
        return !TextUtils.isEmpty(address) && android.util.Patterns.EMAIL_ADDRESS.matcher(address.trim()).matches();
    }

    /** The account's other addresses; the mail server that keeps them can't be reached here, so there are none. */
    public static void loadAliases(String accountName, ResultCallback<java.util.List<String>> callback) {
        callback.onSuccess(new java.util.ArrayList<String>());
    }

    public static boolean isValidAddress(String address) {
        return isValidEmail(address);
    }

    /** A mail account signed in on this device. */
    public static boolean isAccountValid(String accountName) {
        return MailLoginHelper.isValidAccount(accountName);
    }
}

package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.framework.account.datasource.AccountDatasourceImpl;
import com.alibaba.alimei.framework.datasource.FrameworkDatasourceCenter;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Questions the mail screens ask about the signed-in mail accounts.
 */
public final class MailLoginHelper {
    private MailLoginHelper() {
    }

    /** The mail address the screens act on: the default account. */
    public static String getCurrentMail() {
        return AccountManager.getCurrentAccount();
    }

    public static boolean isPrimaryMail(String mail) {
        return isMainAccount(mail);
    }

    /** Whether the account is the default (main) mail account of this device. */
    public static boolean isMainAccount(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return false;
        }
        String main = FrameworkDatasourceCenter.getInstance().getDatasourceInstance(AccountDatasourceImpl.class).getDefaultAccountName();
        return accountName.equalsIgnoreCase(main);
    }

    /** The addresses that the user's organisations gave the user, or null when no profile is loaded. */
    public static List<String> getDistributionOrgEmails() {
        UserProfileExtensionObject profile = ContactInterface.getInstance().getCurrentUserProfile();
        if (profile == null || profile.orgEmployees == null) {
            return null;
        }
        List<String> emails = new ArrayList<>();
        for (OrgEmployeeExtensionObject employee : profile.orgEmployees) {
            if (employee != null && !TextUtils.isEmpty(employee.orgEmail) && !emails.contains(employee.orgEmail)) {
                emails.add(employee.orgEmail);
            }
        }
        return emails;
    }

    /** Whether the address is hosted by the app's own mail service (its domains), which signs in through its web page. */
    public static boolean isH5LoginEmail(String email) {
        if (TextUtils.isEmpty(email) || email.indexOf('@') < 0) {
            return false;
        }
        String domain = email.substring(email.lastIndexOf('@') + 1);
        String[] domains = MailInterface.getInstance().getMailDomains(false);
        if (domains != null) {
            for (String d : domains) {
                if (domain.equalsIgnoreCase(d)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the user belongs to an organisation, whose mailboxes the sign-in screen then offers. */
    public static boolean shouldLoadOrgMails() {
        UserProfileExtensionObject profile = ContactInterface.getInstance().getCurrentUserProfile();
        return profile != null && profile.orgEmployees != null && !profile.orgEmployees.isEmpty();
    }

    /** Whether the account is signed in on this device. */
    public static boolean isValidAccount(String accountName) {
        return !TextUtils.isEmpty(accountName)
                && FrameworkDatasourceCenter.getInstance().getDatasourceInstance(AccountDatasourceImpl.class).getAccount(accountName) != null;
    }

    /** A mail account of an organization is one with an organization id. */
    public static boolean isOrgMail(long orgId) {
        return orgId > 0;
    }

    /** The user's organization whose mail address is mail, or null. */
    public static OrgEmployeeExtensionObject getOrgEmployee(String mail) {
        UserProfileExtensionObject profile = ValidationUtils.getUserProfile();
        if (TextUtils.isEmpty(mail) || profile == null || profile.orgEmployees == null) {
            return null;
        }
        for (OrgEmployeeExtensionObject employee : profile.orgEmployees) {
            if (employee != null && mail.equalsIgnoreCase(employee.orgEmail)) {
                return employee;
            }
        }
        return null;
    }

    /** An account signed in by OAuth holds a refresh token instead of a password. */
    public static boolean isOAuthAccount(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return false;
        }
        com.alibaba.alimei.framework.db.HostAuth auth = FrameworkDatasourceCenter.getInstance()
                .getDatasourceInstance(AccountDatasourceImpl.class).getHostAuth(accountName);
        return auth != null && !TextUtils.isEmpty(auth.refreshToken);
    }

    /** The name part of an address (before the @), for a participant with no display name. */
    public static String getNameFromAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return address;
        }
        int at = address.indexOf('@');
        return at > 0 ? address.substring(0, at) : address;
    }
}

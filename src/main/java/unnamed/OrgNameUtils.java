package unnamed;

import android.text.TextUtils;

/** The organisation name a space shows when its own organisation's name is not known. */
public final class OrgNameUtils {
    private OrgNameUtils() {
    }

    /** The organisation's name when the user is in it, else the name of the user's main organisation ("" if none). */
    public static String getDefaultOrgName(long orgId) {
        UserAccountManager account = UserAccountManager.getInstance();
        String name = orgId > 0L ? account.getOrgName(orgId) : null;
        if (TextUtils.isEmpty(name)) {
            name = account.getOrgName(account.getCurrentOrgId());
        }
        return name == null ? "" : name;
    }
}

/*
 * Builds the org's certification page address with the org id in its query, then passes it and the
 * id to UserUtils.appendOrgId.
 */
package unnamed;

import com.alibaba.android.user.contact.utils.UserUtils;

/** The organisation's certification page. */
public final class OrgAuthUrlHelper {

    private OrgAuthUrlHelper() {
    }

    public static String getAuthUrl(long orgId) {
        return UserUtils.appendOrgId(AppStringUtils.concat("https://h5.dingtalk.com/orgAuthRights/index.html?lwfrom=orgAuthRights&orgId=",
                String.valueOf(orgId)), orgId);
    }
}

/*
 * Works out, from the corp-to-SSID map kept by AlphaStorage and the current user's profile, which
 * corps the user administers and which corp owns a given SSID. buildAlphaConfig gathers the corps
 * that have at least one SSID, filterAdminCorpIds keeps those where the user's employee record is
 * flagged admin, and the result or an error code goes into an IntListHolder. findCorpIdBySsid and
 * findAdminEmployee read the same map and profile on their own; nothing here caches or changes
 * that state.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.alpha.AlphaInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.dingtalk.oabase.OAInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * C1相关Helper
 */
public final class AlphaHelper {

    /**
     * 构造config
     *
     * @return 返回config对象
     */
    public static IntListHolder buildAlphaConfig() {
        // count always receives a status code; items is set only on success and is left at the
        // holder's default on both error branches.
        IntListHolder config = new IntListHolder();

        List<String> allCorpIds = new ArrayList<String>();
        Map<String, List<String>> ssids = AlphaStorage.getInstance().getCorpSsids();

        if (ssids != null) {
            for (Map.Entry<String, List<String>> entry : ssids.entrySet()) {
                String corpId = entry.getKey();
                // Only corps with a non-empty key and at least one SSID count; e.g. {A:[x], B:[],
                // "":[y]} yields [A].
                if (entry.getValue() == null || entry.getValue().isEmpty() || TextUtils.isEmpty(corpId)) {
                    continue;
                }
                allCorpIds.add(corpId);
            }
        }

        if (allCorpIds.isEmpty()) {
            AlphaLogger.logMessage("AlphaHelper", "config c1 corpIds is empty");
            config.count = AlphaInterface.ErrorCode.ERROR_CODE_MESH_FAIL_NO_C1.mCode;
        } else {
            // A null result (no profile or employee list) and an empty one (admin of none of these
            // corps) map to the same error code.
            List<String> adminCorpIds = filterAdminCorpIds(allCorpIds);
            if (adminCorpIds == null || adminCorpIds.isEmpty()) {
                AlphaLogger.logMessage("AlphaHelper", "admin corpIds is empty");
                config.count = AlphaInterface.ErrorCode.ERROR_CODE_MESH_FAIL_NO_ADMIN_CORP_IDS.mCode;
            } else {
                config.count = AlphaInterface.ErrorCode.ERROR_CODE_DEFAULT.mCode;
                config.items = adminCorpIds;
            }
        }

        return config;
    }

    /**
     * config中包含C1，判断是否是管理员
     */
    private static List<String> filterAdminCorpIds(List<String> configCorpIds) {
        List<String> result = null;
        if (configCorpIds != null && !configCorpIds.isEmpty()) {
            UserProfileExtensionObject userProfile = UserAccountManager.getInstance().getUserProfile();
            if (userProfile != null && userProfile.orgEmployees != null) {
                result = new ArrayList<String>();
                for (OrgEmployeeExtensionObject orgEmployee : userProfile.orgEmployees) {
                    if (orgEmployee == null) {
                        continue;
                    }

                    if (orgEmployee.mIsAdmin) {
                        // Admin records hold an org id, so it is mapped to a corp id through
                        // OAInterface before the membership test.
                        String corpId = OAInterface.getInstance().getCorpId(orgEmployee.orgId);
                        if (!TextUtils.isEmpty(corpId) && configCorpIds.contains(corpId)) {
                            result.add(corpId);
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * 根据ssid查找对应corp,是否是c1
     */
    public static String findCorpIdBySsid(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }

        Map<String, List<String>> ssids = AlphaStorage.getInstance().getCorpSsids();
        if (ssids == null || ssids.isEmpty()) {
            return null;
        }

        String corpId = null;
        List<String> ssidList = null;
        for (Map.Entry<String, List<String>> entry : ssids.entrySet()) {
            if (entry == null) {
                continue;
            }
            // If two corps list the same SSID, whichever the map iterates first wins.
            corpId = entry.getKey();

            ssidList = entry.getValue();
            if (ssidList == null || ssidList.isEmpty()) {
                continue;
            }

            for (String currSsid : ssidList) {
                if (TextUtils.isEmpty(currSsid)) {
                    continue;
                }

                // Also accepts the caller's SSID wrapped in double quotes; e.g. stored Office
                // matches both Office and "Office".
                if (ssid.equals(currSsid) || ssid.equals("\"" + currSsid + "\"")) {
                    return corpId;
                }
            }
        }

        return null;
    }

    /**
     * 找到当前用户在corp中的员工信息
     */
    public static OrgEmployeeExtensionObject findAdminEmployee(String corpId) {
        // Returns the first employee record whose org detail has this corp id, or null when corpId
        // is empty, the profile or its list is missing, or nothing matches.
        OrgEmployeeExtensionObject employee = null;
        UserProfileExtensionObject userProfile = UserAccountManager.getInstance().getUserProfile();
        if (userProfile != null) {
            List<OrgEmployeeExtensionObject> orgEmployees = userProfile.orgEmployees;
            if (orgEmployees == null || orgEmployees.isEmpty()) {
                return null;
            }

            for (OrgEmployeeExtensionObject orgEmployee : orgEmployees) {
                if (TextUtils.isEmpty(corpId) || orgEmployee.orgDetail == null
                        || !corpId.equals(orgEmployee.orgDetail.corpId)) {
                    continue;
                }
                employee = orgEmployee;
                break;
            }
        }

        return employee;
    }
}

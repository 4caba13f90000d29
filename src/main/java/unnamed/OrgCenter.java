/*
 * Singleton that tracks which organization the circle feature shows. refreshCurrentOrg builds the
 * eligible org list from the user profile, picks the org whose id was saved in PreferenceStore (or
 * else the first one), and hands every listed org id to WorkUnreadCenter. getCurrentOrgId prefers
 * tempOrg over selectedOrg, and most other checks go through it. setCurrentOrg and
 * loadCurrentSelectedOrgInfo both persist the chosen id under "circle_key_cur_org_id" so the
 * choice survives restarts. Authority and gray checks delegate to CircleConfigManager and
 * CircleGrayUtil using the org id.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import java.util.ArrayList;
import java.util.List;

public class OrgCenter {
    //static variable:
    private static OrgCenter instance;
    //member variables:
    public OrgInfoObject tempOrg;
    /**
     * Chosen org, filled by refreshCurrentOrg or setCurrentOrg; null until one of them succeeds.
     */
    public OrgInfoObject selectedOrg;

    public static OrgCenter getInstance() {
        if (OrgCenter.instance == null) {
            synchronized (OrgCenter.class) {
                if (OrgCenter.instance == null) {
                    OrgCenter.instance = new OrgCenter();
                }
            }
        }
        return OrgCenter.instance;
    }

    private OrgCenter() {
    }

    public final void refreshCurrentOrg(boolean forceNew) {
        // Without forceNew, an already selected org makes this call do nothing, including the
        // WorkUnreadCenter init.
        if (forceNew) {
            this.selectedOrg = null;
        }
        if (null == selectedOrg) {
            List<OrgInfoObject> orgInfos = getOrgInfoList();
            // With no eligible orgs, selectedOrg stays null and WorkUnreadCenter is not
            // initialised.
            if (!CollectionUtils.isEmpty(orgInfos)) {
                loadCurrentSelectedOrgInfo(orgInfos);
                List<String> orgIdList = new ArrayList<>();
                for (OrgInfoObject orgInfo : orgInfos) {
                    String orgId = String.valueOf(orgInfo.orgId);
                    orgIdList.add(orgId);
                }
                WorkUnreadCenter.getInstance().init(orgIdList);
            }
        }
    }

    public final long getCurrentOrgId() {
        // tempOrg takes precedence; -1 means neither org is set.
        return tempOrg != null ? tempOrg.orgId
                : (selectedOrg != null ? selectedOrg.orgId : -1L);
    }

    public final boolean hasCurrentOrgAuthority(String whichAuth) {
        return CircleConfigManager.getInstance().hasAuthority(String.valueOf(getCurrentOrgId()), whichAuth);
    }

    public static boolean hasOrgAuthority(String orgId, String whichAuth) {
        return CircleConfigManager.getInstance().hasAuthority(orgId, whichAuth);
    }

    /**
     * 是否组织下发帖
     */
    public static boolean isOrgPost(SNPostObject post) {
        if (post == null) {
            return false;
        }
        boolean isOrgPost = post != null && post.feedType == 1;
        if (isOrgPost) {
            return true;
        }
        // A missing or non-numeric bizId parses to the fallback 0, which the next check rejects.
        final long orgId = NumberUtils.parseLong(post.bizId, 0);
        if (orgId <= 0) {
            return false;
        }
        if (CircleGrayUtil.isOrgSummaryForwardDetail(orgId)) {
            return true;
        }
        return false;
    }

    public final boolean isOrgIdEnabled(String orgId) {
        // Unparsable ids fall back to 0, which isOrgEnabled rejects.
        return isOrgEnabled(NumberUtils.parseLong(orgId, 0));
    }

    public static boolean isOrgEnabled(long orgId) {
        return (orgId <= 0) ? false : CircleGrayUtil.isMustSeeEnabled(orgId);
    }

    public final boolean isCurrentOrgPost(SNPostObject post) {
        if (post == null) {
            return false;
        }
        final long orgId = NumberUtils.parseLong(post.bizId, 0);
        // A bizId that does not parse becomes 0, so it matches only if the current org id is 0.
        return (orgId == getCurrentOrgId()) || (tempOrg != null && orgId == tempOrg.orgId);
    }

    /**
     * 组织切换了，返回状态
     */
    public final boolean setCurrentOrg(OrgInfoObject newOrgInfo) {
        boolean stateChanged = false;
        // Returns true and persists the id only for a non-null org when nothing is selected yet or
        // the id differs; re-selecting the same org returns false and writes nothing.
        if ((newOrgInfo != null)
                && (null == newOrgInfo || null == this.selectedOrg || selectedOrg.orgId != newOrgInfo.orgId)) {
            selectedOrg = newOrgInfo;
            PreferenceStore.putLong("circle_key_cur_org_id", newOrgInfo.orgId);
            stateChanged = true;
        }
        return stateChanged;
    }

    public static OrgInfoObject findOrgById(long orgId) {
        // -1 is the "no org" value from getCurrentOrgId, so it returns null at once.
        if (orgId == -1) {
            return null;
        }
        UserProfileExtensionObject userProfile = UserAccountManager.getInstance().getUserProfileExtension();
        if (null == userProfile) {
            return null;
        }
        final List<OrgEmployeeExtensionObject> empOrgs = userProfile.orgEmployees;
        if (CollectionUtils.isEmpty(empOrgs)) {
            return null;
        }
        // Searches every org the user belongs to, without the gray and entry filters that
        // getOrgInfoList applies.
        for (final OrgEmployeeExtensionObject empOrg : empOrgs) {
            if (null == empOrg) {
                continue;
            }
            final OrgInfoObject orgInfoObject = empOrg.orgDetail;
            if (null == orgInfoObject) {
                continue;
            }
            if (orgInfoObject.orgId == orgId) {
                return orgInfoObject;
            }
        }
        return null;
    }

    public static List<OrgInfoObject> getOrgInfoList() {
        List<OrgInfoObject> res = null;
        UserProfileExtensionObject profileExtensionObject = UserAccountManager.getInstance().getUserProfileExtension();
        if (null == profileExtensionObject) {
            // Returns null, not an empty list, when there is no profile or no employee records; a
            // list may still come back empty if every org is filtered out.
            return res;
        }
        List<OrgEmployeeExtensionObject> orgEmployees = profileExtensionObject.orgEmployees;
        if (CollectionUtils.isEmpty(orgEmployees)) {
            return res;
        }
        res = CollectionUtils.newArrayList(orgEmployees.size());
        for (OrgEmployeeExtensionObject employee : orgEmployees) {
            if (employee == null) {
                continue;
            }
            OrgInfoObject org = employee.orgDetail;
            // An org is kept only if it passes both the V2 gray check and the entry-enabled config
            // check.
            if (null != org && CircleGrayUtil.isEnabledV2(org.orgId) && CircleConfigManager.getInstance().isEntryEnabled(String.valueOf(org.orgId))) {
                res.add(org);
            }
        }
        CircleLogger.logCircleMessage(new String[]{"[OrgCenter] getOrgInfoObjects size=", String.valueOf(res.size())});
        return res;
    }

    /**
     * 从组织列表中选取本地保存id对应的组织，找不到时取第一个
     * <P/>
     * 配合{@link #refreshCurrentOrg}方法调用
     */
    private void loadCurrentSelectedOrgInfo(List<OrgInfoObject> orgInfoList) {
        if (CollectionUtils.isEmpty(orgInfoList)) {
            return;
        }
        // -1 is returned when no id was saved, which matches no org, so the first org is chosen.
        long orgId = PreferenceStore.getLong("circle_key_cur_org_id", -1L);
        CircleLogger.logCircleMessage(new String[]{"[OrgCenter] loadCurrentSelectedOrgInfo orgId=", String.valueOf(orgId)});
        OrgInfoObject org = null;
        for (OrgInfoObject orgInfoObject : orgInfoList) {
            if (orgInfoObject == null) {
                continue;
            }
            if (orgInfoObject.orgId == orgId) {
                org = orgInfoObject;
                break;
            }
        }
        if (org == null) {
            // Example: saved id 7 with orgs [3, 5] selects org 3 and then overwrites the saved id
            // with 3.
            org = orgInfoList.get(0);
        }
        this.selectedOrg = org;
        if (this.selectedOrg != null) {
            if (orgId != this.selectedOrg.orgId) {
                PreferenceStore.putLong("circle_key_cur_org_id", this.selectedOrg.orgId);
            }
        }
        if (null != org) {
            CircleLogger.logCircleMessage(new String[]{"[OrgCenter] loadCurrentSelectedOrgInfo orgId=", String.valueOf(org.orgId), ", orgName=", org.orgName});
        }
    }
}

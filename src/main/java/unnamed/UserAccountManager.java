package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgSettingsObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import java.util.List;

/**
 * The signed-in user's account: the uid and nick are kept in the app's shared preferences, the
 * full profile (with the user's organisations) in memory once login or a profile fetch hands it in.
 */
public class UserAccountManager {
    /** Turns loaded profiles into the user's language; none is set by default. */
    public LocalizationConverter localizationConverter;

    private static final String PREFS = "account_session";
    private static final String KEY_UID = "uid";
    private static final String KEY_NICK = "nick";
    private static final UserAccountManager INSTANCE = new UserAccountManager();

    /** Set when the user's profile changed and screens showing it should reload. */
    public boolean profileChanged;
    /** Set once the password flag of the account was checked in this run. */
    public boolean passwordFlagChecked;
    /** Set by the login flow for an account that was just registered. */
    public boolean isNewUser;

    private UserProfileExtensionObject profile;

    protected UserAccountManager() {
    }

    public static UserAccountManager getInstance() {
        return INSTANCE;
    }

    public static UserAccountManager get() {
        return INSTANCE;
    }

    /** The uid as it goes into a link: hexadecimal, so that it is not read as a phone number. */
    public static String encodeUid(long uid) {
        return Long.toHexString(uid);
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ---- uid ----

    public long getCurrentUid() {
        if (profile != null && profile.uid > 0L) {
            return profile.uid;
        }
        return prefs().getLong(KEY_UID, 0L);
    }

    public long getUid() {
        return getCurrentUid();
    }

    public long getUserId() {
        return getCurrentUid();
    }

    public long getCurrentUserId() {
        return getCurrentUid();
    }

    public long getAccountId() {
        return getCurrentUid();
    }

    public void setCurrentUid(long uid) {
        setUid(uid);
    }

    /** Sets the signed-in uid; a uid of 0 or less signs the user out and drops the profile. */
    public void setUid(long uid) {
        if (uid <= 0L) {
            profile = null;
            prefs().edit().remove(KEY_UID).remove(KEY_NICK).apply();
        } else {
            boolean otherAccount = getCurrentUid() != uid;
            if (profile != null && profile.uid != uid) {
                profile = null;
            }
            SharedPreferences.Editor editor = prefs().edit().putLong(KEY_UID, uid);
            if (otherAccount) {
                editor.remove(KEY_NICK);
            }
            editor.apply();
        }
    }

    public boolean isLoggedIn() {
        return getCurrentUid() > 0L;
    }

    // ---- profile ----

    public UserProfileExtensionObject getUserProfile() {
        return profile;
    }

    public UserProfileExtensionObject getCurrentUserProfile() {
        return profile;
    }

    public UserProfileExtensionObject getUserProfileExtension() {
        return profile;
    }

    public UserProfileExtensionObject getCurrentUser() {
        return profile;
    }

    public UserProfileExtensionObject getProfile() {
        return profile;
    }

    /** Keeps the profile as the signed-in user's; its uid and nick are saved too. Null drops it. */
    public void setUserProfile(UserProfileExtensionObject userProfile) {
        profile = userProfile;
        if (userProfile != null) {
            SharedPreferences.Editor editor = prefs().edit();
            if (userProfile.uid > 0L) {
                editor.putLong(KEY_UID, userProfile.uid);
            }
            editor.putString(KEY_NICK, userProfile.nick).apply();
            profileChanged = true;
        }
    }

    public void setCurrentProfile(UserProfileExtensionObject userProfile) {
        setUserProfile(userProfile);
    }

    public void saveUserProfile(UserProfileExtensionObject userProfile) {
        setUserProfile(userProfile);
    }

    /** Saves the profile of the account with this uid, the signed-in one's. */
    public void saveUserProfile(UserProfileExtensionObject userProfile, long uid) {
        setUserProfile(userProfile);
    }

    public void setProfile(UserProfileExtensionObject userProfile) {
        setUserProfile(userProfile);
    }

    /** Only a profile of the signed-in user (or any, while nobody is signed in) replaces it. */
    public void updateProfile(UserProfileExtensionObject userProfile) {
        if (userProfile == null) {
            return;
        }
        long uid = getCurrentUid();
        if (uid <= 0L || userProfile.uid == uid) {
            setUserProfile(userProfile);
        }
    }

    public void updateCurrentUserProfile(UserProfileExtensionObject userProfile) {
        updateProfile(userProfile);
    }

    public void updateCurrentUser(UserProfileExtensionObject userProfile) {
        updateProfile(userProfile);
    }

    /** Tells the account listeners that the user's profile changed. */
    public void notifyUserChanged(UserProfileExtensionObject userProfile, long uid) {
        ConcernService.getInstance().notifyProfileChanged(userProfile);
    }

    public void updateUserProfile(UserProfileExtensionObject userProfile) {
        updateProfile(userProfile);
    }

    /** Keeps the profile that the sign-in of the account uid gave: that account is now the signed-in one. */
    public void updateUserProfile(UserProfileExtensionObject userProfile, long uid) {
        saveProfile(userProfile, uid);
    }

    public void updateUserProfileCache(UserProfileExtensionObject userProfile, long uid) {
        updateUserProfile(userProfile, uid);
    }

    /** Saves the profile as the signed-in user's (its own uid, else the signed-in one). */
    public void saveProfile(UserProfileExtensionObject userProfile) {
        saveProfile(userProfile, userProfile != null && userProfile.uid > 0L ? userProfile.uid : getCurrentUid());
    }

    /** Saves the profile as that of the given uid, which becomes the signed-in user. */
    public void saveProfile(UserProfileExtensionObject userProfile, long uid) {
        if (userProfile != null && userProfile.uid <= 0L) {
            userProfile.uid = uid;
        }
        setUid(uid);
        setUserProfile(userProfile);
    }

    // ---- names ----

    public String getNickname() {
        if (profile != null && !TextUtils.isEmpty(profile.nick)) {
            return profile.nick;
        }
        return prefs().getString(KEY_NICK, "");
    }

    public String getCurrentNick() {
        return getNickname();
    }

    public String getUserName() {
        return getNickname();
    }

    public String getNick() {
        return getNickname();
    }

    public String getNickName() {
        return getNickname();
    }

    public String getCurrentUserNick() {
        return getNickname();
    }

    public String getCurrentUserName() {
        return getNickname();
    }

    // ---- organisations ----

    private List<OrgEmployeeExtensionObject> orgs() {
        return profile != null ? profile.orgEmployees : null;
    }

    private OrgEmployeeExtensionObject findOrg(long orgId) {
        List<OrgEmployeeExtensionObject> list = orgs();
        if (list != null) {
            for (OrgEmployeeExtensionObject org : list) {
                if (org != null && org.orgId == orgId) {
                    return org;
                }
            }
        }
        return null;
    }

    public boolean hasOrganization() {
        List<OrgEmployeeExtensionObject> list = orgs();
        return list != null && !list.isEmpty();
    }

    public boolean belongsToOrg(long orgId) {
        return findOrg(orgId) != null;
    }

    /** The main organisation's id, else the first one's; 0 without an organisation. */
    public long getCurrentOrgId() {
        List<OrgEmployeeExtensionObject> list = orgs();
        if (list == null || list.isEmpty()) {
            return 0L;
        }
        for (OrgEmployeeExtensionObject org : list) {
            if (org != null && org.isMainOrg) {
                return org.orgId;
            }
        }
        return list.get(0) != null ? list.get(0).orgId : 0L;
    }

    public long getOrgId() {
        return getCurrentOrgId();
    }

    public String getOrgName(long orgId) {
        OrgEmployeeExtensionObject org = findOrg(orgId);
        return org != null ? org.orgName : null;
    }

    /** The organisation's switches, as its detail in the profile holds them; null when the user is not in it. */
    public OrgSettingsObject getOrganizationSettings(long orgId) {
        OrgEmployeeExtensionObject org = findOrg(orgId);
        return org != null && org.orgDetail != null ? org.orgDetail.settingsObject : null;
    }

    public boolean isOrgAdmin(long orgId) {
        OrgEmployeeExtensionObject org = findOrg(orgId);
        return org != null && org.mIsAdmin;
    }

    /** The main manager of an organisation is its admin with the manager role (1). */
    public boolean isMainManager(long orgId) {
        OrgEmployeeExtensionObject org = findOrg(orgId);
        return org != null && org.mIsAdmin && org.role == 1;
    }

    /** Whether the user is an admin of any of their organisations. */
    public boolean isAdmin() {
        List<OrgEmployeeExtensionObject> list = orgs();
        if (list != null) {
            for (OrgEmployeeExtensionObject org : list) {
                if (org != null && org.mIsAdmin) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Only an organisation's admin may set who can apply to join it. */
    public boolean canSetApplyPermission() {
        return isAdmin();
    }

    // ---- watermark ----

    /** The user's watermark: the nick and the last four digits of the mobile number. */
    public String getUserWaterMarkText() {
        String nick = getNickname();
        String mobile = profile != null ? profile.mobile : null;
        if (!TextUtils.isEmpty(mobile) && mobile.length() >= 4) {
            return nick + mobile.substring(mobile.length() - 4);
        }
        return nick;
    }

    public String getWatermarkText() {
        return getUserWaterMarkText();
    }

    /** In an organisation the watermark carries the user's name there, else the user's own. */
    public String getOrgWaterMarkText(long orgId) {
        OrgEmployeeExtensionObject org = findOrg(orgId);
        if (org != null && !TextUtils.isEmpty(org.orgUserName)) {
            String mobile = profile != null ? profile.mobile : null;
            if (!TextUtils.isEmpty(mobile) && mobile.length() >= 4) {
                return org.orgUserName + mobile.substring(mobile.length() - 4);
            }
            return org.orgUserName;
        }
        return getUserWaterMarkText();
    }

    /** The second watermark line: the user's public id, else the uid. */
    public String getWaterMarkSubText() {
        if (profile != null && !TextUtils.isEmpty(profile.dingTalkId)) {
            return profile.dingTalkId;
        }
        long uid = getCurrentUid();
        return uid > 0L ? String.valueOf(uid) : "";
    }
}

package com.alibaba.android.user.impl;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmModel;
import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmModelsResult;
import com.alibaba.android.dingtalk.userbase.model.AuthOrgObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeBaseObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.user.idl.services.ContactIService;
import com.alibaba.android.user.idl.services.EnterpriseIService;
import com.alibaba.android.user.idl.services.OrgEmployeeIService;
import com.alibaba.android.user.idl.services.OrgManageIService;
import com.alibaba.android.user.idl.services.UserIService;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.AccountHelper;
import unnamed.UserAccountManager;
import unnamed.CallbackAdapter;
import unnamed.SwitchConfigManager;
import unnamed.UserConfigSwitch;
import unnamed.AppUtils;
import unnamed.ConcernService;
import unnamed.ContactLoader;
import unnamed.ContactStatistics;
import unnamed.DataCallback;
import unnamed.AsyncCallback;
import unnamed.DeptIdlModel;
import unnamed.EmployInfoResult;
import unnamed.EventCenter;
import unnamed.LoadListener;
import unnamed.ImServiceLocator;
import unnamed.MainHandler;
import unnamed.MediaCallback;
import unnamed.MediaUploader;
import unnamed.OrgEmployeeManager;
import unnamed.OrgService;
import unnamed.PreferenceStore;
import unnamed.RealmManager;
import unnamed.ServiceLocator;
import unnamed.UploadResponse;

/**
 * The contact module's implementation of ContactInterface, registered at the program's start: user profiles
 * (the signed-in user's from the account, others from the local store, else from the back end's contact
 * service), organisation employees, display names in conversations, working status, the avatar, scanned
 * cards and the contact module's pages.
 */
public class ContactInterfaceImpl extends ContactInterface {
    private static final String TAG = "ContactInterfaceImpl";

    /** The receiver of the share chooser opened last, until it answers or the next share replaces it. */
    private BroadcastReceiver shareReceiver;

    /** The registered implementation, under the type its own module's callers use. */
    public static ContactInterfaceImpl getInstance() {
        ContactInterface registered = ContactInterface.getInstance();
        if (registered instanceof ContactInterfaceImpl) {
            return (ContactInterfaceImpl) registered;
        }
        ContactInterfaceImpl impl = new ContactInterfaceImpl();
        ServiceLocator.register(ContactInterface.class, impl);
        return impl;
    }

    @Override
    public void init(Application application) {
        // one-time data passes, each marked done by its version flag once it has run
        if (PreferenceStore.getInt("pref_key_official_contacts_cleared_version", 0) < 1) {
            MainHandler.getHandler().post(new ClearOfficialContactsTask(this));
        }
        if (PreferenceStore.getInt("pref_key_fill_user_auth_org_name_version", 0) < 1) {
            MainHandler.getHandler().post(new FillAuthOrgNameTask(this));
        }
    }

    @Override
    public void onHomeCreate() {
        AppUtils.newWorker(TAG).start(new ContactInterfaceImpl$80(this));
    }

    /** The home screen's contacts tab. */
    @Override
    public android.support.v4.app.Fragment createContactFragment(Bundle args) {
        com.alibaba.android.user.contact.homepage.ContactHomeFragment fragment = new com.alibaba.android.user.contact.homepage.ContactHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** The home screen's "me" tab. */
    @Override
    public android.support.v4.app.Fragment createMineFragment() {
        return new com.alibaba.android.user.mine.MineFragment();
    }

    // ---- the signed-in user ----

    @Override
    public UserProfileExtensionObject getCurrentUserProfile() {
        return UserAccountManager.getInstance().getUserProfile();
    }

    @Override
    public UserProfileExtensionObject getUserProfileExtension() {
        return getCurrentUserProfile();
    }

    @Override
    public UserProfileExtensionObject getCurrentUser() {
        return getCurrentUserProfile();
    }

    @Override
    public OrgEmployeeExtensionObject getCurrentOrgEmployee() {
        return getOrgEmployee(UserAccountManager.getInstance().getOrgId());
    }

    @Override
    public OrgEmployeeExtensionObject getCurrentOrgEmployee(long orgId) {
        return getOrgEmployee(orgId);
    }

    @Override
    public OrgEmployeeExtensionObject getOrgEmployeeExtension() {
        return getCurrentOrgEmployee();
    }

    @Override
    public OrgEmployeeExtensionObject getOrgEmployeeExtension(long orgId) {
        return getOrgEmployee(orgId);
    }

    @Override
    public OrgEmployeeExtensionObject getOrgEmployeeInfo(long orgId) {
        return getOrgEmployee(orgId);
    }

    /** The signed-in user's employee record in orgId's organisation, or null. */
    @Override
    public OrgEmployeeExtensionObject getOrgEmployee(long orgId) {
        UserProfileExtensionObject profile = getCurrentUserProfile();
        if (profile == null || profile.orgEmployees == null) {
            return null;
        }
        for (OrgEmployeeExtensionObject employee : profile.orgEmployees) {
            if (employee != null && employee.orgId == orgId) {
                return employee;
            }
        }
        return null;
    }

    @Override
    public OrgEmployeeExtensionObject getMainOrgEmployee() {
        UserProfileExtensionObject profile = getCurrentUserProfile();
        if (profile == null || profile.orgEmployees == null || profile.orgEmployees.isEmpty()) {
            return null;
        }
        for (OrgEmployeeExtensionObject employee : profile.orgEmployees) {
            if (employee != null && employee.isMainOrg) {
                return employee;
            }
        }
        return profile.orgEmployees.get(0);
    }

    @Override
    public OrgEmployeeExtensionObject getMainOrg() {
        return getMainOrgEmployee();
    }

    /** The organisations the signed-in user manages (main or sub administrator). */
    @Override
    public List<Long> getAdminOrgIds() {
        List<Long> orgIds = new ArrayList<>();
        UserProfileExtensionObject profile = getCurrentUserProfile();
        if (profile != null && profile.orgEmployees != null) {
            for (OrgEmployeeExtensionObject employee : profile.orgEmployees) {
                if (employee != null && (employee.mIsAdmin || (employee.roles != null && (employee.roles.contains(1) || employee.roles.contains(2))))) {
                    orgIds.add(employee.orgId);
                }
            }
        }
        return orgIds;
    }

    @Override
    public List<Long> getOrgIds() {
        List<Long> orgIds = new ArrayList<>();
        UserProfileExtensionObject profile = getCurrentUserProfile();
        if (profile != null && profile.orgEmployees != null) {
            for (OrgEmployeeExtensionObject employee : profile.orgEmployees) {
                if (employee != null) {
                    orgIds.add(employee.orgId);
                }
            }
        }
        return orgIds;
    }

    @Override
    public List<Long> getOrgIdList() {
        return getOrgIds();
    }

    @Override
    public boolean isOrgMember(long orgId) {
        return getOrgEmployee(orgId) != null;
    }

    /** Keeps the user's profile in the local store; it signs no one in (sign-out keeps the leaving user's). */
    @Override
    public void saveUserProfile(long uid, UserProfileExtensionObject profile) {
        ImServiceLocator.getInstance().getUserProfileStore().updateProfiles(Collections.singletonList(profile));
    }

    // ---- profiles ----

    /** The profile kept for uid: the signed-in user's, else the local store's, or null. */
    @Override
    public UserProfileObject getCachedUserProfile(long uid) {
        UserProfileExtensionObject current = getCurrentUserProfile();
        if (current != null && current.uid == uid) {
            return current;
        }
        return ImServiceLocator.getInstance().getUserProfileStore().query(uid);
    }

    @Override
    public UserProfileObject getUserProfile(long uid) {
        return getCachedUserProfile(uid);
    }

    @Override
    public void getUserProfile(long uid, AsyncCallback<UserProfileObject> callback) {
        fetchUserProfile(uid, callback);
    }

    /** The kept profile, else the back end's; the answer is kept. */
    @Override
    public Object fetchUserProfile(long uid, final AsyncCallback<UserProfileObject> callback) {
        UserProfileObject kept = getCachedUserProfile(uid);
        if (kept != null) {
            if (callback != null) {
                callback.onDataReceived(kept);
            }
            return null;
        }
        loadProfiles(Collections.singletonList(uid), new AsyncCallback<List<UserProfileObject>>() {
            @Override
            public void onDataReceived(List<UserProfileObject> data) {
                if (callback != null) {
                    callback.onDataReceived(data == null || data.isEmpty() ? null : data.get(0));
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(List<UserProfileObject> data, int progress) {
            }
        });
        return null;
    }

    @Override
    public void getUserProfiles(List<Long> uids, AsyncCallback<List<UserProfileObject>> callback) {
        getUserProfiles(uids, callback, false);
    }

    /** The profiles of uids in their order: the kept ones, and the back end's for the rest (all, fromServer). */
    @Override
    public void getUserProfiles(final List<Long> uids, final AsyncCallback<List<UserProfileObject>> callback, boolean fromServer) {
        final List<Long> missing = new ArrayList<>();
        if (uids != null) {
            for (Long uid : uids) {
                if (uid != null && (fromServer || getCachedUserProfile(uid) == null)) {
                    missing.add(uid);
                }
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onDataReceived(keptProfiles(uids));
            }
            return;
        }
        loadProfiles(missing, new AsyncCallback<List<UserProfileObject>>() {
            @Override
            public void onDataReceived(List<UserProfileObject> data) {
                if (callback != null) {
                    callback.onDataReceived(keptProfiles(uids));
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(List<UserProfileObject> data, int progress) {
            }
        });
    }

    @Override
    public void getUserProfileList(List list, AsyncCallback callback) {
        getUserProfiles((List<Long>) list, callback);
    }

    @Override
    public Object fetchUserProfiles(List<Long> uids, AsyncCallback callback) {
        getUserProfiles(uids, callback, true);
        return null;
    }

    private List<UserProfileObject> keptProfiles(List<Long> uids) {
        List<UserProfileObject> result = new ArrayList<>();
        if (uids != null) {
            for (Long uid : uids) {
                UserProfileObject profile = uid == null ? null : getCachedUserProfile(uid);
                if (profile != null) {
                    result.add(profile);
                }
            }
        }
        return result;
    }

    /** Asks the back end for the profiles of uids and keeps what it answers. */
    private void loadProfiles(List<Long> uids, final AsyncCallback<List<UserProfileObject>> callback) {
        final String statisticId = ContactStatistics.createStatisticId("user_profile_rpc", "/contact/getUserProfiles");
        ServiceLocator.get(ContactIService.class).getUserProfiles(new ArrayList<>(uids), new AsyncCallback<List<UserProfileObject>>() {
            @Override
            public void onDataReceived(List<UserProfileObject> data) {
                ImServiceLocator.getInstance().getUserProfileStore().updateProfiles(data);
                ContactStatistics.getInstance().commitSuccess(statisticId);
                callback.onDataReceived(data);
            }

            @Override
            public void onException(String code, String reason) {
                ContactStatistics.getInstance().commitFailure(statisticId, code, reason);
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(List<UserProfileObject> data, int progress) {
            }
        });
    }

    @Override
    public boolean isWorkmate(UserProfileObject profile) {
        if (profile == null || profile.orgIdList == null) {
            return false;
        }
        for (Long orgId : profile.orgIdList) {
            if (orgId != null && isOrgMember(orgId)) {
                return true;
            }
        }
        return false;
    }

    // ---- organisation employees ----

    /** Employee records of uids in orgId, each with the user's profile attached. */
    @Override
    public void getOrgEmployeeInfos(List<Long> uids, long orgId, boolean fromServer, boolean withProfile, AsyncCallback<List<EmployInfoResult>> callback) {
        getUserProfiles(uids, new ContactInterfaceImpl$55(this, callback, uids, orgId, fromServer, withProfile), false);
    }

    @Override
    public void getOrgEmployeeInfo(long uid, long orgId, final AsyncCallback<EmployInfoResult> callback) {
        getOrgEmployeeInfos(Collections.singletonList(uid), orgId, false, true, new AsyncCallback<List<EmployInfoResult>>() {
            @Override
            public void onDataReceived(List<EmployInfoResult> data) {
                callback.onDataReceived(data == null || data.isEmpty() ? null : data.get(0));
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(List<EmployInfoResult> data, int progress) {
            }
        });
    }

    /** Employee records of uids in orgId, read locally when useLocal, with each profile attached. */
    public void getEmployInfosWithProfiles(List<Long> uids, long orgId, boolean useLocal, boolean attachUserProfile, AsyncCallback callback) {
        getUserProfiles(uids, new ContactProfileAttachCallback(this, uids, orgId, useLocal, attachUserProfile, callback), false);
    }

    @Override
    public String getOrgUserName(long orgId, long uid) {
        return ContactLoader.getInstance().getOrgUserName(orgId, uid);
    }

    @Override
    public String queryOrgUserName(long orgId, long uid) {
        return getOrgUserName(orgId, uid);
    }

    /** A node's key: its department id, or its employee's uid. */
    @Override
    public String getNodeKey(OrgNodeItemObject node) {
        if (node == null) {
            return null;
        }
        if (node.deptObject != null) {
            return String.valueOf(node.deptObject.deptId);
        }
        return node.employeeObject != null ? String.valueOf(node.employeeObject.uid) : null;
    }

    /** What getNodeKey gives: 0 a department, 1 an employee. */
    @Override
    public int getNodeKeyType(OrgNodeItemObject node) {
        return node != null && node.deptObject == null && node.employeeObject != null ? 1 : 0;
    }

    // ---- names ----

    /** Alias, else nick. */
    @Override
    public String getDisplayName(UserProfileObject profile) {
        if (profile == null) {
            return null;
        }
        return !TextUtils.isEmpty(profile.alias) ? profile.alias : profile.nick;
    }

    /** The name uid shows under in the conversation cid, by the conversation's name scheme. */
    public void getDisplayName(String cid, long uid, DingtalkBaseConsts.NAME_SCHEME_CATEGORY category, Callback<String> callback) {
        DingtalkBaseConsts.NAME_SCHEME_CATEGORY finalCategory = category == null ? DingtalkBaseConsts.NAME_SCHEME_CATEGORY.CHAT : category;
        IMEngine.getIMService(ConversationService.class).getConversation(new DisplayNameConversationCallback(this, callback, cid, uid, finalCategory), cid);
    }

    /** The names uids show under in the conversation cid, as a map of uid (as text) to name. */
    public void batchGetDisplayName(String cid, List<Long> uids, DingtalkBaseConsts.NAME_SCHEME_CATEGORY category, Callback<Map<String, String>> callback) {
        DingtalkBaseConsts.NAME_SCHEME_CATEGORY finalCategory = category == null ? DingtalkBaseConsts.NAME_SCHEME_CATEGORY.CHAT : category;
        IMEngine.getIMService(ConversationService.class).getConversation(new BatchDisplayNameConversationCallback(this, callback, cid, finalCategory, uids), cid);
    }

    /**
     * One step of the batch name walk: fetches the name of the user at page and goes on from its callback;
     * past the last user, hands the map to callback.
     */
    static void access$18000(ContactInterfaceImpl impl, Map map, int page, String cid, long ownerId, List users, DingtalkBaseConsts.NAME_SCHEME scheme, Callback callback) {
        if (users == null || page >= users.size()) {
            if (callback != null) {
                callback.onSuccess(map);
            }
            return;
        }
        Object user = users.get(page);
        long uid = user instanceof UserProfileObject ? ((UserProfileObject) user).uid : user instanceof Long ? (Long) user : 0L;
        NameInterface.getInstance().fetchName(cid, ownerId, uid, scheme,
                new BatchDisplayNamePageCallback(impl, map, uid, page, cid, ownerId, users, scheme, callback));
    }

    // ---- working status ----

    /** The user's current working status: the first one its profile carries. */
    @Override
    public PersonStatusObject getPersonStatus(UserProfileObject profile) {
        if (profile == null || profile.personStatus == null) {
            return null;
        }
        for (PersonStatusObject status : profile.personStatus) {
            if (status != null) {
                return status;
            }
        }
        return null;
    }

    @Override
    public PersonStatusObject getPersonStatus(long uid) {
        return getPersonStatus(getCachedUserProfile(uid));
    }

    // ---- avatar ----

    /**
     * Stores the picture at filePath as the signed-in user's new avatar: uploads it, tells the back end its
     * media id, then updates the profile and the image cache and hands the media id to callback.
     */
    public void uploadAvatar(final String filePath, final AsyncCallback<String> callback) {
        final UserProfileExtensionObject profile = getCurrentUserProfile();
        if (profile == null) {
            callback.onException("-1", "no signed-in user");
            return;
        }
        final String statisticId = ContactStatistics.createStatisticId("user_profile_rpc", "/contact/updateAvatar");
        MediaUploader.getInstance().upload(filePath, new MediaCallback<UploadResponse>() {
            @Override
            public void onSuccess(UploadResponse response) {
                ServiceLocator.get(ContactIService.class).updateAvatar(response.mediaId,
                        new AvatarUploadCallback(ContactInterfaceImpl.this, response.mediaId, profile, profile.avatarMediaId, response.mediaUrl, callback, statisticId));
            }

            @Override
            public void onException(int code, String reason) {
                callback.onException(String.valueOf(code), reason);
            }

            @Override
            public void onProgress(long done, long total, int percent) {
            }
        });
    }

    /** The profile of uid as the back end has it, with the user's organisations (orgId 0: all of them). */
    @Override
    public long fetchUserProfileExtension(long uid, long orgId, AsyncCallback callback) {
        ServiceLocator.get(ContactIService.class).getUserProfileExtension(uid, orgId, callback);
        return 0L;
    }

    @Override
    public void getUserProfileExtension(long uid, int orgId, Object callback) {
        fetchUserProfileExtension(uid, orgId, (AsyncCallback) callback);
    }

    @Override
    public void getUserProfileExtension(long uid, long orgId, Object callback) {
        fetchUserProfileExtension(uid, orgId, (AsyncCallback) callback);
    }

    /** The id of the signed-in user's organisation with that corp id, or 0. */
    @Override
    public long getOrgIdByCorpId(String corpId) {
        UserProfileExtensionObject profile = getCurrentUserProfile();
        if (profile != null && profile.orgEmployees != null && corpId != null) {
            for (OrgEmployeeExtensionObject employee : profile.orgEmployees) {
                if (employee != null && employee.orgDetail != null && corpId.equals(employee.orgDetail.corpId)) {
                    return employee.orgId != 0 ? employee.orgId : employee.orgDetail.orgId;
                }
            }
        }
        return 0L;
    }

    /** The uid of the staff member staffId in corpId's organisation; callback is a AsyncCallback of Long. */
    @Override
    public void getUidByCorpIdAndStaffId(String corpId, String staffId, Object callback) {
        OrgEmployeeManager.getInstance().fetchUidByStaffId(corpId, staffId, (AsyncCallback<Long>) callback);
    }

    /** The departments deptIds of orgId's organisation, with their names and member counts. */
    @Override
    public void getDeptObjects(long orgId, List<Long> deptIds, AsyncCallback<List<OrgDeptObject>> callback) {
        List<DeptIdlModel> depts = new ArrayList<>();
        if (deptIds != null) {
            for (Long deptId : deptIds) {
                DeptIdlModel dept = new DeptIdlModel();
                dept.deptId = deptId;
                dept.orgId = orgId;
                depts.add(dept);
            }
        }
        OrgService.getInstance().fetchDeptInfos(depts, callback);
    }

    /** The users of these staff ids. */
    @Override
    public void fetchUserIdentities(List<String> staffIds, AsyncCallback<List<UserIdentityObject>> callback) {
        ServiceLocator.getService(OrgEmployeeIService.class).getUserIdentitiesByStaffIds(staffIds, callback);
    }

    /** The main administrator of orgId's organisation, as an OrgEmployeeBaseObject. */
    @Override
    public Object getOrgMainAdminInfo(long orgId, AsyncCallback callback) {
        ServiceLocator.getService(OrgManageIService.class).getOrgMainAdmin(orgId, (AsyncCallback<OrgEmployeeBaseObject>) callback);
        return null;
    }

    @Override
    public Object getOrgMainAdminInfo(long orgId, final DataCallback callback) {
        return getOrgMainAdminInfo(orgId, new AsyncCallback<OrgEmployeeBaseObject>() {
            @Override
            public void onDataReceived(OrgEmployeeBaseObject admin) {
                callback.onResult(admin);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onError(code, reason);
            }

            @Override
            public void onProgress(OrgEmployeeBaseObject data, int progress) {
            }
        });
    }

    /** Whether the signed-in user has any friend, from the friends the app keeps. */
    @Override
    public void queryHasFriends(AsyncCallback callback) {
        callback.onDataReceived(!ImServiceLocator.getInstance().getFriendStore().getAllUids().isEmpty());
    }

    /** The profiles of these users, in their order. */
    @Override
    public void selectUsers(ArrayList<Long> uids, AsyncCallback callback) {
        getUserProfiles(uids, callback);
    }

    /** Whether the user belongs to an organisation of the signed-in user's realm. */
    @Override
    public void checkUserInRealm(long uid, final Callback<Boolean> callback) {
        fetchUserProfile(uid, new AsyncCallback<UserProfileObject>() {
            @Override
            public void onDataReceived(UserProfileObject profile) {
                boolean inRealm = false;
                if (profile != null && profile.orgIdList != null) {
                    for (Long orgId : profile.orgIdList) {
                        if (orgId != null && RealmManager.getInstance().isInOrg(orgId)) {
                            inRealm = true;
                            break;
                        }
                    }
                }
                callback.onSuccess(inRealm);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(UserProfileObject data, int progress) {
            }
        });
    }

    /** A realm (domain) account: one that signed in through its enterprise's identity provider. */
    @Override
    public boolean isRealm() {
        return RealmManager.getInstance().isRealmUser();
    }

    @Override
    public boolean isRealmUser() {
        return isRealm();
    }

    @Override
    public boolean isRealmMode() {
        return isRealm();
    }

    @Override
    public boolean isRealmEnabled() {
        return isRealm();
    }

    /** Whether orgId's organisation belongs to the signed-in realm account's realm. */
    @Override
    public boolean isOrgInRealm(long orgId) {
        return RealmManager.getInstance().isInOrg(orgId);
    }

    /** The signed-in user's realm (its organisations): the one kept since sign-in, else the back end's. */
    @Override
    public void requestRealmOrg(AsyncCallback callback) {
        final RealmManager realm = RealmManager.getInstance();
        if (realm.realmModels != null) {
            callback.onDataReceived(RealmManager.getFirstRealm(realm.realmModels));
            return;
        }
        ServiceLocator.getService(EnterpriseIService.class).getRealmModels(realm.idpResult,
                new CallbackAdapter<EntRealmModelsResult, EntRealmModel>((AsyncCallback<EntRealmModel>) callback) {
                    @Override
                    public EntRealmModel convert(EntRealmModelsResult result) {
                        realm.realmModels = result;
                        return RealmManager.getFirstRealm(result);
                    }
                });
    }

    // ---- the module's key-value store (kept in the app's preferences) ----

    private static String kvKey(String key) {
        return "contact_kv_" + key;
    }

    @Override
    public void putValue(String key, String value) {
        PreferenceStore.getPreferences(null).edit().putString(kvKey(key), value).apply();
    }

    @Override
    public void saveKeyValue(String key, String value) {
        putValue(key, value);
    }

    /** The value kept under key, or null. */
    @Override
    public String getValue(String key) {
        return PreferenceStore.getPreferences(null).getString(kvKey(key), null);
    }

    @Override
    public String getKeyValue(String key) {
        return getValue(key);
    }

    @Override
    public String getCache(String key) {
        return getValue(key);
    }

    @Override
    public void putCache(String key, String value) {
        putValue(key, value);
    }

    @Override
    public String readCache(String key) {
        return getValue(key);
    }

    // ---- switches: the app's feature switches (the store SwitchConfigManager reads), the caller's default when unset ----

    private static boolean flag(String key, boolean def) {
        return SwitchConfigManager.getInstance().getBoolean(key, def);
    }

    @Override
    public boolean getBoolean(String key, boolean def) {
        return flag(key, def);
    }

    @Override
    public boolean getBooleanConfig(String key, boolean def) {
        return flag(key, def);
    }

    @Override
    public boolean getBooleanSetting(String key, boolean def) {
        return flag(key, def);
    }

    @Override
    public boolean getBooleanSwitch(String key, boolean def) {
        return flag(key, def);
    }

    @Override
    public boolean getConfigBoolean(String key, boolean def) {
        return flag(key, def);
    }

    @Override
    public boolean getConfigSwitch(String key, boolean def) {
        return flag(key, def);
    }

    @Override
    public boolean getFeatureBoolean(String key, boolean def) {
        return flag(key, def);
    }

    @Override
    public boolean getSwitch(String key, boolean def) {
        return flag(key, def);
    }

    @Override
    public boolean getSwitchValue(String key, boolean def) {
        return flag(key, def);
    }

    @Override
    public boolean isSwitchOn(String key, boolean def) {
        return flag(key, def);
    }

    @Override
    public boolean isSwitchOn(String key) {
        return flag(key, false);
    }

    @Override
    public boolean isConfigEnabled(String key) {
        return flag(key, false);
    }

    @Override
    public boolean isFeatureEnabled(String key) {
        return flag(key, false);
    }

    @Override
    public boolean isFeatureVisible(String key) {
        return flag(key, false);
    }

    @Override
    public boolean isGrayOn(String key) {
        return flag(key, false);
    }

    /** The switch of the key; the store keeps no switch per organisation. */
    @Override
    public boolean isOrgFeatureEnabled(String key, long orgId) {
        return flag(key, false);
    }

    @Override
    public boolean isOrgSwitchOn(String key, long orgId) {
        return flag(key, false);
    }

    /** A module's key: the main module's configuration, as its own callers read it. */
    @Override
    public boolean getConfigBoolean(String module, String key, boolean def) {
        return MainModuleInterface.getInstance().getConfigBoolean(module, key, def);
    }

    /** The working status line shows where its sheet may be opened. */
    @Override
    public boolean isStatusFeatureEnabled() {
        return UserConfigSwitch.isWorkingStatusDialogEnabled();
    }

    // ---- scanned cards ----

    /** A scanned card: the user with its phone number is looked up and its profile page opened. */
    @Override
    public void handleCardResult(Activity activity, String cardResult) {
        String phone = cardResult == null ? "" : cardResult.replaceAll("[^0-9+]", "");
        ScanCardCallback callback = new ScanCardCallback(this, activity, phone);
        if (TextUtils.isEmpty(phone)) {
            callback.onDataReceived(null);
            return;
        }
        ServiceLocator.get(ContactIService.class).getUserProfileByMobile(phone, callback);
    }

    @Override
    public void onMiniAppCardRecognized(Activity activity, String cardResult) {
        handleCardResult(activity, cardResult);
    }

    // ---- pages ----

    /** The user's profile page. */
    @Override
    public void showUserProfile(Activity activity, long uid) {
        showUserProfile(activity, uid, 0L, null, 0);
    }

    /** The user's profile page, as a member of orgId's organisation (0: none). */
    @Override
    public void showUserProfile(Activity activity, final long uid, final long orgId, String source, int from) {
        if (activity == null) {
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.dingtalk.com/user/profile_v2.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                intent.putExtra("user_id", uid);
                if (orgId > 0) {
                    intent.putExtra("org_id", orgId);
                }
                return intent;
            }
        });
    }

    /** A robot's profile: a robot is an account, so its uid opens the user profile page. */
    @Override
    public void showBotProfile(Activity activity, long botUid, android.os.Bundle extras) {
        showUserProfile(activity, botUid);
    }

    @Override
    public void showEmployeeProfile(Activity activity, long uid, long orgId, String source, int from) {
        showUserProfile(activity, uid, orgId, source, from);
    }

    @Override
    public Object openUserProfile(Activity activity, long uid, long orgId, String source, int from) {
        showUserProfile(activity, uid, orgId, source, from);
        return null;
    }

    /** The organisation contact chooser, opened on orgId's department deptId. */
    public void openOrgContactChooser(Activity activity, ContactChooseRequest.Builder request, long orgId, long deptId) {
        Intent intent = new Intent().setClassName(activity, "com.alibaba.android.user.contact.org.OrgNewContactActivity");
        activity.startActivity(new OrgContactIntentRewriter(this, request, orgId, deptId).onIntentRewrite(intent));
    }

    /** Sets the request's organisation, department and choose mode. */
    static ContactChooseRequest.Builder access$17800(ContactInterfaceImpl impl, ContactChooseRequest.Builder request, long orgId, long deptId, int chooseMode) {
        ContactChooseRequest.Builder builder = request != null ? request : new ContactChooseRequest.Builder();
        builder.setCurrentOrgId(orgId);
        builder.setCanChooseDept(deptId > 0);
        builder.setChooseMode(chooseMode);
        return builder;
    }

    /**
     * The contact chooser: the organisation contact screen, with the request and the extras it reads
     * (title, mode, limit, organisation, filter, preselected and locked users and departments). Its
     * answer is the broadcast "com.workapp.choose.people.from.new.contact" with the request's identify
     * flag and source.
     */
    @Override
    public void startChoose(Activity activity, ContactChooseRequest request) {
        if (activity == null || request == null) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, "com.alibaba.android.user.contact.org.OrgNewContactActivity");
        intent.putExtra("intent_key_contact_choose_request", request);
        intent.putExtra("fragment_key", "OrgContactFragment");
        intent.putExtra("title", request.getTitle());
        intent.putExtra("choose_mode", request.getChooseMode());
        intent.putExtra("count_limit", request.getChooseCountLimit());
        intent.putExtra("activity_identify", request.getIdentifyFlag());
        intent.putExtra("org_request_from_source_type", request.getFromSource());
        intent.putExtra("choose_enterprise_oid", request.getOrgId());
        intent.putExtra("display_enterprise_oid", request.getDisplayOid() != 0L ? request.getDisplayOid() : defaultDisplayOid(request.getOrgId()));
        intent.putExtra("intent_key_filter_model", request.getFilter());
        intent.putExtra("filter_myself", request.isIncludeSelf());
        if (request.getSelectedUserList() != null) {
            intent.putParcelableArrayListExtra("seleced_members", request.getSelectedUserList());
        }
        if (request.getLogicInjecter() instanceof java.io.Serializable) {
            intent.putExtra("choose_people_from_contact_logic", (java.io.Serializable) request.getLogicInjecter());
        }
        if (request.getUnselectableUsers() != null) {
            intent.putParcelableArrayListExtra("unchecked_users", request.getUnselectableUsers());
        }
        if (request.getSelectedDeptList() != null) {
            intent.putParcelableArrayListExtra("seleced_departments", request.getSelectedDeptList());
        }
        activity.startActivity(intent);
    }

    /** The contact chooser with the extras a caller gives (title, choose_mode, fragment_key, ...). */
    @Override
    public void openContactChooser(Activity activity, Bundle extras) {
        if (extras != null && extras.getLong("display_enterprise_oid", 0L) == 0L) {
            extras.putLong("display_enterprise_oid", defaultDisplayOid(extras.getLong("choose_enterprise_oid", 0L)));
        }
        start(activity, "com.alibaba.android.user.contact.org.OrgNewContactActivity", extras);
    }

    /**
     * The org the chooser shows when its caller names none: the org to choose in, else the user's
     * first org (0 with none: the chooser then asks for one and closes).
     */
    private long defaultDisplayOid(long chooseOid) {
        List<Long> orgIds = getOrgIds();
        return chooseOid > 0L ? chooseOid : orgIds.isEmpty() ? 0L : orgIds.get(0);
    }

    @Override
    public void chooseMembers(Activity activity, Bundle extras) {
        openContactChooser(activity, extras);
    }

    @Override
    public void startChooseContact(Activity activity, Bundle extras) {
        openContactChooser(activity, extras);
    }

    @Override
    public void startChoosePeople(Activity activity, Bundle extras) {
        openContactChooser(activity, extras);
    }

    @Override
    public void startContactPicker(Activity activity, Bundle extras) {
        openContactChooser(activity, extras);
    }

    /**
     * The contact chooser in the given choose mode and count limit, with the caller's extras (title,
     * activity_identify, ...); it answers with the broadcast "com.workapp.choose.people.from.contact".
     */
    @Override
    public void selectContacts(Activity activity, Object selected, int chooseMode, int countLimit, int value3, boolean flag, Bundle extras) {
        Bundle args = extras != null ? new Bundle(extras) : new Bundle();
        args.putInt("choose_mode", chooseMode);
        args.putInt("count_limit", countLimit);
        openContactChooser(activity, args);
    }

    @Override
    public void chooseContact(Activity activity, Object request) {
        if (request instanceof ContactChooseRequest) {
            startChoose(activity, (ContactChooseRequest) request);
        }
    }

    @Override
    public void chooseContacts(Activity activity, Object request) {
        chooseContact(activity, request);
    }

    @Override
    public void startChooseContacts(Activity activity, Object request) {
        chooseContact(activity, request);
    }

    @Override
    public void startChooseDepartments(Activity activity, Object request) {
        chooseContact(activity, request);
    }

    /** The contact chooser with the request its extras carry ("intent_key_contact_choose_request"). */
    @Override
    public long startChooseFromExtras(Activity activity, Bundle extras) {
        Object request = extras == null ? null : extras.getSerializable("intent_key_contact_choose_request");
        if (request instanceof ContactChooseRequest) {
            startChoose(activity, (ContactChooseRequest) request);
        } else {
            openContactChooser(activity, extras);
        }
        return 0L;
    }

    /** The employees (or subordinates) list of an organisation, with the extras the caller gives. */
    public void showEmployeeList(Activity activity, Bundle extras) {
        start(activity, "com.alibaba.android.user.contact.org.OrgNewContactActivity", extras);
    }

    public void showCustomerList(Activity activity, Bundle extras) {
        start(activity, "com.alibaba.android.user.crm.activity.MyCustomerActivity", extras);
    }

    /** The user's customer list, with the extras the caller gives (org, corp and app ids). */
    @Override
    public boolean showMyCustomer(Activity activity, Bundle extras) {
        if (activity == null) {
            return false;
        }
        showCustomerList(activity, extras);
        return true;
    }

    public void openCreateOrgPage(Activity activity, Bundle extras) {
        start(activity, "com.alibaba.android.user.contact.orgcreation.activities.CreateOrgActivityV3", extras);
    }

    @Override
    public void openCreateOrg(Activity activity, Bundle extras) {
        openCreateOrgPage(activity, extras);
    }

    @Override
    public void startCreateOrg(Activity activity, Bundle extras) {
        openCreateOrgPage(activity, extras);
    }

    /** Finding, joining or creating a team; "org_name" and "corp_id" name a team that matched the user. */
    @Override
    public void joinOrg(Activity activity, Bundle extras) {
        start(activity, "com.alibaba.android.user.contact.activities.JoinTeamActivity", extras);
    }

    /** The external contact editor, in its add mode (with no organisation given, it picks one). */
    @Override
    public void startAddExternalContact(Activity activity, long orgId, OrgEmployeeExtensionObject contact, int requestCode) {
        if (activity != null) {
            // the caller hears of the added contact ("employee_info") under its request code
            activity.startActivityForResult(new Intent().setClassName(activity, "com.alibaba.android.user.external.list.ManageExternalActivity")
                    .putExtra("org_id", orgId).putExtra("employee_info", contact), requestCode);
        }
    }

    /** The external contact editor, in its add mode, filled with the person's name and mobile. */
    @Override
    public void addExternalContact(Activity activity, long orgId, OrgEmployeeExtensionObject contact, String activityIdentify) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, "com.alibaba.android.user.external.list.ManageExternalActivity");
        intent.putExtra("org_id", orgId);
        intent.putExtra("employee_info", contact);
        intent.putExtra("activity_identify", activityIdentify);
        activity.startActivity(intent);
    }

    /** The phone's local contacts page, told where it was opened from. */
    @Override
    public void openLocalContact(Activity activity, final com.alibaba.android.dingtalk.userbase.UserConsts.LocalContactJumpSource source) {
        if (activity == null) {
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.dingtalk.com/local_contact.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                return intent.putExtra("local_contact_jump_source", source == null ? null : source.name());
            }
        });
    }

    /** The home menu's card item: exchanging name cards with the people nearby. */
    @Override
    public void openMyCard(Activity activity, Object object) {
        start(activity, "com.alibaba.android.user.namecard.exchange.activity.NameCardExchangeActivity", null);
    }

    /** This module holds the card exchange screen. */
    @Override
    public boolean isExchangeCardEnabled() {
        return true;
    }

    @Override
    public void openAddFriend(Activity activity, Bundle extras) {
        start(activity, "com.alibaba.android.user.contact.activities.AddFriendActivity", extras);
    }

    /** The working status sheet, over the activity. */
    @Override
    public void openStatusSetting(Activity activity) {
        if (activity instanceof android.support.v4.app.FragmentActivity) {
            com.alibaba.android.user.personstatus.WorkingStatusFragment.newInstance(activity)
                    .show(((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager(), "WorkStatusFragment");
        }
    }

    /**
     * The add-contact menu: start a group chat, add a friend, create or manage an organisation; asked
     * for the add-contact mode ("intent_key_is_add_contact_mode"), the add-friend screen in that mode.
     */
    @Override
    public void openAddContact(Context context, Bundle extras) {
        boolean addContactMode = extras != null && extras.getBoolean("intent_key_is_add_contact_mode", false);
        start(context, addContactMode ? "com.alibaba.android.user.contact.activities.AddFriendActivity"
                : "com.alibaba.android.user.contact.activities.ContactMenuActivity", extras);
    }

    private static void start(Context context, String activityClass, Bundle extras) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Sends a link to the contacts the user picks: the contact chooser opens for a share, and each
     * picked user gets the link message in the single chat with them.
     */
    @Override
    public void shareLink(Activity activity, final String url, final String title, final String content, final String imageUrl) {
        if (activity == null) {
            return;
        }
        final String identify = "share_link_" + System.nanoTime();
        final LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity.getApplicationContext());
        if (shareReceiver != null) {
            broadcasts.unregisterReceiver(shareReceiver);
        }
        broadcasts.registerReceiver(shareReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!identify.equals(intent.getStringExtra("activity_identify"))) {
                    return;
                }
                broadcasts.unregisterReceiver(this);
                if (shareReceiver == this) {
                    shareReceiver = null;
                }
                ArrayList<UserIdentityObject> users = intent.getParcelableArrayListExtra("choose_user_identities");
                if (users == null) {
                    return;
                }
                for (UserIdentityObject user : users) {
                    IMEngine.getIMService(ConversationService.class).createConversation(null, null, null,
                            IMEngine.getIMService(MessageBuilder.class).buildLinkedMessage(url, title, content, imageUrl), 1, user.uid);
                }
            }
        }, new IntentFilter("com.workapp.choose.people.from.new.contact"));
        Bundle extras = new Bundle();
        extras.putInt("choose_mode", 0);
        extras.putBoolean("from_share", true);
        extras.putString("activity_identify", identify);
        openContactChooser(activity, extras);
    }

    /** A profile change that the contact module's user service tells (such as a new alias) reaches these listeners. */
    @Override
    public void addContactChangeListener(AccountHelper.AccountListener listener) {
        ConcernService.getInstance().addListener(listener);
    }

    @Override
    public void removeContactChangeListener(AccountHelper.AccountListener listener) {
        ConcernService.getInstance().removeListener(listener);
    }

    @Override
    public void registerListener(AccountHelper.AccountListener listener) {
        ConcernService.getInstance().addListener(listener);
    }

    @Override
    public void unregisterListener(AccountHelper.AccountListener listener) {
        ConcernService.getInstance().removeListener(listener);
    }

    // ---- the pages other modules open through this module ----

    private static Navigator navigator(Context context) {
        return ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context);
    }

    /** The home screen: the launcher page, which shows a signed-in user the home tabs. */
    @Override
    public void openHome(Activity activity) {
        if (activity != null) {
            navigator(activity).to("https://qr.dingtalk.com/ding/home.html");
        }
    }

    /** Skipping the team to join: the home screen opens and the join screen closes. */
    @Override
    public void skipJoinTeam(Activity activity) {
        if (activity == null) {
            return;
        }
        openHome(activity);
        activity.finish();
    }

    /** A user without an organisation sets one up: the create-organisation page, as the contacts tab's create row opens it. */
    @Override
    public void navToOrgSetup(Activity activity, Object object) {
        openCreateOrg(activity, null);
    }

    /** The organisation's page: its authentication and rights page, as the contacts tab's organisation card opens it. */
    @Override
    public void openOrgHome(Activity activity, long orgId) {
        if (activity == null) {
            return;
        }
        String url = "https://h5.dingtalk.com/orgAuthRights/index.html?lwfrom=orgAuthRights&orgId=" + orgId;
        WebViewInterface.getInstance().openUrl((Context) activity, UserUtils.appendOrgId(url, orgId), (Object) null);
    }

    /** The page of the organisation a user shows under (its original id names it). */
    @Override
    public void openOrgProfile(Activity activity, AuthOrgObject org, String from) {
        if (org == null || org.originalOrgId == null) {
            return;
        }
        try {
            openOrgHome(activity, Long.parseLong(String.valueOf(org.originalOrgId)));
        } catch (NumberFormatException e) {
            android.util.Log.w(TAG, "no organisation id in " + org.originalOrgId);
        }
    }

    /** The organisation's management page (0: the user's current organisation). */
    @Override
    public void openOrgAdminPage(Context context, long orgId) {
        if (context == null) {
            return;
        }
        final long id = orgId > 0 ? orgId : UserAccountManager.getInstance().getCurrentOrgId();
        final String name = UserAccountManager.getInstance().getOrgName(id);
        navigator(context).to("https://qr.dingtalk.com/manage_org.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                intent.putExtra("display_enterprise_oid", id);
                intent.putExtra("bread_node_name", name);
                return intent;
            }
        });
    }

    /** The boss of an organisation is set by its administrator: the organisation's management page. */
    @Override
    public void openBossSetting(Activity activity, long orgId) {
        openOrgAdminPage(activity, orgId);
    }

    /** A conversation's settings: the settings screen of the conversation that args name. */
    @Override
    public void openConversationSetting(Activity activity, Bundle args) {
        if (args != null) {
            com.alibaba.android.dingtalkim.base.IMInterface.getInstance().openConversationSettings(activity, args.getString("conversation_id"));
        }
    }

    /** A robot found in the contacts: its profile (a robot is an account). */
    @Override
    public void navToRobot(Activity activity, long robotUid) {
        showBotProfile(activity, robotUid, null);
    }

    /** Adding a person to follow: the list of followed users, whose add entry picks one from the contacts. */
    @Override
    public void startAddFavorite(Activity activity) {
        start(activity, "com.alibaba.android.user.contact.activities.ConcernListActivity", null);
    }

    // ---- data other modules ask for ----

    /** The uid of an organisation's employee: the employee id is the staff id. */
    @Override
    public void getUidByEmployeeId(String corpId, String employeeId, AsyncCallback<Long> callback) {
        OrgEmployeeManager.getInstance().fetchUidByStaffId(corpId, employeeId, callback);
    }

    /** The employee record of uid in orgId's organisation, readable under each of its names (employee, key, ...). */
    @Override
    public void fetchOrgEmployeeInfo(long uid, long orgId, final AsyncCallback callback) {
        getOrgEmployeeInfo(uid, orgId, new AsyncCallback<EmployInfoResult>() {
            @Override
            public void onDataReceived(EmployInfoResult result) {
                if (result != null) {
                    EmployInfoResult.Employee employee = result.key != null ? result.key
                            : result.employee != null ? result.employee : result.orgEmployee != null ? result.orgEmployee : result.employInfo;
                    result.key = employee;
                    result.employee = employee;
                    result.orgEmployee = employee;
                    result.employInfo = employee;
                }
                callback.onDataReceived(result);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(EmployInfoResult data, int progress) {
            }
        });
    }

    /** The signed-in user's profile as the back end has it now: kept, and told to the profile listeners. */
    @Override
    public void refreshUserProfile() {
        final long uid = UserAccountManager.getInstance().getCurrentUid();
        if (uid <= 0L) {
            return;
        }
        ServiceLocator.get(ContactIService.class).getUserProfileExtension(uid, 0L, new AsyncCallback<UserProfileExtensionObject>() {
            @Override
            public void onDataReceived(UserProfileExtensionObject profile) {
                if (profile != null && profile.uid == uid && uid == UserAccountManager.getInstance().getCurrentUid()) {
                    ConcernService.getInstance().notifyProfileChanged(profile);
                }
            }

            @Override
            public void onException(String code, String reason) {
                android.util.Log.w(TAG, "refreshUserProfile: " + code + " " + reason);
            }

            @Override
            public void onProgress(UserProfileExtensionObject data, int progress) {
            }
        });
    }

    /** Asks the back end to give the signed-in user the new account id; the callback hears the answer. */
    @Override
    public void applyNewDingtalkId(String dingtalkId, final AsyncCallback callback) {
        ServiceLocator.get(UserIService.class).applyNewDingtalkId(dingtalkId, new LoadListener<Void>() {
            @Override
            public void onLoadSuccess(Void result) {
                callback.onDataReceived(null);
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                callback.onException(code, reason);
            }
        });
    }

    private final Map<EventCenter.EventListener, AccountHelper.AccountListener> userListeners = new java.util.HashMap<>();

    /** The listener hears each profile change that the module's user service tells, as an event of its type and profile. */
    @Override
    public void registerUserListener(final EventCenter.EventListener listener) {
        if (listener == null) {
            return;
        }
        AccountHelper.AccountListener forward = new AccountHelper.AccountListener() {
            @Override
            public void onEvent(AccountHelper.EventMessage event) {
                EventCenter.EventMessage message = new EventCenter.EventMessage();
                message.type = event.type;
                message.data = event.data;
                listener.onEvent(message);
            }
        };
        AccountHelper.AccountListener old;
        synchronized (userListeners) {
            old = userListeners.put(listener, forward);
        }
        ConcernService.getInstance().removeListener(old);
        ConcernService.getInstance().addListener(forward);
    }

    @Override
    public void unregisterUserListener(EventCenter.EventListener listener) {
        AccountHelper.AccountListener forward;
        synchronized (userListeners) {
            forward = userListeners.remove(listener);
        }
        ConcernService.getInstance().removeListener(forward);
    }
}

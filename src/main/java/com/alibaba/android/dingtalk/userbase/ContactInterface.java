/*
 * Lets other modules reach contact, organisation, profile, configuration and chooser features
 * through whichever instance ServiceLocator holds for ContactInterface.class. The fallback bodies
 * follow a few fixed patterns: lookups give null, false or 0; queries that take a default flag
 * hand that flag back; several string getters echo their key; and methods that take a callback
 * return without calling it. A few overloads forward to a sibling, so overriding the target also
 * changes them. Code that calls in must handle these fallback answers for any method the
 * registered instance leaves alone.
 */
package com.alibaba.android.dingtalk.userbase;

import unnamed.AccountListener;
import unnamed.EventCenter;

import unnamed.BaseInterface;
import unnamed.ServiceLocator;

import unnamed.EmployInfoResult;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;

import android.app.Application;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import com.alibaba.android.dingtalk.userbase.model.CustomEntryConfigObject;
import com.alibaba.android.dingtalk.userbase.model.NewFriendUnreadObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.User;
import android.support.v4.app.Fragment;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import unnamed.DataCallback;
import unnamed.AsyncCallback;

/**
 * The ContactInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with the service locator, overrides them.
 */
public class ContactInterface extends BaseInterface {

    /**
     * getInstance and getInterfaceImpl run the same ServiceLocator lookup keyed on
     * ContactInterface.class, so both give callers the same registered instance.
     */
    public static ContactInterface getInstance() {
        return getRegistered();
    }

    public static ContactInterface getInterfaceImpl() {
        return getRegistered();
    }

    private static ContactInterface getRegistered() {
        return ServiceLocator.get(ContactInterface.class);
    }

    /** The organisation's configuration value of the module's key; null when it has none. */
    public String getOrgConfigString(String module, String key, long orgId) {
        // The four config getters below ignore their arguments here: strings come back null and
        // booleans false. There is no per-module or per-organisation default.
        return null;
    }

    /** The user's configuration value of the module's key; null when there is none. */
    public String getUserConfigString(String module, String key) {
        return null;
    }

    /** Whether the organisation's configuration turns the module's key on. */
    public boolean getOrgConfigBoolean(String module, String key, long orgId) {
        return false;
    }

    /** Whether the user's configuration turns the module's key on. */
    public boolean getUserConfigBoolean(String module, String key) {
        return false;
    }

    /** Takes the user's ding quota that a push brings (how many dings the plan allows, how many are left). */
    public void updateDingQuota(unnamed.QuotaChanged quota) {
    }
    /** The back-end environments that getEnvironment names: daily test, pre-release and online. */
    public static final int ENV_DAILY = 0;
    public static final int ENV_PRE = 1;
    public static final int ENV_ONLINE = 2;

    /**
     * Methods taking an AsyncCallback, DataCallback or Callback return here without calling it. A
     * caller that waits for the callback before going on gets no answer from these defaults.
     */
    public void applyNewDingtalkId(String key, AsyncCallback callback) {
    }

    public void checkLoginDevice() {
    }

    public void checkUserInRealm(long id, Callback<Boolean> callback) {
    }

    public void chooseMembers(Activity activity, Bundle args) {
    }

    public void commitLoginResult(String key, Object object) {
    }

    public void commitLoginResult(String key, String key2) {
    }

    /**
     * Both fragment factories return null here, so a caller that adds the result to a
     * FragmentManager must check it first.
     */
    public Fragment createContactFragment(Bundle args) {
        return null;
    }

    public Fragment createMineFragment() {
        return null;
    }

    public String decrypt(String key) {
        return null;
    }

    public void fetchOrgEmployeeInfo(long id, long id2, AsyncCallback callback) {
    }

    /** The uid of an org's employee, by corp id and employee id. */
    public void getUidByEmployeeId(String corpId, String employeeId, AsyncCallback<Long> callback) {
    }

    public void fetchUserIdentities(List<String> list, AsyncCallback<List<UserIdentityObject>> callback) {
    }

    /**
     * Returns null instead of a handle and never calls the callback; both fetchUserProfiles
     * overloads do the same.
     */
    public Object fetchUserProfile(long id, AsyncCallback<UserProfileObject> callback) {
        return null;
    }

    public Object fetchUserProfiles(ArrayList<Long> arrayList, DataCallback callback) {
        return null;
    }

    public Object fetchUserProfiles(List<Long> list, AsyncCallback callback) {
        return null;
    }

    public NewFriendUnreadObject getAdminNewFriendUnread() {
        return null;
    }

    /**
     * List getters such as getAdminOrgIds, getOrgIdList and getOrgIds return null, not an empty
     * list, so callers must check before iterating.
     */
    public List<Long> getAdminOrgIds() {
        return null;
    }

    /**
     * Returns the caller's fallback unchanged: getBoolean("k", true) gives true. getBooleanConfig,
     * getBooleanSetting, getBooleanSwitch, both getConfigBoolean overloads, getConfigSwitch,
     * getFeatureBoolean, getSwitch, getSwitchValue and isSwitchOn(key, flag) behave the same way.
     * Until an override reads real settings, the caller's default decides.
     */
    public boolean getBoolean(String key, boolean flag) {
        return flag;
    }

    public boolean getBooleanConfig(String key, boolean flag) {
        return flag;
    }

    public boolean getBooleanSetting(String key, boolean flag) {
        return flag;
    }

    public boolean getBooleanSwitch(String key, boolean flag) {
        return flag;
    }

    /**
     * Echoes the key: getCache("k") gives "k". putCache stores nothing, so a put followed by a get
     * still returns the key. readCache, getConfigString, getKeyValue, getValue and getSquareUrl
     * echo their argument too.
     */
    public String getCache(String key) {
        return key;
    }

    public void putCache(String key, String value) {
    }

    /**
     * getCachedUserProfile, getUserProfile(long) and the other synchronous profile lookups give
     * null here, so each caller needs a path for a missing profile.
     */
    public UserProfileObject getCachedUserProfile(long id) {
        return null;
    }

    /**
     * Returns a new CardManager on each call; its preload has an empty body, so calling it has no
     * effect unless a module overrides this.
     */
    public CardManager getCardManager() {
        return new CardManager();
    }

    /** The business cards of the user's contacts; without the contact module there are none to preload. */
    public static class CardManager {
        public void preload() {
        }
    }

    /**
     * Both keys are ignored and flag is returned.
     */
    public boolean getConfigBoolean(String key, String key2, boolean flag) {
        return flag;
    }

    public boolean getConfigBoolean(String key, boolean flag) {
        return flag;
    }

    public String getConfigString(String key) {
        return key;
    }

    public boolean getConfigSwitch(String key, boolean flag) {
        return flag;
    }

    /**
     * The employee and organisation lookups from here on, with or without an id, give null for any
     * input.
     */
    public OrgEmployeeExtensionObject getCurrentOrgEmployee() {
        return null;
    }

    public OrgEmployeeExtensionObject getCurrentOrgEmployee(long id) {
        return null;
    }

    public UserProfileExtensionObject getCurrentUser() {
        return null;
    }

    public UserProfileExtensionObject getCurrentUserProfile() {
        return null;
    }

    public CustomEntryConfigObject getCustomEntryConfig() {
        return null;
    }

    public String getDisplayName(UserProfileObject userProfileObject) {
        return null;
    }

    /**
     * Forwards to getEnvironment, so overriding getEnvironment alone changes both. By default they
     * give ENV_ONLINE, which is 2.
     */
    public int getEnvType() {
        return getEnvironment();
    }

    /** The back-end environment this build talks to; the online one unless a module says otherwise. */
    public int getEnvironment() {
        return ENV_ONLINE;
    }

    public boolean getFeatureBoolean(String key, boolean flag) {
        return flag;
    }

    public String getKeyValue(String key) {
        return key;
    }

    public OrgEmployeeExtensionObject getMainOrg() {
        return null;
    }

    public OrgEmployeeExtensionObject getMainOrgEmployee() {
        return null;
    }

    /** The media id of the medal the user wears; null when none. */
    public String getMedalMediaId(UserProfileObject userProfileObject) {
        return null;
    }

    public Collection<?> getMedals() {
        return null;
    }

    public NewFriendUnreadObject getNewFriendUnread() {
        return null;
    }

    public String getNodeKey(OrgNodeItemObject orgNodeItemObject) {
        return null;
    }

    /**
     * getNodeKeyType gives 0 and getNodeKey gives null for any node.
     */
    public int getNodeKeyType(OrgNodeItemObject orgNodeItemObject) {
        return 0;
    }

    public OrgEmployeeExtensionObject getOrgEmployee(long id) {
        return null;
    }

    public OrgEmployeeExtensionObject getOrgEmployeeExtension() {
        return null;
    }

    public OrgEmployeeExtensionObject getOrgEmployeeExtension(long id) {
        return null;
    }

    public OrgEmployeeExtensionObject getOrgEmployeeInfo(long id) {
        return null;
    }

    /**
     * Gives 0 for any corp id here.
     */
    public long getOrgIdByCorpId(String key) {
        return 0L;
    }

    public List<Long> getOrgIdList() {
        return null;
    }

    public List<Long> getOrgIds() {
        return null;
    }

    public Object getOrgMainAdminInfo(long id, DataCallback callback) {
        return null;
    }

    public Object getOrgMainAdminInfo(long id, AsyncCallback callback) {
        return null;
    }

    public String getOrgUserName(long id, long id2) {
        return null;
    }

    /**
     * Both getPersonStatus overloads give null, whether passed a profile or a uid.
     */
    public PersonStatusObject getPersonStatus(UserProfileObject userProfileObject) {
        return null;
    }

    public PersonStatusObject getPersonStatus(long uid) {
        return null;
    }

    public String getRealmInfo() {
        return null;
    }

    public String getSquareUrl(String key) {
        return key;
    }

    public boolean getSwitch(String key, boolean flag) {
        return flag;
    }

    public boolean getSwitchValue(String key, boolean flag) {
        return flag;
    }

    public UserProfileObject getUserProfile(long id) {
        return null;
    }

    public void getUserProfile(long id, AsyncCallback<UserProfileObject> callback) {
    }

    public UserProfileExtensionObject getUserProfileExtension() {
        return null;
    }

    public void getUserProfileList(List<Long> list, DataCallback callback) {
    }

    public void getUserProfileList(List list, AsyncCallback callback) {
    }

    public void getUserProfiles(List<Long> list, AsyncCallback<List<UserProfileObject>> callback) {
    }

    public void getUserProfiles(List<Long> list, AsyncCallback<List<UserProfileObject>> callback, boolean flag) {
    }

    /**
     * Gives null, not an empty map, so callers must check before reading switches.
     */
    public java.util.Map<String, String> getUserSwitches() {
        return null;
    }

    public String getValue(String key) {
        return key;
    }

    public void handleCardResult(Activity activity, String key) {
    }

    /**
     * Among the checks from here to isWorkmate, those that take no default flag give false. Each
     * feature they gate therefore stays off when no module overrides them.
     */
    public boolean hasAdCode33Entry() {
        return false;
    }

    public boolean hasAdCode57Entry() {
        return false;
    }

    public boolean hasBusinessCard(long id) {
        return false;
    }

    public boolean hasMineRedDot() {
        return false;
    }

    public void hideCircleRedDot() {
    }

    public boolean isAppCenterEnabled() {
        return false;
    }

    /**
     * Three-argument boolean checks here return their third argument and ignore the other two:
     * isCardEntryRestricted(ctx, true, false) gives false. isLocalUser, the three-argument
     * isOverseasUser, isWorkTabPreferred, shouldUseGoogleMap, a and hasVisitedSpace follow the
     * same rule.
     */
    public boolean isCardEntryRestricted(Context context, boolean flag, boolean flag2) {
        return flag2;
    }

    public boolean isChatWaterMarkEnabled() {
        return false;
    }

    public boolean isConfigEnabled(String key) {
        return false;
    }

    public boolean isConfigSwitchOn(String key, String key2) {
        return false;
    }

    public boolean isDarkThemeEnabled() {
        return false;
    }

    public boolean isDarkThemeSupported() {
        return false;
    }

    public boolean isDomestic() {
        return false;
    }

    public boolean isDomesticUser() {
        return false;
    }

    public boolean isEAppEnabled() {
        return false;
    }

    public boolean isEmojiStatusEnabled() {
        return false;
    }

    public boolean isExchangeCardEnabled() {
        return false;
    }

    public boolean isFeatureEnabled(String key) {
        return false;
    }

    public boolean isFeatureVisible(String key) {
        return false;
    }

    public boolean isGrayOn(String key) {
        return false;
    }

    public boolean isInternalUser() {
        return false;
    }

    public boolean isInvitationEnabled() {
        return false;
    }

    public boolean isInviteRestricted(long id) {
        return false;
    }

    public boolean isLimitedMode() {
        return false;
    }

    public boolean isLocalUser(Activity activity, boolean flag, boolean flag2) {
        return flag2;
    }

    public boolean isNewProfileEnabled() {
        return false;
    }

    public boolean isOrgFeatureEnabled(String key, Object object) {
        return false;
    }

    public boolean isOrgFeatureEnabled(String key, long id) {
        return false;
    }

    public boolean isOrgInRealm(long id) {
        return false;
    }

    public boolean isOrgMember(long id) {
        return false;
    }

    /**
     * Returns flag, the caller's default, for any organisation; canShowAppCenter does the same.
     */
    public boolean isOrgSupported(long id, boolean flag) {
        return flag;
    }

    public boolean isOrgSwitchOn(String key, long id) {
        return false;
    }

    public boolean isOverseasUser(Activity activity, boolean flag, boolean flag2) {
        return flag2;
    }

    /**
     * Gives false whatever the context, while the three-argument overload gives back its last
     * argument. The two overloads can therefore answer differently for the same user.
     */
    public boolean isOverseasUser(Context context) {
        return false;
    }

    public boolean isPromotionEnabled() {
        return false;
    }

    public boolean isRealm() {
        return false;
    }

    public boolean isRealmEnabled() {
        return false;
    }

    public boolean isRealmMode() {
        return false;
    }

    public boolean isRealmUser() {
        return false;
    }

    public boolean isSchoolRecruitmentEnabled(Context context) {
        return false;
    }

    public boolean isStatusAllowed() {
        return false;
    }

    public boolean isStatusFeatureEnabled() {
        return false;
    }

    public boolean isStudyCenterEnabled() {
        return false;
    }

    public boolean isSubscribeHidden() {
        return false;
    }

    /** Whether the user's organization restricts extra features such as subscriptions. */
    public boolean isRestricted(Context context) {
        return false;
    }

    /**
     * This overload, which takes no default, gives false; the overload with a flag gives that flag
     * back.
     */
    public boolean isSwitchOn(String key) {
        return false;
    }

    public boolean isSwitchOn(String key, boolean flag) {
        return flag;
    }

    public boolean isTeleManagerConfigEnabled() {
        return false;
    }

    public boolean isWorkTabPreferred(Activity activity, boolean flag, boolean flag2) {
        return flag2;
    }

    public boolean isWorkmate(UserProfileObject userProfileObject) {
        return false;
    }

    public void joinOrg(Activity activity, Bundle args) {
    }

    public void navToOrgSetup(Activity activity, Object object) {
    }

    public void notifyAlipayChanged() {
    }

    public void notifyOrgConfigChanged() {
    }

    /**
     * The onHome hooks have empty bodies here, so the order in which the home screen calls them
     * makes no difference until a subclass overrides them.
     */
    public void onHomeCreate() {
    }

    public void onHomeDestroy() {
    }

    public void onHomeReady(Activity activity, boolean flag) {
    }

    public void onHomeResume(Activity activity) {
    }

    public void onMiniAppCardRecognized(Activity activity, String key) {
    }

    public void onUserAliasChanged(List<User> list) {
    }

    /** Adds the person as an external contact of the org; the result is told as "com.workapp.org.external.added". */
    public void addExternalContact(Activity activity, long orgId, OrgEmployeeExtensionObject contact, String activityIdentify) {
    }

    public void openLocalContact(Activity activity, UserConsts.LocalContactJumpSource source) {
    }

    public void openAddFriend(Activity activity, Bundle args) {
    }

    public void openBossSetting(Activity activity, long id) {
    }

    public void openBurnChatSettings(Activity activity) {
    }

    public void openBusinessCard(Activity activity) {
    }

    /**
     * Chooser and navigation entry points that take a Bundle ignore it here and start no activity.
     */
    public void openContactChooser(Activity activity, Bundle args) {
    }

    public void openContactPage(Context context) {
    }

    public void openContactPermissionGuide(Activity activity) {
    }

    public void openConversationSetting(Activity activity, Bundle args) {
    }

    public void openCreateOrg(Activity activity, Bundle args) {
    }

    public void openHome(Activity activity) {
    }

    public void openLockPwdSetting(Activity activity, Bundle args) {
    }

    public void openMyCard(Activity activity, Object object) {
    }

    public void openOrgAdminPage(Context context, long id) {
    }

    public void openOrgHome(Activity activity, long id) {
    }

    public void openOrgPage(Context context) {
    }

    public void openProjectHome(Activity activity, String key, String key2) {
    }

    public void openStatusSetting(Activity activity) {
    }

    /**
     * Returns null and opens nothing.
     */
    public Object openUserProfile(Activity activity, long id, long id2, String key, int value) {
        return null;
    }


    public void preloadContacts() {
    }

    public void preloadOfficialContacts(List<Long> list, Object object) {
    }

    public void prepareEntries() {
    }

    /**
     * putValue and saveKeyValue store nothing, so a later getValue or getKeyValue still just
     * echoes its key.
     */
    public void putValue(String key, String key2) {
    }

    public void queryHasFriends(AsyncCallback callback) {
    }

    /** Sends a link (its address, title, text and picture) to a contact the user picks. */
    public void shareLink(Activity activity, String url, String title, String content, String imageUrl) {
    }

    public String queryOrgUserName(long id, long id2) {
        return null;
    }

    public String readCache(String key) {
        return key;
    }

    public void refreshEntries() {
    }

    public void refreshOrgContacts() {
    }

    public void refreshOrgInfo() {
    }

    public void refreshUserProfile() {
    }

    public void saveKeyValue(String key, String key2) {
    }

    public void saveUserProfile(long id, UserProfileExtensionObject userProfileExtensionObject) {
    }

    /**
     * Ignores all seven arguments and starts nothing.
     */
    public void selectContacts(Activity activity, Object object, int value, int value2, int value3, boolean flag, Bundle args) {
    }

    public void selectUsers(ArrayList<Long> arrayList, AsyncCallback callback) {
    }

    public boolean shouldUseGoogleMap(Activity activity, boolean flag, boolean flag2) {
        return flag2;
    }

    public void showBotTemplateProfile(Activity activity, long id, Object object) {
    }

    public void showBotProfile(Activity activity, long botUid, android.os.Bundle extras) {
    }

    public void showCircleAvatarDot(String key, String key2) {
    }

    public void showCircleRedNum(int value) {
    }

    public void showEmployeeProfile(Activity activity, long id, long id2, String key, int value) {
    }

    /**
     * Returns null rather than a view, so callers that attach the result must check it first.
     */
    public View showOrgSwitchTip(View view, long id) {
        return null;
    }

    public void showUserProfile(Activity activity, long id) {
    }

    /**
     * Drops args and forwards to the two-argument overload, so an override of that overload also
     * serves this one.
     */
    public void showUserProfile(Activity activity, long id, android.os.Bundle args) {
        showUserProfile(activity, id);
    }

    /** The user's home page: their profile. */
    public void showUserHomePage(Activity activity, long id) {
        // Forwards to the same two-argument overload. The five-argument showUserProfile does not
        // forward and needs its own override.
        showUserProfile(activity, id);
    }

    public void openOrgProfile(Activity activity, com.alibaba.android.dingtalk.userbase.model.AuthOrgObject org, String from) {
    }

    public void showUserProfile(Activity activity, long id, long id2, String key, int value) {
    }

    public void skipJoinTeam(Activity activity) {
    }

    public void startAddExternalContact(Activity activity, long id, OrgEmployeeExtensionObject orgEmployeeExtensionObject, int value) {
    }

    public void startAddFavorite(Activity activity) {
    }

    /**
     * The request is one filled through ContactChooseRequest.Builder; this default ignores it and
     * starts nothing.
     */
    public void startChoose(Activity activity, ContactChooseRequest contactChooseRequest) {
    }

    public void startChooseContact(Activity activity, Bundle args) {
    }

    public void startChoosePeople(Activity activity, Bundle args) {
    }

    public void startContactPicker(Activity activity, Bundle args) {
    }

    public void startCreateOrg(Activity activity, Bundle args) {
    }

    public void startMicroConfig() {
    }

    public void switchToDefaultOrg() {
    }

    public void traceLoginError(String key, String key2, String key3) {
    }

    public void trackEvent(String key) {
    }

    public void trackLoginResult(String key, String key2) {
    }

    public void trackUserNull(String key, String key2, String key3) {
    }

    /**
     * isEntranceRestricted and isNationalUser give false whatever they are passed.
     */
    public boolean isEntranceRestricted(Application application) {
        return false;
    }

    public boolean isNationalUser(Context context) {
        return false;
    }

    public boolean canShowAppCenter(long id, boolean flag) {
        return flag;
    }

    public void getDeptObjects(long id, List<Long> list, AsyncCallback<List<OrgDeptObject>> callback) {
    }

    /**
     * Takes its callback as a plain Object and never calls it.
     */
    public void getUidByCorpIdAndStaffId(String key, String key2, Object object) {
    }

    public enum ManageStaffMode {
        ADD_EXISTED_STAFF,
        ADD_STAFF,
        EDIT_STAFF
    }

    public void navToRobot(Activity activity, long id) {
    }

    public void chooseContact(Activity activity, Object objectValue) {
    }

    public void chooseContacts(Activity activity, Object objectValue) {
    }

    /**
     * Never calls the callback, so no EmployInfoResult list is delivered.
     */
    public void getOrgEmployeeInfos(List<Long> list, long id, boolean flag, boolean flag2, AsyncCallback<List<EmployInfoResult>> callback) {
    }

    public void startChooseContacts(Activity activity, Object objectValue) {
    }

    public void startChooseDepartments(Activity activity, Object objectValue) {
    }

    /** Tells the listener of changes to users' profiles (the contact module's implementation does). */
    public void registerUserListener(EventCenter.EventListener listener) {
    }

    public void unregisterUserListener(EventCenter.EventListener listener) {
    }

    /**
     * The default keeps no reference to the listener. Registering, adding, removing and
     * unregistering listeners therefore change nothing until a subclass overrides them.
     */
    public void registerListener(unnamed.AccountHelper.AccountListener listener) {
    }

    public void addContactChangeListener(unnamed.AccountHelper.AccountListener listener) {
    }

    public void removeContactChangeListener(unnamed.AccountHelper.AccountListener listener) {
    }

    public void unregisterListener(unnamed.AccountHelper.AccountListener listener) {
    }

    /**
     * Gives 0 and starts no chooser.
     */
    public long startChooseFromExtras(Activity activity, Bundle args) {
        return 0L;
    }

    public boolean a(Context context, boolean flag, boolean flag2) {
        return flag2;
    }

    /**
     * Gives 0 and never calls the callback.
     */
    public long fetchUserProfileExtension(long id, long id2, AsyncCallback callback) {
        return 0L;
    }

    public void getOrgEmployeeInfo(long id, long id2, AsyncCallback<EmployInfoResult> callback) {
    }

    /**
     * Both getUserProfileExtension overloads that take an Object do nothing; the no-argument
     * overload gives null.
     */
    public void getUserProfileExtension(long id, int value, Object objectValue) {
    }

    public void getUserProfileExtension(long id, long id2, Object objectValue) {
    }

    public boolean hasVisitedSpace(Context context, boolean flag, boolean flag2) {
        return flag2;
    }

    public void openAddContact(Context context, Bundle args) {
    }

    /**
     * Gives false and shows nothing.
     */
    public boolean showMyCustomer(Activity activity, Bundle args) {
        return false;
    }

    public void updateLocationInfo(Object objectValue) {
    }

    /**
     * Returns without calling the callback, like every other method here that takes one.
     */
    public void requestRealmOrg(AsyncCallback callback) {
    }
}

/*
 * Holds login-side helpers: remembering or forgetting the last signed-in account at logout,
 * building a device token for code sign-in, per-phone-number privacy-consent flags, and bridges to
 * the member SDK, face-verification SDKs and runtime permissions. State is kept in PreferenceStore
 * flags and in one key-value entry, "key_last_login_user_info", stored through ContactInterface.
 * Reads and writes of that entry run on task threads, so their results come back through
 * callbacks. Each SDK-backed method configures and initialises the member SDK first and does its
 * work only inside the init success callback. Results reach AsyncCallback listeners on the UI
 * thread.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.config.ConfigManager;
import com.ali.user.open.oauth.OauthService;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccService;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.NewRequestObject;
import com.alibaba.android.dingtalk.userbase.model.OrgApplyObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.login.UserLoginInfoModel;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alipay.mobile.security.zim.api.ZIMCallback;
import com.alipay.mobile.security.zim.api.ZIMFacade;
import com.alipay.mobile.security.zim.api.ZIMFacadeBuilder;
import com.alipay.mobile.security.zim.api.ZIMResponse;
import com.laiwang.protocol.android.LWP;
import com.mybank.android.phone.common.utils.VerifyIdentityUtils;
import com.pnf.dex2jar7;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.simulatordetect.ISimulatorDetectComponent;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtils {

    /**
     * Lazily filled cache for getRequiredPermissions; null until that method first runs, then
     * reused for the life of the process.
     */
    private static String[] requiredPermissions;

    /**
     * Ends the local session. The profile is captured in `user` before it is cleared below, so the
     * background runnables still see the old uid and fields. If the save-phone preference (default
     * true) allows it, mobile, nick, avatar, state code and uid are remembered for the next login
     * screen. Otherwise the remembered entry is blanked. In both cases the per-user password error
     * count is dropped and the profile is written back to contact storage. The remaining steps run
     * even when no profile exists.
     */
    public static void logout() {
        final Application mApp = AppContextHolder.getInstance().getApplication();
        final UserProfileExtensionObject user = UserAccountManager.getInstance().getUserProfile();
        if (user != null) {
            boolean isSave = PreferenceStore.getBoolean(mApp, "pref_logout_is_save_phone_number", true);
            // All three of mobile, nick and state code must be non-empty. A profile missing any
            // one of them takes the else branch and erases the remembered entry, even when saving
            // is allowed.
            if (!TextUtils.isEmpty(user.mobile) && !TextUtils.isEmpty(user.nick)&&  !TextUtils.isEmpty(user.stateCode) && isSave) {
                UserLoginInfoModel userLoginInfoModel = new UserLoginInfoModel();
                userLoginInfoModel.mobile = user.mobile;
                userLoginInfoModel.name = user.nick;
                userLoginInfoModel.avatarMediaId = user.avatarMediaId;
                userLoginInfoModel.stateCode = user.stateCode;
                userLoginInfoModel.uid = user.uid;
                saveLastLoginUserInfo(userLoginInfoModel);
                PreferenceStore.putBoolean(AppContextHolder.getInstance().getApplication(), "pre_key_ever_login_flag", true);
            } else {
                // Putting the preference back to true means an opt-out covers only this one
                // logout. The next logout saves again unless the flag is turned off once more.
                PreferenceStore.putBoolean(mApp, "pref_logout_is_save_phone_number", true);
                AppUtils.createTaskThread(LoginUtils.class.getSimpleName()).start(new Runnable() {
                    @Override
                    public void run() {
                        dex2jar7.b(dex2jar7.a() ? 1 : 0);
                        ContactInterface.getInstance().saveKeyValue("key_last_login_user_info", "");
                    }
                });
            }
            // The key carries the uid, so each account has its own password error counter and only
            // the departing user's counter is removed.
            PreferenceStore.remove(mApp, "pref_pwd_error_count_" + user.uid);
            AppUtils.createTaskThread("LoginUtils").start(new Runnable() {
                public void run() {
                    dex2jar7.b(dex2jar7.a() ? 1 : 0);
                    ContactInterface.getInstance().saveUserProfile(user.uid, user);
                }
            });
        }

        // Runs whether or not a profile existed, so stale logout-screen values never survive a
        // logout.
        clearLogoutPreferences();
        ContactLogger.logInfo("LoginUtils", "clearLocalCache set user extension null", new Object[0]);
        UserAccountManager.getInstance().setUserProfile((UserProfileExtensionObject) null);
        UserAccountManager.getInstance().setUid(-1L);
        PreferenceStore.remove(AppContextHolder.getInstance().getApplication(), "pref_user_id");
        CacheCleaner.clear();
        // The logout state is set only after the profile, uid, stored user id and caches have all
        // been cleared.
        AccountStateManager.getInstance().setState(AccountStateManager.STATE_LOGOUT);
    }

    public static void clearLogoutPreferences() {
        final Application mApp = AppContextHolder.getInstance().getApplication();
        PreferenceStore.remove(mApp, "pref_logout_phone_number");
        PreferenceStore.remove(mApp, "pref_logout_avatar");
        PreferenceStore.remove(mApp, "pref_logout_nick");
        PreferenceStore.remove(mApp, "pref_logout_state_code");
    }

    /**
     * Reads and parses the remembered account on a task thread. The callback is called from inside
     * that runnable rather than posted to the UI thread. It receives null when reading or parsing
     * throws. A null callback means the read happens and its result is discarded.
     */
    public static void loadLastLoginUserInfo(final LastLoginInfoCallback callback) {
        AppUtils.createTaskThread(LoginUtils.class.getSimpleName()).start(new Runnable() {
            @Override
            public void run() {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                UserLoginInfoModel userLoginInfoModel = null;
                try{
                    String data = ContactInterface.getInstance().getKeyValue("key_last_login_user_info");
                    // Any exception from the lookup or JSON parsing is caught below, leaving
                    // userLoginInfoModel null.
                    userLoginInfoModel =  JsonUtils.fromJson(data, UserLoginInfoModel.class);
                } catch (Exception e) {
                    ContactLogger.logError(LoginUtils.class.getSimpleName(), "loadLastLoginUserInfo failed", new Object[0]);
                }

                if (callback != null) {
                    callback.onResult(userLoginInfoModel);
                }
            }
        });
    }

    /**
     * Returns false without writing when the user has turned off saving. Returns true as soon as
     * the write is scheduled, not when it finishes. The saving preference is checked here as well
     * as in logout, so direct callers respect it too.
     */
    public static boolean saveLastLoginUserInfo(final UserLoginInfoModel userLoginInfoModel) {
        boolean isSave = PreferenceStore.getBoolean(AppContextHolder.getInstance().getApplication(), "pref_logout_is_save_phone_number", true);
        if (!isSave) {
            return false;
        }

        AppUtils.createTaskThread(LoginUtils.class.getSimpleName()).start(new Runnable() {
            @Override
            public void run() {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                String jsonString = JsonUtils.toJson(userLoginInfoModel);
                // An empty serialisation is skipped, so a previously remembered account is kept
                // rather than overwritten.
                if(!TextUtils.isEmpty(jsonString)){
                    ContactInterface.getInstance().saveKeyValue("key_last_login_user_info", jsonString);
                }
            }
        });

        return true;
    }

    /** The device info sent with a code sign-in: the security token of buildSimulatorToken. */
    public static String getDeviceInfo(Context context, boolean isSimulator) {
        return buildSimulatorToken(context, isSimulator);
    }

    /**
     * Builds plain text as the time in milliseconds followed by "1" for a simulator or "0"
     * otherwise; for example, time 123456 on a simulator gives "1234561". If the security SDK's
     * static encryption component is available, the encrypted string is returned instead. When the
     * component is null or throws, the plain text comes back, so callers can get either form.
     */
    public static String buildSimulatorToken(Context context, boolean isSimulator) {
        String simulator = isSimulator ? "1" : "0";

        long time = LWP.currentServerTime();
        // Server time of zero or below falls back to the device clock, so the token always carries
        // a positive time.
        if (time <= 0) {
            time = System.currentTimeMillis();
        }

        String txt = AppStringUtils.concat(String.valueOf(time), simulator);
        try {
            SecurityGuardManager sgMgr = SecurityGuardManager.getInstance(new ContextWrapper(context));
            IStaticDataEncryptComponent staticcomp = sgMgr.getStaticDataEncryptComp();
            if (staticcomp != null) {
                String encodeBase64 = staticcomp.staticSafeEncrypt(16, "000111", txt);
                return encodeBase64;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return txt;
    }

    /**
     * Returns true only when the security SDK's simulator component exists and reports a
     * simulator. A missing component or any exception counts as a real device.
     */
    public static boolean isSimulator(Context context) {
        boolean isSimulator = false;
        try {
            SecurityGuardManager sgMgr = SecurityGuardManager.getInstance(new ContextWrapper(context));
            ISimulatorDetectComponent simcomp = sgMgr.getSimulatorDetectComp();
            if (simcomp != null && simcomp.isSimulator()) {
                isSimulator = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return isSimulator;
    }

    /**
     * Receives the remembered account from loadLastLoginUserInfo, or null when nothing could be
     * read or parsed.
     */
    public static interface LastLoginInfoCallback {
        void onResult(UserLoginInfoModel userLoginInfoModel);
    }

    /**
     * Formats as "+stateCode-mobile"; for example, stateCode "86" and mobile "123456" give
     * "+86-123456". Without a state code the result is just the mobile. A null object, a null
     * profile or an empty mobile gives an empty string.
     */
    public static String formatMobileWithArea(OrgApplyObject orgApplyObject) {
        DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
        if (null != orgApplyObject && null != orgApplyObject.userProfileObject) {
            if (!TextUtils.isEmpty(orgApplyObject.userProfileObject.mobile)) {
                if (!TextUtils.isEmpty(orgApplyObject.userProfileObject.stateCode)) {
                    stringBuilder.append("+").append(orgApplyObject.userProfileObject.stateCode).append("-");
                }
                stringBuilder.append(orgApplyObject.userProfileObject.mobile);
            }

        }
        return stringBuilder.toString();
    }

    /**
     * Same format and empty-string cases as formatMobileWithArea, read from a NewRequestObject's
     * profile.
     */
    public static String formatRequestMobileWithArea(NewRequestObject orgApplyObject) {
        DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
        if (null != orgApplyObject&& null != orgApplyObject.userProfileObject) {
            if (!TextUtils.isEmpty(orgApplyObject.userProfileObject.mobile)) {
                if (!TextUtils.isEmpty(orgApplyObject.userProfileObject.stateCode)) {
                    stringBuilder.append("+").append(orgApplyObject.userProfileObject.stateCode).append("-");
                }
                stringBuilder.append(orgApplyObject.userProfileObject.mobile);
            }

        }
        return stringBuilder.toString();
    }

    /**
     * Only a language value whose first five characters equal Locale.CHINA.toString(), "zh_CN",
     * maps to "+86". For example, "zh_CN_xx" is cut to "zh_CN" and matches. Every other value,
     * including an empty one, maps to "+1".
     */
    public static String getAreaCode(){

        String language = AppUtils.getLanguage();
        if(!TextUtils.isEmpty(language) && language.length() > 5){
            language = language.substring(0, 5);
        }
        if(Locale.CHINA.toString().equals(language)){
            return "+86";
        }else{
            return "+1";
        }

    }

    /**
     * Uses the base key alone for an empty mobile, otherwise base + "_" + md5(mobile). This gives
     * each phone number its own flag without putting the number itself in the key.
     */
    private static String privacyDialogKey(String mobilePhone){
        return TextUtils.isEmpty(mobilePhone) ? "pref_key_show_privacy_dialog" : AppStringUtils.concat(new String[]{"pref_key_show_privacy_dialog", "_", Md5Utils.md5(mobilePhone)});
    }

    /**
     * Same scheme as privacyDialogKey but with a separate base, so the two flag families are read
     * and written independently.
     */
    private static String privacyDialogKeyNew(String mobilePhone) { return TextUtils.isEmpty(mobilePhone) ? "pref_key_show_privacy_dialog_new" : AppStringUtils.concat(new String[]{ "pref_key_show_privacy_dialog_new", "_", Md5Utils.md5(mobilePhone)}); }

    /**
     * Returns true when it opened the policy page. The gates run in order: EU area code, non-null
     * activity and non-empty mobile, the "PrivacyConfirm" switch, the "check_license" switch (both
     * switches default on), and finally the per-mobile new-key flag still at its default true.
     */
    public static boolean showPrivacyDialogIfNeeded(Activity activity, String mobileWithArea, String areaCode, String from) {

        boolean isEu = UserUtils.isEuAreaCode(areaCode);

        if (!isEu) {
            return false;
        }

        if (activity == null || TextUtils.isEmpty(mobileWithArea)) {
            return false;
        }

        boolean featureSwitch = FeatureSwitchManager.getInstance().isEnabled("PrivacyConfirm", true);
        if (!featureSwitch) {
            return false;
        }

        // 根据是否在EU地区判断是否再次提示新版条款
        // 之前已经同意过新版条款，则不需要再次提示新版条款
        featureSwitch = isEu && FeatureSwitchManager.getInstance().isEnabled("check_license", true);
        if (!featureSwitch) {
            return false;
        }

        // True means nothing has been recorded yet for this mobile. markPrivacyAgreed and
        // handlePrivacyClickAction write false here.
        boolean flag = PreferenceStore.getBoolean(activity, privacyDialogKeyNew(mobileWithArea), true);
        if (!flag) {
            return false;
        }

        String url = "";
        if (isEu) {
            url = "file:///android_asset/privacy_policy/eu.html?showBtn=1";
        } else {
            if (Locale.TAIWAN.getCountry().equals(Locale.getDefault().getCountry()))
                url = "file:///android_asset/privacy_policy/tw.html?showBtn=1";
            else if (!AppUtils.isChineseLanguage())
                url = "file:///android_asset/privacy_policy/en.html?showBtn=1";
            else
                url = "file:///android_asset/privacy_policy/zh.html?showBtn=1";
        }
        // The from value and the mobile are joined into one query parameter so
        // handlePrivacyClickAction can split them again. For example, from "1" and mobile
        // "+86-123" append "&from=1__+86-123".
        url = AppStringUtils.concat(url,"&from=", combineKeyWithMobile(from, mobileWithArea));

        // For an EU area code the policy page opens here and the method reports that a prompt was
        // shown.
        if (isEu){
            UserNavigator.nav2SelectOrgIndustryPage(activity, url,
                    activity.getResources().getString(R.string.privacy_policy));
            return true;
        }

        // 中国区之前已经同意过旧版条款的。如果手机号和国家码不匹配，则不需要再次提示新版条款
        flag = PreferenceStore.getBoolean(activity, privacyDialogKey(mobileWithArea), true);
        if (flag && !"+86".equals(areaCode) && !"86".equals(areaCode)) {
            flag = false;
        }
        // 不需要提示新版条款，则更新标记记录避免后续再次提示新版条款。
        if (!flag) {
            PreferenceStore.putBoolean(activity, privacyDialogKeyNew(mobileWithArea), false);
        } else {
            UserNavigator.nav2SelectOrgIndustryPage(activity, url,
                    activity.getResources().getString(R.string.privacy_policy));
        }

        return flag;
    }

    /**
     * Opens the policy page unconditionally, reading and writing no flags. The page is chosen by
     * locale: Taiwan's country code gives the tw page, a non-Chinese language gives the en page,
     * and anything else gives the zh page.
     */
    public static void openPrivacyPage(Activity activity, String mobileWithArea, String from) {
        String url = "";
        if (Locale.TAIWAN.getCountry().equals(Locale.getDefault().getCountry()))
            url = "file:///android_asset/privacy_policy/tw.html?showBtn=1";
        else if (!AppUtils.isChineseLanguage())
            url = "file:///android_asset/privacy_policy/en.html?showBtn=1";
        else
            url = "file:///android_asset/privacy_policy/zh.html?showBtn=1";
        // Uses the same "from__mobile" encoding as showPrivacyDialogIfNeeded, so a click on this
        // page is handled by handlePrivacyClickAction in the same way.
        url = AppStringUtils.concat(url, "&from=", combineKeyWithMobile(from, mobileWithArea));
        UserNavigator.nav2SelectOrgIndustryPage(activity, url,
                activity.getResources().getString(R.string.privacy_policy));
    }

    /**
     * Records consent for this mobile by setting its new-key flag to false, and sets the global
     * agreement flag. The old per-mobile key is left unchanged.
     */
    public static void markPrivacyAgreed(final Context _context, String mobile) {
        PreferenceStore.putBoolean(_context, privacyDialogKeyNew(mobile), false);
        PreferenceStore.putBoolean(_context, "k_has_user_agree_priv", true);
    }

    /**
     * False until markPrivacyAgreed has run once on this device's preferences.
     */
    public static boolean hasAgreedPrivacy(final Context _context) { return PreferenceStore.getBoolean(_context, "k_has_user_agree_priv", false); }

    /**
     * Parses the page's JSON result. Malformed JSON returns null. A non-zero click_action whose
     * "from" splits into exactly two parts marks both consent keys false for the mobile and
     * returns the first part. For example, "1__+86-123" returns "1" and writes the flags for
     * "+86-123". A zero or missing click_action returns null. An empty mobile or a null context
     * returns the text without writing.
     */
    public static String handlePrivacyClickAction(final Context context, String selectedFrom){
        JSONObject dataJson = null;
        try {
            dataJson = new JSONObject(selectedFrom);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(dataJson == null){
            ContactLogger.logDebug("dataJson is null");
            return null;
        }else{
            int clickAction = dataJson.optInt("click_action");
            if(clickAction != 0){
                ContactLogger.logDebug("click agree");
                // A missing "from" becomes "", which splits into one element and so yields null. A
                // value containing an extra "__" splits into more than two parts and also yields
                // null.
                String[] showNavBar = dataJson.optString("from").split("__");
                if(showNavBar != null && showNavBar.length == 2){
                    String showNavBarTxt = showNavBar[0];
                    String mobile = showNavBar[1];
                    if(!TextUtils.isEmpty(mobile) && context != null) {
                        PreferenceStore.putBoolean(context, privacyDialogKey(mobile), false);
                        PreferenceStore.putBoolean(context, privacyDialogKeyNew(mobile), false);
                    }
                    return showNavBarTxt;
                }
            }
        }
        return null;
    }

    /**
     * The "__" separator must match the split in handlePrivacyClickAction; changing one without
     * the other breaks the round trip.
     */
    private static String combineKeyWithMobile(String controlNavBar, String mobile){
        return AppStringUtils.concat(controlNavBar, "__", mobile);
    }

    /**
     * Returns true when either consent key for this mobile has been set to false. Returns false
     * only while both are still at their default true.
     */
    public static boolean needsPrivacyDialog(Activity activity, String mobilePhone) {
        return !(PreferenceStore.getBoolean(activity, privacyDialogKeyNew(mobilePhone), true) && PreferenceStore.getBoolean(activity, privacyDialogKey(mobilePhone), true));
    }

    /**
     * For example, last click 1000 and now 1500 give 500, so false. Now 2001 gives 1001, so true.
     * A difference of exactly 1000 is false. A negative difference, from a clock moved back,
     * counts as over one second so clicks are not blocked.
     */
    public static boolean isOverOneSecond(long lastClickTime) {
        long nowTime = System.currentTimeMillis();
        long timeD = nowTime - lastClickTime;
        if(timeD > 1000 || timeD < 0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * The flag is set by logout when it remembers the account for the next login.
     */
    public static boolean hasEverLoggedIn() {
        return PreferenceStore.isFlagSet(AppContextHolder.getInstance().getApplication(), "pre_key_ever_login_flag");
    }

    /**
     * Sets up the environment and app key index, then initialises the member SDK. On success, a
     * UccTokenProvider is installed so the SDK can ask this app for user tokens. The given token
     * is then bound through UccCallbackAdapter. Init failure reaches the listener's onException on
     * the UI thread, with the numeric code as a string.
     */
    public static void loginWithToken(@NonNull final Activity activity, final String userToken, final AsyncCallback<Void> listener) {
        EnvironmentConfig.init();
        AliMemberSDK.setEnvironment(EnvironmentConfig.getEnvironment());
        // The same app key index is set in unbindTaobao and logoutUic; trustLogin does not set it.
        ConfigManager.setAppKeyIndex(0, 2);
        AliMemberSDK.init(activity, "dingding", new InitResultCallback() {
            public void onSuccess() {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                UccService uccService = AliMemberSDK.getService(UccService.class);
                if (uccService != null && activity != null) {
                    uccService.setUccDataProvider(new UccTokenProvider(activity));
                }

                uccService.bind(activity, userToken, "taobao", new UccCallbackAdapter(listener));
            }

            public void onFailure(final int code, final String reason) {
                if (listener != null) {
                    CallbackUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            dex2jar7.b(dex2jar7.a() ? 1 : 0);
                            listener.onException(String.valueOf(code), reason);
                        }
                    });
                }

            }
        });
    }

    /**
     * Computed once and then served from the cache. Below API 16 the READ_EXTERNAL_STORAGE
     * permission is left out, because Android only defines it from API 16.
     */
    private static String[] getRequiredPermissions() {
        if (LoginUtils.requiredPermissions != null) {
            return LoginUtils.requiredPermissions;
        }
        if (Build.VERSION.SDK_INT < 16) {
            LoginUtils.requiredPermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
        } else {
            LoginUtils.requiredPermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
        }
        return LoginUtils.requiredPermissions;
    }

    /**
     * Requests with request code 1. When the activity is not available, nothing is requested and
     * the callback is never invoked.
     */
    public static void requestPermissions(final Activity activity, final PermissionResultCallback callback) {
        if (AppUtils.isActivityAvailable(activity)) {
            final String[] permissions = getRequiredPermissions();
            PermissionUtils.requestPermissions(activity, 1, permissions, callback);
        }
    }

    /**
     * Uses the same configuration and init sequence as loginWithToken, then removes the external
     * account binding. Both the unbind result and an init failure reach the listener on the UI
     * thread.
     */
    public static void unbindTaobao(Activity activity, final AsyncCallback<Void> listener) {
        EnvironmentConfig.init();
        AliMemberSDK.setEnvironment(EnvironmentConfig.getEnvironment());
        ConfigManager.setAppKeyIndex(0, 2);
        AliMemberSDK.init(activity, "dingding", new InitResultCallback() {
            @Override
            public void onSuccess() {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                UccService uccService = AliMemberSDK.getService(UccService.class);
                uccService.unbind("taobao", new UccCallbackAdapter(listener));
            }

            @Override
            public void onFailure(final int code, final String msg) {
                if (listener != null) {
                    CallbackUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dex2jar7.b(dex2jar7.a() ? 1 : 0);
                            listener.onException(String.valueOf(code), msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Trust login on the icbu session site.
     */
    public static void trustLogin(Activity activity, final String sessionInfo, final AsyncCallback<Boolean> listener) {
        // The session site is chosen before init; logoutUic later logs out of the same site name.
        AliMemberSDK.setSessionSite("icbu");
        EnvironmentConfig.init();
        AliMemberSDK.setEnvironment(EnvironmentConfig.getEnvironment());
        AliMemberSDK.init(activity, "dingding", new InitResultCallback() {
            @Override
            public void onSuccess() {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                UccService uccService = AliMemberSDK.getService(UccService.class);
                if (uccService != null && activity != null) {
                    uccService.setUccDataProvider(new UccTokenProvider(activity));
                }

                // Success reports true and failure reports the code as a string, both posted to
                // the UI thread through a different CallbackUtils class than the other methods
                // use.
                uccService.trustLogin(activity, sessionInfo, null, new UccCallback() {
                    @Override
                    public void onSuccess(String oauthPlatform, Map data) {
                        if (listener != null) {
                            com.alibaba.wukong.CallbackUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dex2jar7.b(dex2jar7.a() ? 1 : 0);
                                    listener.onDataReceived(true);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(String oauthPlatform, final int code, final String msg) {
                        if (listener != null) {
                            com.alibaba.wukong.CallbackUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dex2jar7.b(dex2jar7.a() ? 1 : 0);
                                    listener.onException(String.valueOf(code), msg);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onFailure(final int code, final String msg) {
                if (listener != null) {
                    com.alibaba.wukong.CallbackUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dex2jar7.b(dex2jar7.a() ? 1 : 0);
                            listener.onException(String.valueOf(code), msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * A null listener returns at once with no work done. A missing activity or verifyId reports
     * "err_parameter" with a localized message. Otherwise the verification SDK is initialised with
     * host hooks that open URLs in the app's web view and report the current uid. Face
     * verification then starts, and the result is delivered to the listener on the UI thread.
     */
    public static void startZimVerify(final Activity activity, final String verifyId,
                                      final AsyncCallback<String> listener) {

        // check params(or dependent params) if all exist

        if (null == listener) return;

        if (null == activity || TextUtils.isEmpty(verifyId)) {
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dex2jar7.b(dex2jar7.a() ? 1 : 0);
                    listener.onException("err_parameter", AppContextHolder.getInstance().getApplication().getString(R.string.dt_user_common_error_param_invalid));
                }
            });
            return;
        }

        HostDependencies hostDependencies = new HostDependencies() {
            @Override
            public void openUrl(Context context, String s) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                WebViewInterface.getInstance().openUrl(context, s, null);
            }

            @Override
            public String getUserID() {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                // Uid is turned into a string by concatenation; for example, 42 gives "42".
                return ""+ UserAccountManager.getInstance().getUid();
            }
        };

        VerifySdk.initialize(activity, "APP_KEY_PLACEHOLDER", hostDependencies);
        VerifyIdentityUtils.preVerifyAlipay(activity);
        final ZIMFacade zimFacade = ZIMFacadeBuilder.create(activity);
        zimFacade.verify(verifyId, null, new ZIMCallback() {
            @Override
            public void response(final ZIMResponse zimResponse) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                // The facade is destroyed before the result is dispatched, so it is not reused
                // after a response.
                if (zimFacade!=null) {
                    zimFacade.destroy();
                }

                if (zimResponse != null)
                    ContactLogger.logError("LoginUtils", AppStringUtils.concat("code:",String.valueOf(zimResponse.code),", reason:",zimResponse.reason), new Object[0]);

                // Code 1000 is handled as success and hands back the verifyId. A null response
                // reports "1101" with no reason. Any other code is passed through with its reason.
                if(null != zimResponse && zimResponse.code == 1000){
                    CallbackUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dex2jar7.b(dex2jar7.a() ? 1 : 0);
                            listener.onDataReceived(verifyId);
                        }
                    });
                }else {
                    CallbackUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dex2jar7.b(dex2jar7.a() ? 1 : 0);
                            if(null == zimResponse) {
                                listener.onException("1101",null);
                            } else {
                                listener.onException(String.valueOf(zimResponse.code), zimResponse.reason);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Same parameter checks, host hooks and result mapping as startZimVerify, but using the zoloz
     * variant of the facade. Its callback returns true after dispatching the result.
     */
    public static void startZolozVerify(final Activity activity, final String verifyId,
                                        final AsyncCallback<String> listener) {

        // check params(or dependent params) if all exist

        if (null == listener) return;

        if (null == activity || TextUtils.isEmpty(verifyId)) {
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dex2jar7.b(dex2jar7.a() ? 1 : 0);
                    listener.onException("err_parameter", AppContextHolder.getInstance().getApplication().getString(R.string.dt_user_common_error_param_invalid));
                }
            });
            return;
        }

        HostDependencies hostDependencies = new HostDependencies() {
            @Override
            public void openUrl(Context context, String s) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                WebViewInterface.getInstance().openUrl(context, s, null);
            }

            @Override
            public String getUserID() {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                return ""+ UserAccountManager.getInstance().getUid();
            }
        };

        VerifySdk.initialize(activity, "APP_KEY_PLACEHOLDER", hostDependencies);
        VerifyIdentityUtils.preVerifyAlipay(activity);
        final com.alipay.mobile.security.zim_zoloz.api.ZIMFacade zimFacade = com.alipay.mobile.security.zim_zoloz.api.ZIMFacadeBuilder.create(activity);
        zimFacade.verify(verifyId, null, new com.alipay.mobile.security.zim_zoloz.api.ZIMCallback() {
            @Override
            public boolean response(final com.alipay.mobile.security.zim_zoloz.api.ZIMResponse zimResponse) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                if (zimFacade!=null) {
                    zimFacade.destroy();
                }

                if (zimResponse != null)
                    ContactLogger.logError("LoginUtils", AppStringUtils.concat("zim v2 code:",String.valueOf(zimResponse.code),", reason:",zimResponse.reason), new Object[0]);

                if(null != zimResponse && zimResponse.code == 1000){
                    CallbackUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dex2jar7.b(dex2jar7.a() ? 1 : 0);
                            listener.onDataReceived(verifyId);
                        }
                    });
                }else {
                    CallbackUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dex2jar7.b(dex2jar7.a() ? 1 : 0);
                            if(null == zimResponse) {
                                listener.onException("1101",null);
                            } else {
                                listener.onException(String.valueOf(zimResponse.code), zimResponse.reason);
                            }
                        }
                    });
                }

                return true;
            }
        });
    }

    /**
     * After init, logs out of the "icbu" session through OauthService. An init failure is only
     * logged; there is no callback to tell the caller.
     */
    public static void logoutUic() {
        EnvironmentConfig.init();
        AliMemberSDK.setEnvironment(EnvironmentConfig.getEnvironment());
        ConfigManager.setAppKeyIndex(0, 2);
        AliMemberSDK.init(AppContextHolder.getInstance().getApplication(), "dingding", new InitResultCallback() {
            public void onSuccess() {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                ContactLogger.logInfo("LoginUtils", "logoutUic", new Object[0]);
                OauthService loginService = AliMemberSDK.getService(OauthService.class);
                loginService.logout(AppContextHolder.getInstance().getApplication(), "icbu");
            }

            public void onFailure(int i, String errorMsg) {
                dex2jar7.b(dex2jar7.a() ? 1 : 0);
                ContactLogger.logError("LoginUtils", AppStringUtils.concat(new String[]{"logoutUic and AliMemberSDK init error: msg = ", errorMsg}), new Object[0]);
            }
        });
    }
}

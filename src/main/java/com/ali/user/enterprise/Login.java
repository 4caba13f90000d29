/*
 * Static entry point for the login SDK. init registers the app's data provider and builds the
 * shared session; afterwards getters read from that session, and login or logout work is handed to
 * LoginController on background tasks run by CoordinatorWrapper. init must run first: until it
 * does, session is null and every getter returns an empty string, 0 or false. Account strings read
 * from the session pass through hideAccount before being returned. URL checks compile
 * semicolon-separated regex lists from LoginUrlConstants into cached Pattern arrays once, then
 * test whole-URL matches; any failure is reported to tracking and treated as false.
 */
package com.ali.user.enterprise;

import android.content.Context;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ali.user.enterprise.base.constant.LoginEnvType;
import com.ali.user.enterprise.base.constant.LoginUrlConstants;
import com.ali.user.enterprise.base.coordinator.CoordinatorWrapper;
import com.ali.user.enterprise.base.data.LoginParam;
import com.ali.user.enterprise.base.helper.LoginDataHelper;
import com.ali.user.enterprise.base.info.AppInfo;
import com.ali.user.enterprise.base.log.TLogAdapter;
import com.ali.user.enterprise.base.log.UserTrackAdapter;
import com.ali.user.enterprise.base.provider.DataProviderFactory;
import com.ali.user.enterprise.base.provider.DefaultAppProvider;
import com.ali.user.enterprise.base.session.ISession;
import com.ali.user.enterprise.base.session.SessionManager;
import com.ali.user.enterprise.base.storage.SecurityGuardManagerWraper;
import com.ali.user.enterprise.base.thread.LoginAsyncTask;
import com.ali.user.enterprise.login.LoginCallback;
import com.ali.user.enterprise.login.LoginController;
import com.ali.user.enterprise.login.MultiLoginCallback;
import com.alibaba.fastjson.JSONObject;
import com.pnf.dex2jar1;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.JsonUtils;

/**
 * 登录对外统一接口
 */
public class Login {

    public static final String TAG = "login.api";

    //缓存登录检查到的匹配正则，后续匹配使用
    private static transient Pattern[] mLoginPatterns;
    //缓存登出检查到的匹配正则，后续匹配使用
    private static transient Pattern[] mLogoutPatterns;
    /**
     * Shared session set by init; it stays null while init has not run or was given a null
     * provider.
     */
    public static ISession session;
    /**
     * Holds the most recently created login task; each dingLogin or multiLogin call overwrites it.
     */
    private static AsyncTask loginTask;
    private static Object mLock = new Object();

    /**
     * 初始化
     */
    public synchronized static void init(Context context,
                                         LoginEnvType envType,
                                         DefaultAppProvider dataProvider) {

        UserTrackAdapter.sendUT("Login.init");
        // A null provider aborts init with only a debug log, leaving session unset so getters keep
        // returning their defaults.
        if (dataProvider == null) {
            TLogAdapter.d(TAG, "Login init error, data provider cannot be null");
            return;
        }
        // Context and environment type are set before the provider is registered, so code reading
        // it through DataProviderFactory sees them.
        dataProvider.setContext(context);
        dataProvider.setEnvType(envType.getSdkEnvType());
        DataProviderFactory.setDataProvider(dataProvider);
        // session is created synchronously, before the background task, so getters work as soon as
        // init returns, even while AppInfo is still initialising.
        session = SessionManager.getInstance(context);
        CoordinatorWrapper task = new CoordinatorWrapper();
        task.execute(new Runnable() {
            @Override
            public void run() {
                // 初始化应用信息
                AppInfo.getInstance().init();
                // Stores the current session only when it is valid and no session list is stored
                // yet, so an existing stored list is never overwritten here.
                if (session.checkSessionValid() && SecurityGuardManagerWraper.getSessionListFromFile() == null) {
                    SecurityGuardManagerWraper.putSessionModelToFile(LoginDataHelper.sessionToModel(session));
                }
            }
        });
    }

    /**
     * 直接登录
     *
     * @param loginCallback 登录回调
     */
    public static void dingLogin(final LoginCallback loginCallback) {
        UserTrackAdapter.sendUT("Login.directLogin");
        loginTask = new LoginAsyncTask() {
            @Override
            public Void excuteTask(Object... args) throws RemoteException {
                dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
                // Runs on the task's background thread; the result reaches the caller through
                // loginCallback, not through a return value.
                LoginController.getInstance().directLogin(loginCallback);
                TLogAdapter.d("login.LoginAsyncTask", "loginWithBundle finish");
                return null;
            }
        };
        CoordinatorWrapper task = new CoordinatorWrapper();
        task.execute(loginTask);
    }

    /**
     * 登录
     *
     * @param loginCallback 登录回调
     */
    public static void multiLogin(final LoginParam loginParam, final MultiLoginCallback loginCallback) {
        // Reports the same tracking event name as dingLogin.
        UserTrackAdapter.sendUT("Login.directLogin");
        loginTask = new LoginAsyncTask() {
            @Override
            public Void excuteTask(Object... args) throws RemoteException {
                dex2jar1.setState(dex2jar1.isEnabled() ? 1 : 0);
                LoginController.getInstance().multiLogin(loginParam, loginCallback);
                TLogAdapter.d("login.LoginAsyncTask", "loginWithBundle finish");
                return null;
            }
        };
        CoordinatorWrapper task = new CoordinatorWrapper();
        task.execute(loginTask);
    }

    /**
     * 登出
     */
    public static void logout() {
        UserTrackAdapter.sendUT("Login.logout");
        CoordinatorWrapper task = new CoordinatorWrapper();
        task.execute(new LoginAsyncTask() {
            @Override
            public Void excuteTask(Object... args) throws RemoteException {
                // logout() returns as soon as the task is queued, so the session may still look
                // valid right after this method returns.
                LoginController.getInstance().logout();
                return null;
            }
        });
    }

    /**
     * 查询session 是否有效
     *
     * @return true，session有效，其他session无效
     */
    public static boolean checkSessionValid() {
        // Like the getters below, it falls back to a default (false here) when no session exists
        // yet.
        if (session != null) {
            return session.checkSessionValid();
        } else {
            return false;
        }
    }

    /**
     * 取得session id
     *
     * @return sid
     */
    public static String getSid() {
        if (session != null) {
            return session.getSid();
        } else {
            return "";
        }
    }

    public static String getNick() {
        if (session != null) {
            return session.getNick();
        } else {
            return "";
        }
    }

    public static String getEcode() {
        if (session != null) {
            return session.getEcode();
        } else {
            return "";
        }
    }

    public static String getUserId() {
        if (session != null) {
            return session.getUserId();
        } else {
            return "";
        }
    }

    public static String getOldUserId() {
        if (session != null) {
            return session.getOldUserId();
        } else {
            return "";
        }
    }

    public static String getEmail() {
        if (session != null) {
            return session.getEmail();
        } else {
            return "";
        }
    }

    /**
     * Returns 0 rather than an empty value when there is no session.
     */
    public static int getLoginSite() {
        if (session != null) {
            return session.getLoginSite();
        } else {
            return 0;
        }
    }

    public static String getHeadPicLink() {
        if (session != null) {
            return session.getHeadPicLink();
        } else {
            return "";
        }
    }

    public static String getLoginToken() {
        if (session != null) {
            return session.getLoginToken();
        } else {
            return "";
        }
    }

    public static String getDisplayNick() {
        if (session != null) {
            return session.getDisplayNick();
        } else {
            return "";
        }
    }

    public static String getOneTimeToken() {
        if (session != null) {
            return session.getOneTimeToken();
        } else {
            return "";
        }
    }


    // 支付宝登录ID
    public static String getAlipayLoginId() {
        if (session != null) {
            // Reads alipayLoginId from the session's ext JSON and masks it. A missing key gives
            // null, which hideAccount turns into an empty string; parse errors are printed and
            // fall through to an empty string.
            String ext = session.getExtJson();
            try {
                JSONObject jsObject = JsonUtils.parseObject(ext);
                if (jsObject != null) {
                    String alipayLoginId = jsObject.getString("alipayLoginId");
                    String hideAccount = hideAccount(alipayLoginId);
                    return hideAccount;
                }
            } catch (Throwable t) {
                t.printStackTrace();

            }
        }
        return "";
    }

    // 淘宝SNS昵称
    public static String getSnsNick() {
        if (session != null) {
            String ext = session.getExtJson();
            try {
                JSONObject jsObject = JsonUtils.parseObject(ext);
                if (jsObject != null) {
                    // Unlike getAlipayLoginId, the nickname is returned unmasked and is null when
                    // the key is absent.
                    String taobaoNickname = jsObject.getString("taobaoNickname");
                    return taobaoNickname;
                }
            } catch (Throwable t) {
                t.printStackTrace();

            }
        }
        return "";
    }

    // 企业ID
    public static String getCorpId() {
        if (session != null) {
            return session.getCorpId();
        } else {
            return "";
        }
    }

    // 业务标识
    public static String getBizType() {
        if (session != null) {
            return session.getBizType();
        } else {
            return "";
        }
    }

    // 返回手机号
    public static String getLoginPhone() {
        if (session != null) {
            String phone = session.getLoginPhone();
            // A null or empty phone gives an empty string without masking.
            if (TextUtils.isEmpty(phone)) {
                return "";
            } else {
                return hideAccount(phone);
            }
        } else {
            return "";
        }
    }


    /**
     * 账号隐藏中间部分
     */
    private static String hideAccount(String account) {
        // Null or empty input gives an empty string, so callers never receive null from here.
        if (TextUtils.isEmpty(account)) {
            return "";
        }
        if (account.contains("@")) {// 邮箱账号
            int index = account.indexOf("@");
            String beforeString = account.substring(0, index);
            // Starts at index, so the kept tail includes the '@' itself.
            String hehindString = account.substring(index, account.length());
            if (beforeString.length() >= 3) {
                account = beforeString.substring(0, 3) + "***" + hehindString;
            } else {
                account = beforeString + "***" + hehindString;
            }
            return account;

        } else if (account.matches("1\\d{10}")) {// 手机号码，11位
            String beforeString = account.substring(0, 3);
            String hehindString = account.substring(7, account.length());
            account = beforeString + "****" + hehindString;
            return account;
        } else if (account.length() > 1) {// 其它，只保留首尾各1位
            String head = account.substring(0, 1);
            String tail = account.substring(account.length() - 1, account.length());
            account = head + "***" + tail;
        }

        return account;
    }

    private static boolean isLoginUrlInner(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // A URL containing this marker anywhere is never treated as a login URL, whatever the
        // patterns say.
        if (url.contains("sdkInterceptType=skip")) {
            //跳过拦截
            return false;
        }

        // The pattern list is built on the first call only; while the cache is set, later changes
        // to LoginUrlConstants.getLoginUrls() are not picked up.
        if (mLoginPatterns == null &&
                !TextUtils.isEmpty(LoginUrlConstants.getLoginUrls())) {
            // Splitting "a.*;b.*" on ';' gives two patterns; String.split drops trailing empty
            // segments, so a trailing ';' adds no pattern.
            String[] loginUrlPatterns = LoginUrlConstants.getLoginUrls().split("[;]");
            mLoginPatterns = new Pattern[loginUrlPatterns.length];
            int i = 0;
            for (int len = mLoginPatterns.length; i < len; i++) {
                mLoginPatterns[i] = Pattern.compile(loginUrlPatterns[i]);
            }
        }

        boolean isLogin = false;
        for (Pattern pattern : mLoginPatterns) {
            final Matcher matcher = pattern.matcher(url);
            // matches() requires the whole URL to match, not a substring, so a pattern must also
            // cover any query string.
            if (matcher.matches()) {
                isLogin = true;
                break;
            }
        }

        return isLogin;
    }

    public static boolean isLoginUrl(String url) {
        boolean isLogin = false;
        try {
            // Any Throwable, including a PatternSyntaxException from an invalid configured regex,
            // is reported and yields false.
            isLogin = isLoginUrlInner(url);
        } catch (Throwable e) {
            //上报检查失败
            UserTrackAdapter.sendUT("Event_isLoginUrl_Fail");
        }
        return isLogin;
    }

    private static boolean isLogoutUrlInner(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Same lazy caching as the login list, but this check has no skip-marker test.
        if (mLogoutPatterns == null && !TextUtils.isEmpty(LoginUrlConstants.getLogoutUrls())) {
            String[] loginUrlPatterns = LoginUrlConstants.getLogoutUrls().split("[;]");
            mLogoutPatterns = new Pattern[loginUrlPatterns.length];
            int i = 0;
            for (int len = mLogoutPatterns.length; i < len; i++) {
                mLogoutPatterns[i] = Pattern.compile(loginUrlPatterns[i]);
            }
        }

        boolean isLogout = false;
        for (Pattern pattern : mLogoutPatterns) {
            final Matcher matcher = pattern.matcher(url);
            if (matcher.matches()) {
                isLogout = true;
                break;
            }
        }

        return isLogout;
    }

    public static boolean isLogoutUrl(String url) {
        boolean isLogout = false;
        try {
            isLogout = isLogoutUrlInner(url);
        } catch (Throwable err) {
            // Failures are reported under the same event name as isLoginUrl failures.
            UserTrackAdapter.sendUT("Event_isLoginUrl_Fail");
        }
        return isLogout;
    }
}

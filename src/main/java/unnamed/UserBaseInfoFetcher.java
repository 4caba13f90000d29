/*
 * Loads basic profile data for a user and caches it per uid as a UserInfoModel in one shared
 * store. fetchUserBaseInfo asks ContactInterface for the profile and merges its fields into the
 * cached model. When the alias is empty, or no profile arrives, and a positive orgId is given,
 * fetchEmployInfo adds the org user name. Failures fall back to the cached model if one exists,
 * otherwise to an error. Callers get results through deliverUserInfo, deliverUserInfoList and
 * deliverError, which post to MainHandler. The fetcher is a lazily created singleton, and
 * UserListCallback also reads and writes its userInfoCache.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.pnf.dex2jar8;

import java.util.List;

public class UserBaseInfoFetcher {
    private final String tag;
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile UserBaseInfoFetcher instance;
    /**
     * Keyed by uid. Cached models are changed in place, so fields from a profile fetch and from an
     * employee fetch build up on the same object.
     */
    public AppRecordStore<UserInfoModel> userInfoCache;
    
    /**
     * Resolved once, when the class is initialized, from the application context. It is used
     * whenever no error text is available, including by UserListCallback.
     */
    static final String defaultErrorMsg = AppContextHolder.getInstance().getContext().getString(R.string.dt_space_get_user_info_failed);

    private UserBaseInfoFetcher() {
        this.tag = "CSpaceUserBaseInfoFetchUtil";
        this.userInfoCache = new AppRecordStore<UserInfoModel>();
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static UserBaseInfoFetcher getInstance() {
        if (instance == null) {
            synchronized (UserBaseInfoFetcher.class) {
                if (instance == null) {
                    instance = new UserBaseInfoFetcher();
                }
            }
        }
        return instance;
    }

    /**
     * Results and errors always reach callback through deliverUserInfo or deliverError, posted via
     * MainHandler, never synchronously. A null callback makes the call a no-op, and uid <= 0
     * fails before any request is sent.
     */
    public final void fetchUserBaseInfo(final Context context, final long uid, final long orgId, final AsyncCallback<UserInfoModel> callback) {
        if (callback == null) {
            return;
        }
        if (uid <= 0) {
            this.deliverError("20170720", "uid invalid", callback);
            return;
        }
        // 为 true 时即使已有 alias 也继续通过 Employ 信息补全
        final boolean forceEmployInfo = false;
        AsyncCallback<UserProfileObject> innerCb = new AsyncCallback<UserProfileObject>() {
            @Override
            public final void onProgress(final UserProfileObject object, final int progress) {
            }

            @Override
            public final void onDataReceived(final UserProfileObject object) {
                dex2jar8.b(dex2jar8.a() ? 1 : 0);
                final UserInfoModel cached = UserBaseInfoFetcher.this.userInfoCache.get(uid, null);
                // Null profile: without an org, the caller gets the cached model or an error
                // "500". With an org, the employee lookup is tried instead.
                if (object == null) {
                    if (orgId <= 0) {
                        if (cached != null) {
                            UserBaseInfoFetcher.this.deliverUserInfo(cached, callback);
                            return;
                        }
                        UserBaseInfoFetcher.this.deliverError("500", defaultErrorMsg, callback);
                        return;
                    }
                    else {
                        UserBaseInfoFetcher.this.fetchEmployInfo(context, uid, orgId, callback);
                        return;
                    }
                }
                else {
                    // Non-null profile: the cached model, or a new one, takes the profile's fields
                    // and is stored back before anything is delivered. Later lookups therefore see
                    // the update even if the employee call fails.
                    UserInfoModel model = cached;
                    if (model == null) {
                        model = new UserInfoModel();
                    }
                    model.uid = uid;
                    model.avatarMediaId = object.avatarMediaId;
                    model.alias = object.alias;
                    model.nick = object.nick;
                    model.isActive = object.isActive;
                    UserBaseInfoFetcher.this.userInfoCache.put(uid, model);
                    // Because forceEmployInfo is false, a non-empty alias ends the flow here. An
                    // empty alias continues to the employee lookup only when orgId is positive;
                    // for example, alias "" with orgId 0 delivers the model as it is.
                    if (!TextUtils.isEmpty(model.alias) && !forceEmployInfo) {
                        UserBaseInfoFetcher.this.deliverUserInfo(model, callback);
                        return;
                    }
                    if (orgId <= 0) {
                        UserBaseInfoFetcher.this.deliverUserInfo(model, callback);
                        return;
                    }
                    UserBaseInfoFetcher.this.fetchEmployInfo(context, uid, orgId, callback);
                }
            }

            @Override
            public final void onException(final String errorCode, final String errorMsg) {
                dex2jar8.b(dex2jar8.a() ? 1 : 0);
                // The error is logged and then handled like a null profile, except that the
                // original error code and message are passed on instead of "500".
                Logger4.log("CSpace", tag, ErrorFormatter.format("getUserBaseInfo", errorCode, errorMsg, null));
                UserInfoModel cached = userInfoCache.get(uid, null);
                if (orgId <= 0) {
                    if (cached != null) {
                        UserBaseInfoFetcher.this.deliverUserInfo(cached, callback);
                        return;
                    }
                    UserBaseInfoFetcher.this.deliverError(errorCode, errorMsg, callback);
                    return;
                }
                else {
                    UserBaseInfoFetcher.this.fetchEmployInfo(context, uid, orgId, callback);
                }
            }
        };
        // When the context is an Activity, the proxy built by CallbackProxyFactory replaces
        // innerCb for the request. Any other context uses innerCb unwrapped.
        if (context != null && context instanceof Activity) {
            innerCb = CallbackProxyFactory.wrap(innerCb, AsyncCallback.class, (Activity)context);
        }
        ContactInterface.getInstance().getUserProfile(uid, innerCb);
    }
	
	/**
     * 通过Employ信息充实UserInfoModel的更多信息
     */
    final void fetchEmployInfo(final Context context, final long uid, final long orgId, final AsyncCallback<UserInfoModel> callback) {
        if (callback == null) {
            return;
        }
        if (uid <= 0) {
            this.deliverError("20170720", "uid invalid", callback);
            return;
        }
        AsyncCallback<EmployInfoResult> innerCb = new AsyncCallback<EmployInfoResult>() {
            @Override
            public final void onProgress(final EmployInfoResult employInfoResult, final int progress) {
            }

            @Override
            public final void onDataReceived(final EmployInfoResult employInfoResult) {
                dex2jar8.b(dex2jar8.a() ? 1 : 0);
            	final UserInfoModel cached = UserBaseInfoFetcher.this.userInfoCache.get(uid, null);
            	// A missing result or orgEmployee is treated as a failure: the caller gets the
            	// cached model if there is one, otherwise "500" with the default message.
            	if (employInfoResult == null || employInfoResult.orgEmployee == null) {
            	    if (cached != null) {
            	        UserBaseInfoFetcher.this.deliverUserInfo(cached, callback);
            	        return;
            	    }
            	    UserBaseInfoFetcher.this.deliverError("500", defaultErrorMsg, callback);
                    return;
            	}
            	else {
            		UserInfoModel model = cached;
                    if (model == null) {
                        model = new UserInfoModel();
                    }
                    model.orgUserName = employInfoResult.orgEmployee.orgUserName;
                    UserBaseInfoFetcher.this.userInfoCache.put(uid, model);
                    UserBaseInfoFetcher.this.deliverUserInfo(model, callback);
            	}
            }

            @Override
            public final void onException(final String errorCode, final String errorMsg) {
                dex2jar8.b(dex2jar8.a() ? 1 : 0);
            	Logger4.log("CSpace", tag, ErrorFormatter.format("getUserBaseInfoFromEmploy", errorCode, errorMsg, null));
            	// The cached model wins over the error. A profile stored just before in
            	// fetchUserBaseInfo is therefore delivered without orgUserName.
            	final UserInfoModel cached = UserBaseInfoFetcher.this.userInfoCache.get(uid, null);
                if (cached != null) {
                    UserBaseInfoFetcher.this.deliverUserInfo(cached, callback);
                    return;
                }
                UserBaseInfoFetcher.this.deliverError(errorCode, errorMsg, callback);
            }
        };
        if (context != null && context instanceof Activity) {
        	innerCb = CallbackProxyFactory.wrap(innerCb, AsyncCallback.class, (Activity)context);
        }
        ContactInterface.getInstance().getOrgEmployeeInfo(uid, orgId, innerCb);
    }

    /**
     * A null cb drops the result silently. Otherwise the model is handed over later, on
     * MainHandler, not during this call.
     */
    public final void deliverUserInfo(final UserInfoModel userInfoModel, final AsyncCallback<UserInfoModel> cb) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        if (cb != null) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    dex2jar8.b(dex2jar8.a() ? 1 : 0);
                    cb.onDataReceived(userInfoModel);
                }
            });
        }
    }

    /**
     * Works like deliverUserInfo for lists. A null list is posted to the callback as it is, which
     * UserListCallback does when the uid list is empty.
     */
    public final void deliverUserInfoList(final List<UserInfoModel> userInfoModels, final AsyncCallback<List<UserInfoModel>> cb) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        if (cb != null) {
        	MainHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    dex2jar8.b(dex2jar8.a() ? 1 : 0);
                	cb.onDataReceived(userInfoModels);
                }
            });
        }
    }

    /**
     * Takes a raw AsyncCallback so single-user and list callbacks can share it.
     */
    final void deliverError(final String errorCode, final String errorMsg, final AsyncCallback cb) {
        // The error is posted to MainHandler, so a caller that returns right after this call still
        // receives it later.
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        if (cb != null) {
        	MainHandler.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    dex2jar8.b(dex2jar8.a() ? 1 : 0);
                	cb.onException(errorCode, errorMsg);
                }
            });
        }
    }
}

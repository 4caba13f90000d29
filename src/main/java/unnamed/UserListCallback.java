/*
 * Turns the profile list fetched for a batch of uids into one List<UserInfoModel> for the caller.
 * Each returned profile is merged into the fetcher's shared userInfoCache. The output list is then
 * built in uid order from the cache, with a placeholder whose alias is the failure text for any
 * uid not found. Without a positive orgId the list is delivered at once. With one,
 * ContactInterface.getOrgEmployeeInfos is called, and its records add orgUserName in the same way
 * before delivery. Success and failure share one handler at each stage, so cached data still
 * reaches the caller when a request fails.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.pnf.dex2jar8;

import java.util.ArrayList;
import java.util.List;

public final class UserListCallback implements AsyncCallback<List<UserProfileObject>> {
    final AsyncCallback<List<UserInfoModel>> callback;
    final UserBaseInfoFetcher fetcher;
    /**
     * uids sets the order and length of the delivered list; orgId decides whether the employee
     * stage runs.
     */
    final List<Long> uids;
    final Context context;
    final long orgId;

    public UserListCallback(final UserBaseInfoFetcher fetcher, final Context context, final List<Long> uids, final long orgId, final AsyncCallback callback) {
        this.fetcher = fetcher;
    	this.context = context;
        this.uids = uids;
        this.orgId = orgId;
        this.callback = (AsyncCallback<List<UserInfoModel>>)callback;
    }

    public void onDataReceived(final List<UserProfileObject> profiles) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        // Success passes null error values to the shared handler; failure, below, passes a null
        // list.
        this.doWhenGetUsersProfileInfoResult(profiles, null, null);
    }

    public void onProgress(final List<UserProfileObject> profiles, final int progress) {
    }

    public void onException(final String errorCode, final String errorMsg) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        this.doWhenGetUsersProfileInfoResult(null, errorCode, errorMsg);
    }

    private void doWhenGetUsersProfileInfoResult(final List<UserProfileObject> profiles, final String errorCode, final String errorMsg) {
        if (this.callback == null) {
            return;
        }
        // A null or empty uid list delivers a null list rather than an error.
        if (this.uids == null || this.uids.size() == 0) {
            this.fetcher.deliverUserInfoList(null, this.callback);
            return;
        }
        final List<UserInfoModel> result = new ArrayList<UserInfoModel>();
        if (profiles != null && profiles.size() > 0) {
            // Each profile overwrites uid, alias, nick, avatar and active flag on the cached model
            // for its uid. Fields the profile does not carry, such as orgUserName, are kept.
            for (final UserProfileObject userProfileObject : profiles) {
                UserInfoModel model = this.fetcher.userInfoCache.get(userProfileObject.uid, null);
                if (model == null) {
                    model = new UserInfoModel();
                }
                model.uid = userProfileObject.uid;
                model.alias = userProfileObject.alias;
                model.nick = userProfileObject.nick;
                model.avatarMediaId = userProfileObject.avatarMediaId;
                model.isActive = userProfileObject.isActive;
                this.fetcher.userInfoCache.put(userProfileObject.uid, model);
            }
        }
        // The output follows uids, not profiles. For example, uids [1, 2, 3] with profiles for 1
        // and 3 gives the models for 1 and 3 and a placeholder for 2 at index 1. A uid cached by
        // an earlier call comes from the cache even if this response lacked it, and a duplicate
        // uid yields a duplicate entry.
        for (final long uid : this.uids) {
            final UserInfoModel cached = this.fetcher.userInfoCache.get(uid, null);
            if (cached != null) {
                result.add(cached);
            }
            else {
                final UserInfoModel failedModel = new UserInfoModel();
                failedModel.uid = uid;
                failedModel.alias = AppContextHolder.getInstance().getContext().getString(R.string.dt_space_get_user_info_failed);
                result.add(failedModel);
            }
        }
        // Without an org, the list built from the profiles is the final answer.
        if (this.orgId <= 0) {
            if (result.size() > 0) {
                this.fetcher.deliverUserInfoList(result, this.callback);
            }
            else {
                String defaultErrorMsg = errorMsg;
                String defaultError = errorCode;
                if (TextUtils.isEmpty(errorCode)) {
                    defaultError = "500";
                }
                if (TextUtils.isEmpty(errorMsg)) {
                    defaultErrorMsg = UserBaseInfoFetcher.defaultErrorMsg;
                }
                this.fetcher.deliverError(defaultError, defaultErrorMsg, callback);
                Logger4.log("CSpace", "CSpaceUserBaseInfoFetchUtil", AppStringUtils.concat("doWhenGetUsersProfileInfoResult : ", defaultError, defaultErrorMsg));
            }
            return;
        }
        if (this.callback == null) {
            return;
        }
        if (this.uids == null || this.uids.size() == 0) {
            this.fetcher.deliverUserInfoList(null, this.callback);
            return;
        }
        // Second stage for a positive orgId: employee records for the same uids and orgId are
        // merged into the cache, and the list is rebuilt from uids.
        AsyncCallback<List<EmployInfoResult>> innerCb = new AsyncCallback<List<EmployInfoResult>>() {
            public void onDataReceived(final List<EmployInfoResult> employInfos) {
                dex2jar8.b(dex2jar8.a() ? 1 : 0);
                doWhenGetUsersEmployInfoResult(employInfos, null, null);
            }

            @Override
            public void onException(final String errorCode, final String errorMsg) {
                dex2jar8.b(dex2jar8.a() ? 1 : 0);
                doWhenGetUsersEmployInfoResult(null, errorCode, errorMsg);
            }

            @Override
            public void onProgress(final List<EmployInfoResult> employInfos, final int progress) {
            }

            private void doWhenGetUsersEmployInfoResult(final List<EmployInfoResult> employInfos, final String errorCode, final String errorMsg) {
                if (callback == null) {
                    return;
                }
                if (uids == null || uids.size() == 0) {
                    fetcher.deliverUserInfoList((List)null, callback);
                    return;
                }
                final List<UserInfoModel> result = new ArrayList<UserInfoModel>();
                if (employInfos != null && employInfos.size() > 0) {
                    for (final EmployInfoResult employInfoResult : employInfos) {
                        // Entries without orgEmployee are skipped. The cache key comes from
                        // orgEmployee.uid, and only uid and orgUserName are set, so the profile
                        // fields from the first stage stay intact.
                        if (employInfoResult.orgEmployee != null) {
                            UserInfoModel model = fetcher.userInfoCache.get(employInfoResult.orgEmployee.uid.longValue(), null);
                            if (model == null) {
                                model = new UserInfoModel();
                            }
                            model.uid = employInfoResult.orgEmployee.uid;
                            model.orgUserName = employInfoResult.orgEmployee.orgUserName;
                            fetcher.userInfoCache.put(employInfoResult.orgEmployee.uid.longValue(), model);
                        }
                    }
                }
                // Rebuilt the same way as the first stage, so a failed employee request still
                // delivers the profile-stage models, just without orgUserName.
                for (final long uid : uids) {
                    final UserInfoModel cached = fetcher.userInfoCache.get(uid, null);
                    if (cached != null) {
                        result.add(cached);
                    }
                    else {
                        final UserInfoModel failedModel = new UserInfoModel();
                        failedModel.uid = uid;
                        failedModel.alias = AppContextHolder.getInstance().getContext().getString(R.string.dt_space_get_user_info_failed);
                        result.add(failedModel);
                    }
                }
                if (result.size() > 0) {
                    fetcher.deliverUserInfoList(result, callback);
                }
                else {
                    String defaultErrorMsg = errorMsg;
                    String defaultError = errorCode;
                    if (TextUtils.isEmpty(errorCode)) {
                        defaultError = "500";
                    }
                    if (TextUtils.isEmpty(errorMsg)) {
                        defaultErrorMsg = UserBaseInfoFetcher.defaultErrorMsg;
                    }
                    fetcher.deliverError(defaultError, defaultErrorMsg, callback);
                    Logger4.log("CSpace", "CSpaceUserBaseInfoFetchUtil", AppStringUtils.concat("doWhenGetUsersEmployInfoResult failed : ", defaultError, defaultErrorMsg));
                }
            }
        };
        // Wrapped by CallbackProxyFactory when the context is an Activity, in the same way as in
        // UserBaseInfoFetcher.
        if (context != null && context instanceof Activity) {
        	innerCb = CallbackProxyFactory.wrap(innerCb, AsyncCallback.class, (Activity)context);
        }
        ContactInterface.getInstance().getOrgEmployeeInfos(this.uids, this.orgId, true, false, innerCb);
    }
}

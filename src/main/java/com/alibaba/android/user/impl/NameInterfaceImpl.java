/*
 * Answers name requests by mapping each NAME_SCHEME value onto one of four lookups: single chat,
 * normal group, enterprise group and real-name-only enterprise group. Within the group kinds, the
 * CHAT, SESSION, MEMBER, AT_LIST and NOTIFICATION schemes pass true, and the SYSTEM_MSG and
 * AT_CONTENT schemes pass false, as the loader's first argument. fetchName and getName go to
 * NameLoader, asynchronously and synchronously, while fetchNames sends many uids to
 * NameListLoader. The string getDisplayName picks one label from four names, and the two callback
 * overloads cast their scheme and delegate to fetchName.
 */
package com.alibaba.android.user.impl;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.NameListLoader;
import unnamed.NameLoader;
import unnamed.NameResult;
import unnamed.SingleNameCallback;
import unnamed.TextFormatter;

public class NameInterfaceImpl extends NameInterface {
    @Override
    public void init(Application app) {
    }

    @Override
    public final void fetchName(String cid, long oid, long uid, DingtalkBaseConsts.NAME_SCHEME nameScheme, Callback<NameResult> callback) {
        NameLoader loader = NameLoader.getInstance();
        // A null scheme is not an error: a result for cid, oid and uid with both names empty is
        // delivered through NameLoader.deliverResult.
        if (nameScheme == null) {
            NameResult nr = new NameResult(cid, oid, uid);
            nr.primaryName = "";
            nr.secondaryName = "";
            NameLoader.deliverResult(callback, nr);
            return;
        }
        switch (nameScheme) {
            case CHAT_SINGLE:
                // Single chat is the only case whose callback is wrapped, in a SingleNameCallback
                // that also holds the loader.
                loader.fetchSingleName(cid, oid, uid, new SingleNameCallback(loader, callback));
                return;
            case CHAT_GROUP_NORMAL:
            case SESSION_GROUP_NORMAL:
            case MEMBER_GROUP_NORMAL:
            case AT_LIST_GROUP_NORMAL:
            case NOTIFICATION_GROUP_NORMAL:
                loader.fetchGroupName(true, cid, oid, uid, callback);
                return;
            case SYSTEM_MSG_GROUP_NORMAL:
            case AT_CONTENT_GROUP_NORMAL:
                loader.fetchGroupName(false, cid, oid, uid, callback);
                return;
            case CHAT_GROUP_ENTERPRISE:
            case SESSION_GROUP_ENTERPRISE:
            case MEMBER_GROUP_ENTERPRISE:
            case AT_LIST_GROUP_ENTERPRISE:
            case NOTIFICATION_GROUP_ENTERPRISE:
                loader.fetchEnterpriseGroupName(true, cid, oid, uid, callback);
                return;
            case SYSTEM_MSG_GROUP_ENTERPRISE:
            case AT_CONTENT_GROUP_ENTERPRISE:
                loader.fetchEnterpriseGroupName(false, cid, oid, uid, callback);
                return;
            case CHAT_GROUP_ENTERPRISE_ONLY_REAL_NAME:
            case SESSION_GROUP_ENTERPRISE_ONLY_REAL_NAME:
            case MEMBER_GROUP_ENTERPRISE_ONLY_REAL_NAME:
            case AT_LIST_GROUP_ENTERPRISE_ONLY_REAL_NAME:
            case NOTIFICATION_GROUP_ENTERPRISE_ONLY_REAL_NAME:
                loader.fetchRealNameGroupName(true, cid, oid, uid, callback);
                return;
            case SYSTEM_MSG_GROUP_ENTERPRISE_ONLY_REAL_NAME:
            case AT_CONTENT_GROUP_ENTERPRISE_ONLY_REAL_NAME:
                loader.fetchRealNameGroupName(false, cid, oid, uid, callback);
                return;
            default:
                // Any scheme not listed above is reported as an exception with fixed error code
                // and message strings.
                CallbackUtils.onException(callback, "error_name_null_code", "error_name_null_msg");
                return;
        }
    }

    @Override
    public final NameResult getName(String cid, long oid, long uid, DingtalkBaseConsts.NAME_SCHEME nameScheme) {
        NameLoader loader = NameLoader.getInstance();
        // There is no null check here: a null scheme makes this enum switch throw
        // NullPointerException.
        switch (nameScheme) {
            case CHAT_SINGLE:
                // Unlike the other cases, this one is a static call on NameLoader.
                return NameLoader.getSingleName(cid, oid, uid);
            case CHAT_GROUP_NORMAL:
            case SESSION_GROUP_NORMAL:
            case MEMBER_GROUP_NORMAL:
            case AT_LIST_GROUP_NORMAL:
            case NOTIFICATION_GROUP_NORMAL:
                return loader.getGroupName(true, cid, oid, uid);
            case SYSTEM_MSG_GROUP_NORMAL:
            case AT_CONTENT_GROUP_NORMAL:
                return loader.getGroupName(false, cid, oid, uid);
            case CHAT_GROUP_ENTERPRISE:
            case SESSION_GROUP_ENTERPRISE:
            case MEMBER_GROUP_ENTERPRISE:
            case AT_LIST_GROUP_ENTERPRISE:
            case NOTIFICATION_GROUP_ENTERPRISE:
                return loader.getEnterpriseGroupName(true, cid, oid, uid);
            case SYSTEM_MSG_GROUP_ENTERPRISE:
            case AT_CONTENT_GROUP_ENTERPRISE:
                return loader.getEnterpriseGroupName(false, cid, oid, uid);
            case CHAT_GROUP_ENTERPRISE_ONLY_REAL_NAME:
            case SESSION_GROUP_ENTERPRISE_ONLY_REAL_NAME:
            case MEMBER_GROUP_ENTERPRISE_ONLY_REAL_NAME:
            case AT_LIST_GROUP_ENTERPRISE_ONLY_REAL_NAME:
            case NOTIFICATION_GROUP_ENTERPRISE_ONLY_REAL_NAME:
                return loader.getRealNameGroupName(true, cid, oid, uid);
            case SYSTEM_MSG_GROUP_ENTERPRISE_ONLY_REAL_NAME:
            case AT_CONTENT_GROUP_ENTERPRISE_ONLY_REAL_NAME:
                return loader.getRealNameGroupName(false, cid, oid, uid);
            default:
                // Unlisted schemes give null instead of an error.
                return null;
        }
    }

    @Override
    public final void fetchNames(String cid, long oid, List<Long> uids, DingtalkBaseConsts.NAME_SCHEME nameScheme, Callback<List<NameResult>> callback) {
        NameListLoader loader = NameListLoader.getInstance();
        // With a null callback there is no one to answer, so nothing is fetched.
        if (callback != null) {
            // An empty conversation id, an empty uid list or a null scheme answers success with an
            // empty list instead of an error.
            if (TextUtils.isEmpty(cid) || CollectionUtils.isEmpty(uids) || nameScheme == null) {
                CallbackUtils.onSuccess(callback, Collections.emptyList());
                return;
            }
            // The loader receives its own copy, so later changes to the caller's list do not reach
            // it.
            List<Long> uidList = new ArrayList(uids);
            switch (nameScheme) {
                case CHAT_SINGLE:
                    // Single chat goes to the plain fetchNames with false as its flag, not to a
                    // group variant.
                    loader.fetchNames(cid, oid, false, uidList, callback);
                    return;
                case CHAT_GROUP_NORMAL:
                case SESSION_GROUP_NORMAL:
                case MEMBER_GROUP_NORMAL:
                case AT_LIST_GROUP_NORMAL:
                case NOTIFICATION_GROUP_NORMAL:
                    loader.fetchGroupNames(true, cid, oid, uidList, callback);
                    return;
                case SYSTEM_MSG_GROUP_NORMAL:
                case AT_CONTENT_GROUP_NORMAL:
                    loader.fetchGroupNames(false, cid, oid, uidList, callback);
                    return;
                case CHAT_GROUP_ENTERPRISE:
                case SESSION_GROUP_ENTERPRISE:
                case MEMBER_GROUP_ENTERPRISE:
                case AT_LIST_GROUP_ENTERPRISE:
                case NOTIFICATION_GROUP_ENTERPRISE:
                    loader.fetchEnterpriseNames(true, cid, oid, uidList, callback);
                    return;
                case SYSTEM_MSG_GROUP_ENTERPRISE:
                case AT_CONTENT_GROUP_ENTERPRISE:
                    loader.fetchEnterpriseNames(false, cid, oid, uidList, callback);
                    return;
                case CHAT_GROUP_ENTERPRISE_ONLY_REAL_NAME:
                case SESSION_GROUP_ENTERPRISE_ONLY_REAL_NAME:
                case MEMBER_GROUP_ENTERPRISE_ONLY_REAL_NAME:
                case AT_LIST_GROUP_ENTERPRISE_ONLY_REAL_NAME:
                case NOTIFICATION_GROUP_ENTERPRISE_ONLY_REAL_NAME:
                    loader.fetchRealNameNames(true, cid, oid, uidList, callback);
                    return;
                case SYSTEM_MSG_GROUP_ENTERPRISE_ONLY_REAL_NAME:
                case AT_CONTENT_GROUP_ENTERPRISE_ONLY_REAL_NAME:
                    loader.fetchRealNameNames(false, cid, oid, uidList, callback);
                    return;
                default:
                    // As in fetchName, an unlisted scheme fails with the fixed error strings.
                    CallbackUtils.onException(callback, "error_name_null_code", "error_name_null_msg");
                    return;
            }
        }
    }

    @Override
    public final String getDisplayName(String alias, String nick, String orgUserName, String orgNickName) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Alias first, then org user name (with org nick name in brackets), then org nick name, then nick
        String displayName = alias;
        // Example: with alias empty, org user name Li and org nick name Lee, the result is Li
        // joined with (Lee) by TextFormatter.concat; if the org user name is empty instead, it is
        // Lee alone.
        if (TextUtils.isEmpty(alias)) {
            displayName = orgUserName;
            if (!TextUtils.isEmpty(orgNickName)) {
                if (TextUtils.isEmpty(displayName)) {
                    displayName = orgNickName;
                } else {
                    displayName = TextFormatter.concat(displayName, "(", orgNickName, ")");
                }
            }
        }
        // Nick is used only when every other candidate is empty; with all four empty, the org user
        // name value is returned as it is, empty or null.
        if (TextUtils.isEmpty(displayName) && !TextUtils.isEmpty(nick)) {
            displayName = nick;
        }
        return displayName;
    }

    /** The user's name in the conversation under the scheme, for the organisation of the scope: its NameResult. */
    @Override
    public void getDisplayName(String cid, String scope, long uid, Object nameScheme, Callback callback) {
        // The scope string is turned into the org id by parseLong with 0L as its second argument,
        // and the scheme is cast to NAME_SCHEME, so any other type throws ClassCastException.
        fetchName(cid, unnamed.NumberUtils.parseLong(scope, 0L), uid, (DingtalkBaseConsts.NAME_SCHEME) nameScheme, callback);
    }

    /** The same with the organisation by its id; the answer is the name that shows. */
    @Override
    public void getDisplayName(String cid, long orgId, long uid, Object nameScheme, final Callback callback) {
        // Wraps the caller's callback so that only the display name string is passed on, not the
        // whole NameResult.
        fetchName(cid, orgId, uid, (DingtalkBaseConsts.NAME_SCHEME) nameScheme, new Callback<NameResult>() {
            @Override
            public void onSuccess(NameResult result) {
                // A null result gives null; errors pass through unchanged.
                CallbackUtils.onSuccess(callback, result == null ? null : result.displayName);
            }

            @Override
            public void onException(String code, String reason) {
                CallbackUtils.onException(callback, code, reason);
            }

            @Override
            public void onProgress(NameResult result, int progress) {
            }
        });
    }
}

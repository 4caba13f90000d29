package com.alibaba.android.dingtalk.userbase;

import unnamed.NameResult;

import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.wukong.Callback;

import java.util.List;

import unnamed.BaseInterface;
import unnamed.ServiceLocator;

/**
 * The NameInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with the service locator, overrides them.
 */
public class NameInterface extends BaseInterface {

    public static NameInterface getInstance() {
        return getRegistered();
    }

    private static NameInterface getRegistered() {
        return ServiceLocator.get(NameInterface.class);
    }

    public String getDisplayName(String alias, String nick, String orgUserName, String orgNickName) {
        return orgNickName;
    }

    /** fetchName under the name some callers use. */
    public void getNameToShow(String cid, long oid, long uid, DingtalkBaseConsts.NAME_SCHEME nameScheme, Callback<NameResult> callback) {
        fetchName(cid, oid, uid, nameScheme, callback);
    }

    public static NameResult a(String key, long id, long id2, Object objectValue) {
        return null;
    }

    public void fetchName(String cid, long oid, long uid, DingtalkBaseConsts.NAME_SCHEME nameScheme, Callback<NameResult> callback) {
    }

    public NameResult getName(String cid, long oid, long uid, DingtalkBaseConsts.NAME_SCHEME nameScheme) {
        return null;
    }

    public void fetchNames(String cid, long oid, List<Long> uids, DingtalkBaseConsts.NAME_SCHEME nameScheme, Callback<List<NameResult>> callback) {
    }

    public void getDisplayName(String key, String key2, long id, Object objectValue, Callback callback) {
    }

    /** The same, with the organization given by its id. */
    public void getDisplayName(String cid, long orgId, long uid, Object nameScheme, Callback callback) {
        getDisplayName(cid, String.valueOf(orgId), uid, nameScheme, callback);
    }
}

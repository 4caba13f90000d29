/*
 * Resolves one user's display name under one of four schemes, either at once from cached data (the
 * get methods) or asynchronously (the fetch methods). Both paths end in resolve, which builds a
 * NameResult from the user's profile and the organisation name that ContactLoader reports. The
 * async path fetches the profile first. For the enterprise and real-name schemes with a positive
 * oid and no organisation name yet known, it loads organisation profiles before resolving.
 * singleNames holds single-chat results stored through keepSingleName, and getSingleName prefers
 * those to a fresh resolve.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Works out the name that a user shows under in a conversation: in a single chat the alias the user gave, else
 * the nick; in a group the alias (where the scheme shows aliases), else the nick; in an organisation's group the
 * alias or the name the organisation gives, else the nick; with real names only, the organisation's name, else
 * the real name, else the nick.
 */
public final class NameLoader {
    /**
     * Scheme codes shared with NameListLoader; resolve treats any value other than 0, 1 and 2 like
     * REAL_NAME.
     */
    static final int SINGLE = 0;
    static final int GROUP = 1;
    static final int ENTERPRISE = 2;
    static final int REAL_NAME = 3;

    private static final NameLoader INSTANCE = new NameLoader();

    /**
     * Keyed as "cid:uid", so cid "c1" and uid 7 give "c1:7". Every access synchronizes on the map
     * itself.
     */
    private final Map<String, NameResult> singleNames = new HashMap<>();

    public static NameLoader getInstance() {
        return INSTANCE;
    }

    public void fetchSingleName(String cid, long oid, long uid, Callback<NameResult> callback) {
        // Single chats always consider the alias, so withAlias is fixed to true here.
        fetch(SINGLE, true, cid, oid, uid, callback);
    }

    public void fetchGroupName(boolean withAlias, String cid, long oid, long uid, Callback<NameResult> callback) {
        fetch(GROUP, withAlias, cid, oid, uid, callback);
    }

    public void fetchEnterpriseGroupName(boolean withAlias, String cid, long oid, long uid, Callback<NameResult> callback) {
        fetch(ENTERPRISE, withAlias, cid, oid, uid, callback);
    }

    public void fetchRealNameGroupName(boolean withAlias, String cid, long oid, long uid, Callback<NameResult> callback) {
        fetch(REAL_NAME, withAlias, cid, oid, uid, callback);
    }

    /** The single-chat name last fetched, else one made from the profile kept for uid. */
    public static NameResult getSingleName(String cid, long oid, long uid) {
        // The lock covers only the lookup. The fallback below runs outside it, and its result is
        // not stored, so only keepSingleName fills the map.
        synchronized (INSTANCE.singleNames) {
            NameResult kept = INSTANCE.singleNames.get(cid + ":" + uid);
            if (kept != null) {
                return kept;
            }
        }
        return INSTANCE.local(SINGLE, true, cid, oid, uid);
    }

    public NameResult getGroupName(boolean withAlias, String cid, long oid, long uid) {
        return local(GROUP, withAlias, cid, oid, uid);
    }

    public NameResult getEnterpriseGroupName(boolean withAlias, String cid, long oid, long uid) {
        return local(ENTERPRISE, withAlias, cid, oid, uid);
    }

    public NameResult getRealNameGroupName(boolean withAlias, String cid, long oid, long uid) {
        return local(REAL_NAME, withAlias, cid, oid, uid);
    }

    public static void deliverResult(Callback<NameResult> callback, NameResult result) {
        CallbackUtils.onSuccess(callback, result);
    }

    /** Keeps a fetched single-chat name for getSingleName. */
    void keepSingleName(NameResult result) {
        if (result != null) {
            synchronized (singleNames) {
                singleNames.put(result.cid + ":" + result.uid, result);
            }
        }
    }

    private NameResult local(int kind, boolean withAlias, String cid, long oid, long uid) {
        // Reads only cached data, so the result can have no name when the profile or the
        // organisation name is not yet held.
        UserProfileObject profile = ContactInterface.getInstance().getCachedUserProfile(uid);
        return resolve(kind, withAlias, cid, oid, uid, profile, ContactLoader.getInstance().getOrgUserName(oid, uid));
    }

    private void fetch(final int kind, final boolean withAlias, final String cid, final long oid, final long uid, final Callback<NameResult> callback) {
        ContactInterface.getInstance().getUserProfile(uid, new AsyncCallback<UserProfileObject>() {
            @Override
            public void onDataReceived(final UserProfileObject profile) {
                // Skips the organisation fetch when the scheme does not use it or a name for (oid,
                // uid) is already known; getOrgUserName is then called again for the value passed
                // to resolve.
                if (!needsOrgName(kind, oid) || ContactLoader.getInstance().getOrgUserName(oid, uid) != null) {
                    deliverResult(callback, resolve(kind, withAlias, cid, oid, uid, profile, ContactLoader.getInstance().getOrgUserName(oid, uid)));
                    return;
                }
                // The fetched data is not used; the name is read again from getOrgUserName once
                // the request finishes.
                ContactLoader.getInstance().fetchProfiles(Collections.singletonList(uid), oid, false, new AsyncCallback() {
                    @Override
                    public void onDataReceived(Object data) {
                        deliverResult(callback, resolve(kind, withAlias, cid, oid, uid, profile, ContactLoader.getInstance().getOrgUserName(oid, uid)));
                    }

                    @Override
                    public void onException(String code, String reason) {
                        // On failure the organisation name is passed as null. The enterprise
                        // scheme then shows the alias (when shown and non-empty), else the nick;
                        // the real-name scheme shows the real name, else the nick. NameListLoader
                        // instead still reads getOrgUserName after a failure.
                        deliverResult(callback, resolve(kind, withAlias, cid, oid, uid, profile, null));
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
                // A failed profile fetch reports the error rather than a result built without a
                // profile.
                CallbackUtils.onException(callback, code, reason);
            }

            @Override
            public void onProgress(UserProfileObject data, int progress) {
            }
        });
    }

    static boolean needsOrgName(int kind, long oid) {
        // Only the enterprise and real-name schemes use organisation names, and only for a
        // positive oid; an oid of 0 or less skips them.
        return oid > 0 && (kind == ENTERPRISE || kind == REAL_NAME);
    }

    /** The names of uid under one scheme, from its profile (may be null) and its organisation name. */
    static NameResult resolve(int kind, boolean withAlias, String cid, long oid, long uid, UserProfileObject profile, String orgUserName) {
        NameResult result = new NameResult(cid, oid, uid);
        // A null profile gives a null alias and nick, so the result may end up with no name.
        String alias = profile == null ? null : profile.alias;
        String nick = profile == null ? null : profile.nick;
        switch (kind) {
            case SINGLE:
                result.setNames(alias, nick);
                break;
            case GROUP:
                result.setNames(withAlias ? alias : null, nick);
                break;
            case ENTERPRISE:
                // The alias wins only when aliases are shown and it is non-empty; otherwise the
                // organisation name is used, with the nick as fallback. E.g. withAlias false,
                // orgUserName "OrgName" and nick "nick1" show "OrgName".
                result.setNames(withAlias && !TextUtils.isEmpty(alias) ? alias : orgUserName, nick);
                break;
            // REAL_NAME and any other code: the organisation name first, then a non-empty real
            // name, then the nick; withAlias plays no part here.
            default:
                String realName = profile == null ? null : profile.realName;
                result.setNames(orgUserName, TextUtils.isEmpty(realName) ? nick : realName);
                break;
        }
        return result;
    }
}

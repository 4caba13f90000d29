/*
 * Resolves display names for many users in one request and returns them in the order of uids.
 * fetch loads all profiles through ContactInterface and indexes them by uid. For the enterprise
 * and real-name schemes with a positive oid, it first asks ContactLoader to load organisation
 * profiles, then builds the results. Each name comes from NameLoader.resolve, so the rules match
 * the single-user loader. The callback receives one result per uid, duplicates included, or the
 * profile loader's error.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** NameLoader's names for a list of users at once, in the order of the uids. */
public final class NameListLoader {
    /**
     * The class holds no fields besides this instance, so concurrent fetches share nothing.
     */
    private static final NameListLoader INSTANCE = new NameListLoader();

    public static NameListLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Unlike the other three, this takes cid before withAlias. All four only choose the scheme
     * passed to fetch.
     */
    public void fetchNames(String cid, long oid, boolean withAlias, List<Long> uids, Callback<List<NameResult>> callback) {
        fetch(NameLoader.SINGLE, withAlias, cid, oid, uids, callback);
    }

    public void fetchGroupNames(boolean withAlias, String cid, long oid, List<Long> uids, Callback<List<NameResult>> callback) {
        fetch(NameLoader.GROUP, withAlias, cid, oid, uids, callback);
    }

    public void fetchEnterpriseNames(boolean withAlias, String cid, long oid, List<Long> uids, Callback<List<NameResult>> callback) {
        fetch(NameLoader.ENTERPRISE, withAlias, cid, oid, uids, callback);
    }

    public void fetchRealNameNames(boolean withAlias, String cid, long oid, List<Long> uids, Callback<List<NameResult>> callback) {
        fetch(NameLoader.REAL_NAME, withAlias, cid, oid, uids, callback);
    }

    private void fetch(final int kind, final boolean withAlias, final String cid, final long oid, final List<Long> uids, final Callback<List<NameResult>> callback) {
        ContactInterface.getInstance().getUserProfiles(uids, new AsyncCallback<List<UserProfileObject>>() {
            @Override
            public void onDataReceived(List<UserProfileObject> profiles) {
                // Profiles may arrive in any order, with nulls or missing users, so they are keyed
                // by uid; a repeated uid keeps the last profile.
                final Map<Long, UserProfileObject> byUid = new HashMap<>();
                if (profiles != null) {
                    for (UserProfileObject profile : profiles) {
                        if (profile != null) {
                            byUid.put(profile.uid, profile);
                        }
                    }
                }
                // The single and group schemes, or an oid of 0 or less, need no organisation
                // names, so results are built at once.
                if (!NameLoader.needsOrgName(kind, oid)) {
                    deliver(byUid);
                    return;
                }
                // The returned data is not used; deliver reads organisation names afresh through
                // getOrgUserName after this request ends.
                ContactLoader.getInstance().fetchProfiles(uids, oid, false, new AsyncCallback() {
                    @Override
                    public void onDataReceived(Object data) {
                        deliver(byUid);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        // A failed organisation fetch still delivers names, using whatever
                        // getOrgUserName returns, so the caller gets results rather than an error.
                        deliver(byUid);
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }
                });
            }

            private void deliver(Map<Long, UserProfileObject> byUid) {
                List<NameResult> results = new ArrayList<>();
                // Iterates the caller's uids rather than the profiles, so results line up with
                // uids position by position; a uid with no profile is resolved from a null
                // profile.
                for (Long uid : uids) {
                    results.add(NameLoader.resolve(kind, withAlias, cid, oid, uid, byUid.get(uid), ContactLoader.getInstance().getOrgUserName(oid, uid)));
                }
                CallbackUtils.onSuccess(callback, results);
            }

            @Override
            public void onException(String code, String reason) {
                CallbackUtils.onException(callback, code, reason);
            }

            @Override
            public void onProgress(List<UserProfileObject> data, int progress) {
            }
        });
    }
}

/*
 * Remembers the last chosen users and departments for each organization id. The lists are held in
 * two in-memory maps and are also written as JSON to the contact key-value store on background
 * workers. One shared instance is used, and ExternalSharePresenter reads and fills the two maps
 * directly. It reads the same keys back when the maps hold nothing.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.user.contact.utils.UserUtils;

import java.util.HashMap;
import java.util.List;

public final class ExternalShareCache {
    private static ExternalShareCache instance;
    private static final Object lock = new Object();

    /**
     * Package-private so the presenter can read and refill it directly. It is a plain HashMap, so
     * it is touched only from the main thread. An entry can hold null after a reset.
     */
    HashMap<Long, List<UserIdentityObject>> userCache = new HashMap<>();
    HashMap<Long, List<OrgDeptObject>> deptCache = new HashMap<>();

    private ExternalShareCache() {
    }

    /**
     * Every call takes the lock, so the single instance is created at most once even when callers
     * race.
     */
    public static ExternalShareCache getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new ExternalShareCache();
            }
            return instance;
        }
    }

    /**
     * Each method may receive null when nothing was stored or the org id fails the presenter's
     * check.
     */
    public interface ShareDataListener {
        void onUsersLoaded(List<UserIdentityObject> userIdentityObjectList);

        void onDeptsLoaded(List<OrgDeptObject> orgDeptObjectList);
    }

    public final void cacheSelection(Long orgId, final List<UserIdentityObject> users, final List<OrgDeptObject> depts) {

        // The check runs before the maps are touched, because the HashMaps are not synchronized.
        if (!UserUtils.isMainThread()) {
            throw new IllegalStateException("Should call in Main Thread!");
        }
        // The memory map is updated at once, so a read on the main thread sees the new list before
        // the background write finishes.
        userCache.put(orgId, users);
        AppUtils.newWorker("ExternalShareManager")
                .start(new Runnable() {
                    @Override
                    public final void run() {
                        String json = GsonHelper.toJson(AppContextHolder.getInstance().appContext.getGson(), users);
                        // For example, org id 42 gives "key_external_share_user_42", the same key
                        // that loadShareData reads back.
                        String key = "key_external_share_user_" + String.valueOf(orgId);
                        ContactInterface.getInstance().putValue(key, json);
                    }
                });

        deptCache.put(orgId, depts);
        // Departments are written by a separate worker, so the two writes are not ordered with
        // respect to each other.
        AppUtils.newWorker("ExternalShareManager")
                .start(new Runnable() {
                    @Override
                    public final void run() {
                        String json = GsonHelper.toJson(AppContextHolder.getInstance().appContext.getGson(), depts);
                        String key = "key_external_share_dept_" + String.valueOf(orgId);
                        ContactInterface.getInstance().putValue(key, json);
                    }
                });
    }

}

/*
 * Holds the current user and department selection for one organization and connects the view to
 * ExternalShareCache. setSelection must run before reset, loadShareData or saveSelection, because
 * all three use the lists and the org id it stores. loadShareData appends the remembered lists to
 * the current ones, taking them from memory or from the store, and then asks the view to redraw.
 * saveSelection remembers copies of the lists, and reset clears them. Everything that touches the
 * cache has to run on the main thread.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class ExternalSharePresenter implements ExternalShareContract.ExternalShareContractPresenter {
    ExternalShareContract.ExternalShareContractView view;
    private DingtalkBaseActivity activity;
    private List<UserIdentityObject> selectedUsers;
    private List<OrgDeptObject> selectedDepts;
    private Long orgId;

    /**
     * Building the presenter also registers it with the view, so one constructor call links both
     * sides.
     */
    public ExternalSharePresenter(DingtalkBaseActivity activity, @NonNull ExternalShareContract.ExternalShareContractView externalShareContractView) {

        this.activity = Preconditions.checkNotNull(activity);
        this.view = Preconditions.checkNotNull(externalShareContractView);
        externalShareContractView.setPresenter(this);
    }

    /**
     * The caller's list objects are kept as they are, not copied. reset and the load callbacks
     * then change those same lists in place.
     */
    public final void setSelection(Long sharedOrgId, List<UserIdentityObject> selectUsers, List<OrgDeptObject> selectOrgDepts) {
        this.orgId = Preconditions.checkNotNull(sharedOrgId);
        this.selectedUsers = Preconditions.checkNotNull(selectUsers);
        this.selectedDepts = Preconditions.checkNotNull(selectOrgDepts);
    }

    @Override
    public final void reset() {

        // The lists are emptied in place. The cache entries for this org become null, so the next
        // loadShareData finds nothing in memory and falls back to the store.
        selectedUsers.clear();
        selectedDepts.clear();
        ExternalShareCache.getInstance().cacheSelection(orgId, null, null);
        view.showSelection(selectedUsers, selectedDepts);
    }

    @Override
    public final void loadShareData() {

        // The loaded items are added to the current lists, not swapped in for them. A list that
        // already holds items keeps them and gains the loaded ones.
        ExternalShareCache.ShareDataListener shareListener = new ExternalShareCache.ShareDataListener() {
            @Override
            public final void onUsersLoaded(List<UserIdentityObject> userIdentityObjectList) {

                // Once the view is no longer active, a result is dropped and the lists stay as
                // they were.
                if (view.isActive()) {
                    if (userIdentityObjectList != null) {
                        selectedUsers.addAll(userIdentityObjectList);
                    }
                    view.showSelection(selectedUsers, selectedDepts);
                }
            }

            @Override
            public final void onDeptsLoaded(List<OrgDeptObject> orgDeptObjectList) {

                if (view.isActive()) {
                    if (orgDeptObjectList != null) {
                        selectedDepts.addAll(orgDeptObjectList);
                    }
                    view.showSelection(selectedUsers, selectedDepts);
                }
            }
        };
        // Both branches below check the wrapped listener for null and deliver nothing when it is
        // null.
        ExternalShareCache.ShareDataListener shareListener1 = CallbackProxyFactory.create(shareListener, ExternalShareCache.ShareDataListener.class, activity);

        // The org id is captured now, so results from the workers are keyed to the org at call
        // time even if setOrgId changes the field in the meantime.
        final Long currentOrgId = orgId;
        //本地保存的数据
        final ExternalShareCache cache = ExternalShareCache.getInstance();

        // This check comes before any cache access, because the cache maps are plain HashMaps. The
        // worker results are posted back to the main thread for the same reason.
        if (!UserUtils.isMainThread()) {
            throw new IllegalStateException("Should call in Main Thread!");
        }

        // If the org id fails this comparison with 0, the listener gets null, and the view still
        // redraws with the current lists.
        if (NumberUtils.difference(currentOrgId, 0L) >= 0L && shareListener1 != null) {
            // On a memory hit the callback runs synchronously. On a miss a worker reads the stored
            // JSON, parses it and posts the result back to the main thread.
            List<OrgDeptObject> list = cache.deptCache.get(currentOrgId);
            if (list != null) {
                shareListener1.onDeptsLoaded(list);
            } else {
                AppUtils.newWorker("ExternalShareManager")
                        .start(new Runnable() {
                            @Override
                            public final void run() {
                                List<OrgDeptObject> lastSelectOrgDepts = null;
                                String key = "key_external_share_dept_" + String.valueOf(currentOrgId);
                                String json = ContactInterface.getInstance().getValue(key);
                                // A missing or empty stored value leaves the result null. The
                                // listener then adds nothing but still refreshes the view.
                                if (!TextUtils.isEmpty(json)) {
                                    // The anonymous TypeToken subclass keeps the generic element
                                    // type, so Gson builds OrgDeptObject elements.
                                    Type type = new TypeToken<List<OrgDeptObject>>() {
                                    }.getType();
                                    lastSelectOrgDepts = (List) GsonHelper.fromJson(AppContextHolder.getInstance().appContext.getGson(), json, type);
                                }
                                final List<OrgDeptObject> loadedDepts = lastSelectOrgDepts;
                                MainHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        cache.deptCache.put(currentOrgId, list);
                                        shareListener1.onDeptsLoaded(loadedDepts);
                                    }
                                });
                            }
                        });
            }
        } else if (shareListener1 != null) {
            shareListener1.onDeptsLoaded(null);
        }

        // Users are handled after departments in the same way. When both are in memory, both
        // callbacks finish before this method returns.
        if (NumberUtils.difference(currentOrgId, 0L) >= 0L && shareListener1 != null) {
            List<UserIdentityObject> list = cache.userCache.get(currentOrgId);
            if (list != null) {
                shareListener1.onUsersLoaded(list);
            } else {
                AppUtils.newWorker("ExternalShareManager")
                        .start(new Runnable() {
                            @Override
                            public final void run() {
                                List<UserIdentityObject> lastSelectUsers = null;
                                String key = "key_external_share_user_" + String.valueOf(currentOrgId);
                                String json = ContactInterface.getInstance().getValue(key);
                                if (!TextUtils.isEmpty(json)) {
                                    Type type = new TypeToken<List<UserIdentityObject>>() {
                                    }.getType();
                                    lastSelectUsers = (List) GsonHelper.fromJson(AppContextHolder.getInstance().appContext.getGson(), json, type);
                                }
                                final List<UserIdentityObject> loadedUsers = lastSelectUsers;
                                MainHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // The parsed result is stored in memory before the
                                        // listener is notified, and it may be null when nothing
                                        // was saved. Later loads for this org can then skip the
                                        // store.
                                        cache.userCache.put(currentOrgId, loadedUsers);
                                        shareListener1.onUsersLoaded(loadedUsers);
                                    }
                                });
                            }
                        });
            }
        } else if (shareListener1 != null) {
            shareListener1.onUsersLoaded(null);
        }
    }

    @Override
    public final void setOrgId(long orgId) {
        // The lists are not cleared here, so the next load appends the new org's remembered data
        // to whatever the lists already hold.
        this.orgId = orgId;
    }


    /**
     * Copies keep the cached lists separate from the presenter's own lists. Later clear and addAll
     * calls on these lists then leave the cached data unchanged.
     */
    @Override
    public final void saveSelection() {

        // Persists copies of the current lists for orgId. Main thread only, since cacheSelection checks it.
        ExternalShareCache.getInstance().cacheSelection(orgId, new ArrayList<>(selectedUsers), new ArrayList<>(selectedDepts));
    }


    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
        // ExternalShareView.destroy calls this. Afterwards the presenter must not be used, because
        // the load callbacks call view.isActive().
        view = null;
        activity = null;
    }

}

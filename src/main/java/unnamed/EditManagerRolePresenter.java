/*
 * Runs the sub-manager role edit screen's calls through OrgManagerIService and reports each result
 * to the view it was made with, registering itself on that view at construction. Each call
 * captures the current view first, and each callback checks it again through alive, so answers
 * after destroy, or while the screen is inactive, are dropped. Loading the resource group marks
 * the resources whose ids the caller lists as granted before the group is handed over.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.user.idl.services.OrgManagerIService;
import com.alibaba.android.user.model.OrgManagerResourceGroupObject;
import com.alibaba.android.user.model.OrgManagerResourceObject;
import com.alibaba.android.user.model.OrgManagerRoleObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a sub-manager role's addition, change or deletion to the back end and loads the grantable
 * resources for the edit screen while it is alive; gives itself to the screen when made.
 */
public class EditManagerRolePresenter implements EditManagerRoleContract.Presenter {

    private EditManagerRoleContract.View view;

    public EditManagerRolePresenter(Context context, EditManagerRoleContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * True only when the captured view is still the held one (destroy sets that to null) and still
     * reports itself active.
     */
    private boolean alive(EditManagerRoleContract.View target) {
        return target != null && view == target && target.isViewActive();
    }

    @Override
    public void loadGrantResources(long orgId, final ArrayList<String> grantResourceIds) {
        // Captured now so the callback compares against the view of this call; a null view means
        // destroy already ran, and no request is sent.
        final EditManagerRoleContract.View target = view;
        if (target == null) {
            return;
        }
        target.showLoading();
        ServiceLocator.get(OrgManagerIService.class).getResourceGroup(orgId, new LoadListener<OrgManagerResourceGroupObject>() {
            @Override
            public void onLoadSuccess(OrgManagerResourceGroupObject group) {
                if (!alive(target)) {
                    return;
                }
                // Grants are marked in place on the group's objects: the super resource, then
                // every system and app resource.
                if (group != null && grantResourceIds != null) {
                    grant(group.superResource, grantResourceIds);
                    grantAll(group.sysResources, grantResourceIds);
                    grantAll(group.appResources, grantResourceIds);
                }
                target.hideLoading();
                target.onGrantResourcesLoaded(group);
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                if (alive(target)) {
                    target.hideLoading();
                    target.showError(code, reason);
                }
            }
        });
    }

    private static void grantAll(List<OrgManagerResourceObject> resources, List<String> ids) {
        if (resources != null) {
            for (OrgManagerResourceObject resource : resources) {
                grant(resource, ids);
            }
        }
    }

    private static void grant(OrgManagerResourceObject resource, List<String> ids) {
        // Ids are compared as strings, so resource id 42 matches the entry "42"; a resource not
        // listed keeps its current isGrant value.
        if (resource != null && ids.contains(String.valueOf(resource.resourceId))) {
            resource.isGrant = true;
        }
    }

    /** The listener that ends an operation on the role: the screen closes on success. */
    private LoadListener<Void> operationListener() {
        // Loading is shown when the listener is built, just before the service call it is passed
        // to; a destroyed presenter still sends the call, but its answer is dropped.
        final EditManagerRoleContract.View target = view;
        if (target != null) {
            target.showLoading();
        }
        return new LoadListener<Void>() {
            @Override
            public void onLoadSuccess(Void result) {
                if (alive(target)) {
                    target.hideLoading();
                    target.onOperationSuccess();
                }
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                if (alive(target)) {
                    target.hideLoading();
                    target.showError(code, reason);
                }
            }
        };
    }

    @Override
    public void addRole(long orgId, OrgManagerRoleObject role) {
        ServiceLocator.get(OrgManagerIService.class).addManagerRole(orgId, role, operationListener());
    }

    @Override
    public void updateRole(long orgId, OrgManagerRoleObject role) {
        ServiceLocator.get(OrgManagerIService.class).updateManagerRole(orgId, role, operationListener());
    }

    @Override
    public void deleteRole(long orgId, OrgManagerRoleObject role) {
        // A null role sends role id 0.
        ServiceLocator.get(OrgManagerIService.class).deleteManagerRole(orgId, role != null ? role.roleId : 0L,
                operationListener());
    }

    @Override
    public long[] getGrantResourceIds(OrgManagerRoleObject role) {
        // Null, missing or empty grants give null, not an empty array.
        if (role == null || role.grantResources == null || role.grantResources.isEmpty()) {
            return null;
        }
        List<Long> ids = new ArrayList<Long>();
        for (OrgManagerResourceObject resource : role.grantResources) {
            // Null entries are skipped, so the array can be shorter than the list: [r1, null, r3]
            // gives two ids.
            if (resource != null) {
                ids.add(resource.resourceId);
            }
        }
        long[] result = new long[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }

    @Override
    public void destroy() {
        // This only drops the view; calls in flight still finish, and their callbacks then fail
        // the alive check.
        view = null;
    }
}

/*
 * Loads an organisation's sub-manager roles page by page, one request at a time. The constructor
 * hands itself to the view; answers reach the view only while that same view is attached and
 * alive, so results that arrive after destroy are dropped.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.user.idl.services.OrgManagerIService;
import com.alibaba.android.user.model.OrgManagerRoleObjectList;

/**
 * Loads an organisation's sub-manager roles page by page for the screen while it is alive; one
 * page at a time, and none once the last came. It gives itself to the screen when made.
 */
public class ManagerRoleGroupPresenter implements ManagerRoleGroupContract.Presenter {

    private ManagerRoleGroupContract.View view;
    private boolean loading;

    public ManagerRoleGroupPresenter(Context context, ManagerRoleGroupContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadRoles(boolean hasMore, long orgId, long cursor, int size) {
        // Captured so each answer can check it against the current view; after destroy the view is
        // null and the answer is ignored.
        final ManagerRoleGroupContract.View target = view;
        if (target == null || loading) {
            return;
        }
        // With no more pages, the spinner is only hidden and no request is sent.
        if (!hasMore) {
            target.hideLoading();
            return;
        }
        loading = true;
        ServiceLocator.get(OrgManagerIService.class).listManagerRoles(orgId, cursor, size, new LoadListener<OrgManagerRoleObjectList>() {
            @Override
            public void onLoadSuccess(OrgManagerRoleObjectList result) {
                // Cleared before the view check, so a later load still runs when this answer is
                // dropped.
                loading = false;
                if (view == target && target.isAlive()) {
                    target.hideLoading();
                    target.showRoleList(result);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                loading = false;
                if (view == target && target.isAlive()) {
                    target.hideLoading();
                    target.showError(code, reason);
                }
            }
        });
    }

    @Override
    public void destroy() {
        view = null;
    }
}

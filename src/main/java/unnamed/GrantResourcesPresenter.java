/*
 * Registers itself with its view on construction and loads an organisation's resource group into
 * that view, showing and hiding a loading state around the request. destroy drops the view. Each
 * answer is delivered only if the same view is still attached and alive.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.user.idl.services.OrgManagerIService;
import com.alibaba.android.user.model.OrgManagerResourceGroupObject;

/** Loads an organisation's grantable resources for the screen while it is alive; gives itself to the screen when made. */
public class GrantResourcesPresenter implements GrantResourcesContract.Presenter {

    private GrantResourcesContract.View view;

    public GrantResourcesPresenter(Context context, GrantResourcesContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadResourceGroup(long orgId) {
        // The view is captured at call time. Comparing it with the field in the callbacks drops
        // answers that arrive after destroy or after the view changed.
        final GrantResourcesContract.View target = view;
        if (target == null) {
            // After destroy, no request is made.
            return;
        }
        target.showLoading();
        ServiceLocator.get(OrgManagerIService.class).getResourceGroup(orgId, new LoadListener<OrgManagerResourceGroupObject>() {
            @Override
            public void onLoadSuccess(OrgManagerResourceGroupObject result) {
                if (view == target && target.isAlive()) {
                    target.hideLoading();
                    target.showResourceGroup(result);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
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

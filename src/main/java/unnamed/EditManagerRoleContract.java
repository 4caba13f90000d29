package unnamed;

import com.alibaba.android.user.model.OrgManagerResourceGroupObject;
import com.alibaba.android.user.model.OrgManagerRoleObject;

import java.util.ArrayList;

/** What the sub-manager role edit screen and its presenter say to each other. */
public interface EditManagerRoleContract {

    interface View {
        void setPresenter(BasePresenter presenter);

        boolean isViewActive();

        /** The org's grantable resources, those asked for marked granted. */
        void onGrantResourcesLoaded(OrgManagerResourceGroupObject group);

        /** The role was added, changed or deleted. */
        void onOperationSuccess();

        void showLoading();

        void hideLoading();

        void showError(String errorCode, String errorMessage);
    }

    interface Presenter extends BasePresenter {
        /** Loads the org's grantable resources and grants those whose ids are given. */
        void loadGrantResources(long orgId, ArrayList<String> grantResourceIds);

        void addRole(long orgId, OrgManagerRoleObject role);

        void updateRole(long orgId, OrgManagerRoleObject role);

        void deleteRole(long orgId, OrgManagerRoleObject role);

        /** The ids of the role's granted resources; null for none. */
        long[] getGrantResourceIds(OrgManagerRoleObject role);

        /** The screen is gone: later answers are dropped. */
        void destroy();
    }
}

package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.List;

/**
 * Who may see a new external contact: the view shows the chosen staff and departments of an
 * organisation, the presenter loads, resets and keeps that selection.
 */
public interface ExternalShareContract {

    interface ExternalShareContractView extends BaseView<ExternalShareContractPresenter> {
        void refresh(long orgId);

        void refresh();

        void commitSelection();

        void showSelection(List<UserIdentityObject> selectUsers, List<OrgDeptObject> selectDepts);

        void dismissLoading();

        boolean isActive();

        void destroy();
    }

    interface ExternalShareContractPresenter extends BasePresenter {
        void reset();

        void loadShareData();

        void setOrgId(long orgId);

        void saveSelection();

        void onStart();

        void onStop();
    }
}

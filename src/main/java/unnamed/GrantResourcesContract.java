package unnamed;

import com.alibaba.android.user.model.OrgManagerResourceGroupObject;

/** What the sub-manager resource screen and its presenter say to each other. */
public interface GrantResourcesContract {

    interface View {
        void setPresenter(BasePresenter presenter);

        void showResourceGroup(OrgManagerResourceGroupObject group);

        void showLoading();

        void hideLoading();

        void showError(String errorCode, String errorMsg);

        boolean isAlive();
    }

    interface Presenter extends BasePresenter {
        void loadResourceGroup(long orgId);

        /** The screen is gone: later answers are dropped. */
        void destroy();
    }
}

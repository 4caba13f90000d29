package unnamed;

import com.alibaba.android.user.model.OrgManagerRoleObjectList;

/** What the sub-manager role list and its presenter say to each other. */
public interface ManagerRoleGroupContract {

    interface View {
        void setPresenter(BasePresenter presenter);

        void showRoleList(OrgManagerRoleObjectList data);

        void showLoading();

        void hideLoading();

        void showError(String errorCode, String errorMsg);

        boolean isAlive();
    }

    interface Presenter extends BasePresenter {
        /** The page from cursor, when there is more to load. */
        void loadRoles(boolean hasMore, long orgId, long cursor, int size);

        /** The screen is gone: later answers are dropped. */
        void destroy();
    }
}

package unnamed;

import com.alibaba.android.dingtalk.userbase.model.ownness.OwnnessBriefResObject;

/** The working status list: what its view shows and what its presenter loads and changes. */
public interface WorkingStatusContract {

    interface View extends BaseView<Presenter> {
        void onOwnnessLoaded(OwnnessBriefResObject ownness);

        void resetCurrentOwnness();

        boolean isActivityValid();
    }

    interface Presenter extends BasePresenter {
        void loadOwnness();

        void clearOwnness();
    }
}

package unnamed;

import com.alibaba.dingtalk.cspace.model.SpaceLinkShareModel;

import java.util.List;

/** The share-link list: the screen shows the links, the presenter loads and deletes them. */
public interface ShareLinkContract {

    interface View extends BaseView<Presenter> {
        boolean isActive();

        void showProgressDialog();

        void dismissProgressDialog();

        void onLoadError(String errorCode, String msg);

        void onDataLoaded(List<SpaceLinkShareModel> allData, List<SpaceLinkShareModel> changedData, boolean hasMore);

        void switchMode(int mode);
    }

    interface Presenter extends BasePresenter {
        /** typeSort: 10 by name, 30 by time; needQueryServerData false sorts what was loaded before. */
        void loadData(int typeSort, boolean needQueryServerData);

        boolean hasMore();

        /** Deletes the links picked in ShareLinkManager. */
        void deleteSelected();
    }
}

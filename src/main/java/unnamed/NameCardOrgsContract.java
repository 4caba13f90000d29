package unnamed;

import com.alibaba.android.dingtalk.userbase.model.CardOrgInfoObject;

import java.util.List;

/** The name-card org picker as its presenter sees it. */
public interface NameCardOrgsContract {

    interface OrgsView {
        void onSearchOrgsResult(String keyword, List<SearchOrgModel> orgs);

        void onOrgsLoaded(List<CardOrgInfoObject> orgs);

        void showError(String msg);
    }
}

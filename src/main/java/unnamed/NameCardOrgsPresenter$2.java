package unnamed;

import com.alibaba.android.dingtalk.userbase.model.CardOrgInfoObject;

import java.util.List;

/** The user's own organisations go to the picker; a failure shows its message. */
public final class NameCardOrgsPresenter$2 implements DataCallback<List<CardOrgInfoObject>> {
    final NameCardOrgsPresenter presenter;

    public NameCardOrgsPresenter$2(NameCardOrgsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(List<CardOrgInfoObject> orgs) {
        presenter.view.onOrgsLoaded(orgs);
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        presenter.view.showError(errorMsg);
    }
}

package unnamed;

import java.util.List;

/** The organisations found for a keyword go to the picker; a failure shows its message. */
public final class NameCardOrgsPresenter$1 implements DataCallback<List<SearchOrgModel>> {
    final NameCardOrgsPresenter presenter;
    final String keyword;

    public NameCardOrgsPresenter$1(NameCardOrgsPresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override
    public void onResult(List<SearchOrgModel> orgs) {
        presenter.view.onSearchOrgsResult(keyword, orgs);
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        presenter.view.showError(errorMsg);
    }
}

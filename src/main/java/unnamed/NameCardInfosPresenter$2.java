package unnamed;

import com.alibaba.android.dingtalk.userbase.model.CardUserObject;

/** A saved card closes the editor with its result; a failure is shown and the editor stays. */
public final class NameCardInfosPresenter$2 implements AsyncCallback<CardUserObject> {
    final NameCardInfosPresenter presenter;
    final NameCardInfosContract.InfosView view;

    public NameCardInfosPresenter$2(NameCardInfosPresenter presenter, NameCardInfosContract.InfosView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onDataReceived(CardUserObject card) {
        view.finishWithResult();
    }

    @Override
    public void onProgress(CardUserObject card, int progress) {
    }

    @Override
    public void onException(String code, String reason) {
        AppUtils.showError(code, reason);
    }
}

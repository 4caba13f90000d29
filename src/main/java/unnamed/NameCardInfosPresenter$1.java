/*
 * Callback for loading the editor's card: the card goes to the view to be bound, and errors go to
 * the app-wide error display with their code and reason.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.CardUserObject;

/** The loaded own card fills the editor; a failure is shown. */
public final class NameCardInfosPresenter$1 implements AsyncCallback<CardUserObject> {
    final NameCardInfosPresenter presenter;
    final NameCardInfosContract.InfosView view;

    public NameCardInfosPresenter$1(NameCardInfosPresenter presenter, NameCardInfosContract.InfosView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onDataReceived(CardUserObject card) {
        view.bindCardUser(card);
    }

    /**
     * Progress is ignored; only the final card matters to the editor.
     */
    @Override
    public void onProgress(CardUserObject card, int progress) {
    }

    @Override
    public void onException(String code, String reason) {
        AppUtils.showError(code, reason);
    }
}

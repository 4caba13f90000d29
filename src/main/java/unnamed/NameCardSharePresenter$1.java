/*
 * Callback for loading the share screen's card: the card goes to the view, and errors go to the
 * app-wide error display with their code and reason.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.CardUserObject;

/** The loaded own card goes to the share screen; a failure is shown. */
public final class NameCardSharePresenter$1 implements AsyncCallback<CardUserObject> {
    final NameCardSharePresenter presenter;
    final NameCardShareContract.ShareView view;

    public NameCardSharePresenter$1(NameCardSharePresenter presenter, NameCardShareContract.ShareView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onDataReceived(CardUserObject card) {
        view.onCardLoaded(card);
    }

    /**
     * Progress is ignored; the screen waits for the final card.
     */
    @Override
    public void onProgress(CardUserObject card, int progress) {
    }

    @Override
    public void onException(String code, String reason) {
        AppUtils.showError(code, reason);
    }
}

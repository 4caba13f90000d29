/*
 * Shows the loading dialog on the opener's activity, which must be a DingtalkBaseActivity because
 * the cast is unchecked.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

final class ShowLoadingRunnable implements Runnable {

    final PostPresenter.PostOpener opener;

    ShowLoadingRunnable(PostPresenter.PostOpener opener) {
        this.opener = opener;
    }

    @Override
    public final void run() {
        ((DingtalkBaseActivity) opener.presenter.activity).showLoadingDialog();
    }
}

/*
 * Takes a changed post from the comment panel's postChangedListener, rebinds it without the cache
 * flag, and moves the list toward its end: row 1 is selected if the list sits at the top, then
 * ScrollToBottomTask scrolls to the end after 300 ms. It also sets pendingHighlight on the footer
 * view.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

final class PostLoadCallback implements ValueCallback2 {
    final CircleDetailPresenter presenter;

    PostLoadCallback(CircleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object o) {
        // The result must be an SNPostObject or null; bindPost ignores a null post, but the
        // scrolling below still happens.
        SNPostObject post = (SNPostObject) o;
        presenter.bindPost(post, false);
        if (presenter.view != null) {
            if (presenter.view.getListView() != null) {
                if (presenter.view.getListView().getFirstVisiblePosition() == 0) {
                    presenter.view.getListView().setSelection(1);
                }
                presenter.view.getListView().postDelayed(new ScrollToBottomTask(this), 300);
            }
            if (presenter.view.getFooterView() != null) {
                presenter.view.getFooterView().pendingHighlight = true;
            }
        }
    }
}

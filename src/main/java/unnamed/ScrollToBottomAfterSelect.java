/*
 * Scrolls the detail list to its end after a comment action from the post view holder, reaching
 * the presenter through ViewHolderCallback and its HeaderBinder.
 */
package unnamed;

final class ScrollToBottomAfterSelect implements Runnable {
    final ViewHolderCallback callback;

    ScrollToBottomAfterSelect(ViewHolderCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Does nothing once the activity is null or no longer valid, or when the list or its
        // adapter is missing; if the list is at the top, row 1 is selected first, then it scrolls
        // toward getCount().
        if (callback.binder.presenter.activity != null && AppUtils.isActivityValid(callback.binder.presenter.activity)) {
            if (callback.binder.presenter.view.getListView() != null && callback.binder.presenter.view.getListView().getAdapter() != null) {
                if (callback.binder.presenter.view.getListView().getFirstVisiblePosition() == 0) {
                    callback.binder.presenter.view.getListView().setSelection(1);
                }
                callback.binder.presenter.view.getListView().smoothScrollToPosition(callback.binder.presenter.view.getListView().getAdapter().getCount());
            }
        }
    }
}

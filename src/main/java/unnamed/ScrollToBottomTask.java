/*
 * Delayed step of PostLoadCallback that smooth-scrolls the list toward position getCount(), the
 * end of the adapter.
 */
package unnamed;

final class ScrollToBottomTask implements Runnable {
    final PostLoadCallback postLoadCallback;

    ScrollToBottomTask(PostLoadCallback postLoadCallback) {
        this.postLoadCallback = postLoadCallback;
    }

    @Override
    public final void run() {
        // Skipped when the activity is null or no longer valid, or when the list or its adapter is
        // missing, since it runs 300 ms after being posted.
        if (postLoadCallback.presenter.activity != null && AppUtils.isActivityValid(postLoadCallback.presenter.activity)) {
            if (postLoadCallback.presenter.view.getListView() != null && postLoadCallback.presenter.view.getListView().getAdapter() != null) {
                postLoadCallback.presenter.view.getListView().smoothScrollToPosition(postLoadCallback.presenter.view.getListView().getAdapter().getCount());
            }
        }
    }
}

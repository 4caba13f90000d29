/*
 * Runs 800 ms after showCommentInput binds the comment panel, and smooth-scrolls the list toward
 * getCount(), the end of the adapter.
 */
package unnamed;

final class ScrollToEndTask implements Runnable {
    final CircleDetailPresenter presenter;

    ScrollToEndTask(CircleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // Unlike the other scroll tasks, it checks only the view, the list and the adapter, not
        // the activity.
        if (presenter.view != null && presenter.view.getListView() != null && presenter.view.getListView().getAdapter() != null) {
            int cnt = presenter.view.getListView().getAdapter().getCount();
            presenter.view.getListView().smoothScrollToPosition(presenter.view.getListView().getAdapter().getCount());
        }
    }
}

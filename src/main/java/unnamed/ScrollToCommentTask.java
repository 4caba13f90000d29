/*
 * Delayed step of the list item click that smooth-scrolls to the clicked row's position.
 */
package unnamed;

final class ScrollToCommentTask implements Runnable {
    final CircleDetailPresenter presenter;
    final int position;

    ScrollToCommentTask(CircleDetailPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public final void run() {
        // Runs 500 ms after the click, so it first checks that the activity still exists and is
        // valid.
        if (presenter.activity != null && AppUtils.isActivityValid(presenter.activity)) {
            if (presenter.view.getListView() != null && presenter.view.getListView().getAdapter() != null) {
                presenter.view.getListView().smoothScrollToPosition(position);
            }
        }
    }
}

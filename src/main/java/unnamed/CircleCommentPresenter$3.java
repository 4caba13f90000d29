/*
 * Hides the presenter's comment input panel when run, but only while the presenter's activity is
 * non-null and still alive.
 */
package unnamed;

public final class CircleCommentPresenter$3 implements Runnable {
    final CircleCommentPresenter presenter;

    public CircleCommentPresenter$3(CircleCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        if (presenter.activity != null && AppUtils.isActivityAlive(presenter.activity)) {
            presenter.hideInputPanel();
        }
    }
}

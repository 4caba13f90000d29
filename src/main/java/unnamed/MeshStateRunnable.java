/*
 * Sets the presenter's mesh code to a fixed state and notifies page observers, skipping both once
 * the activity is no longer valid.
 */
package unnamed;

public final class MeshStateRunnable implements Runnable {

    final LanBindPresenter presenter;
    final int state;

    public MeshStateRunnable(LanBindPresenter presenter, int state) {
        this.presenter = presenter;
        this.state = state;
    }

    @Override
    public void run() {
        if (!AppUtils.isActivityValid(presenter.getActivity())) {
            return;
        }
        presenter.dataSource.setMeshCode(state);
        presenter.stateObservable.notifyObservers();
    }
}

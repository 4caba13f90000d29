package unnamed;

/**
 * Moves the LAN mesh page on to nextMeshCode, as a device report would, and tells the page.
 */
public final class LanBindPresenter$5 implements Runnable {
    final LanBindPresenter presenter;
    final int nextMeshCode;

    public LanBindPresenter$5(LanBindPresenter presenter, int nextMeshCode) {
        this.presenter = presenter;
        this.nextMeshCode = nextMeshCode;
    }

    @Override
    public final void run() {
        if (!AppUtils.isActivityValid(presenter.getActivity())) {
            return;
        }
        presenter.dataSource.setMeshCode(nextMeshCode);
        presenter.stateObservable.notifyObservers();
    }
}
